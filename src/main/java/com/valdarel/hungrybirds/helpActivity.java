/*
 * Shows the activity_help layout and attaches click listeners to its order hotline and customer
 * care text views.
 */
package com.valdarel.hungrybirds;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class helpActivity extends AppCompatActivity {
    TextView order , customerCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
            // Both IDs must exist in activity_help; otherwise findViewById returns null and
            // setting the listener throws.
            order = findViewById(R.id.orderHotlineView);
            customerCall = findViewById(R.id.ccareView);
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            customerCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
    }
}

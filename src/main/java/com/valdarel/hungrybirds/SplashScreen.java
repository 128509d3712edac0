/*
 * On launch, initializes OneSignal push messaging, empties the local cart through
 * Database.cleanCart, then opens gettingPhoneNumPage and finishes itself so Back does not return
 * here.
 */
package com.valdarel.hungrybirds;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.signINSignUpHandler.gettingPhoneNumPage;
import com.onesignal.OneSignal;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        try {
            // If clearing the cart throws, only a toast reports it; the navigation below still
            // runs.
            new Database(getApplicationContext()).cleanCart();
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),"Could Not Delete The Cart Have To Manual Delete Item ",Toast.LENGTH_SHORT).show();
        }

        startActivity(new Intent(this, gettingPhoneNumPage.class));
        finish();

    }
}

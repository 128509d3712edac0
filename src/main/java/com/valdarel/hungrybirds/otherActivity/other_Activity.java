package com.valdarel.hungrybirds.otherActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.R;

/**
 * Shop screen for electronics and furniture entries. It shows the shop's picture and hosts
 * AllProductsFragment, which reads the shop's values through the getters below. Leaving it empties
 * the local cart.
 */
public class other_Activity extends AppCompatActivity {
    String name;
    String imageLink;
    String minOrders;
    String disCount = "0";
    String isFreeDelivery = "FALSE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        Intent intent = getIntent();
        name = intent.getStringExtra("NAME");
        imageLink = intent.getStringExtra("IMAGELINK");
        minOrders = intent.getStringExtra("MINORDERS");
        // A sender that leaves out DISCOUNT or ISFREEDELIVERY gets "0" and "FALSE".
        if (intent.hasExtra("DISCOUNT")) disCount = intent.getStringExtra("DISCOUNT");
        if (intent.hasExtra("ISFREEDELIVERY")) isFreeDelivery = intent.getStringExtra("ISFREEDELIVERY");

        getSupportActionBar().setTitle(name);
        ImageView shopImage = findViewById(R.id.otherShopImage);
        Glide.with(this).load(imageLink).into(shopImage);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.otherFragmentContainer, new AllProductsFragment())
                .commit();
    }

    public String getMyData() {
        return name;
    }

    public String getMyMInORDER() {
        return minOrders;
    }

    public String getMyDisCount() {
        return disCount;
    }

    public String getIsFreeDelivery() {
        return isFreeDelivery;
    }

    @Override
    public void onBackPressed() {
        new Database(getApplicationContext()).cleanCart();
        finish();
    }
}

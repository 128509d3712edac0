package com.valdarel.hungrybirds.TrendingNowPackage;

import android.content.Intent;

import com.valdarel.hungrybirds.CheckOutActivity;
import com.valdarel.hungrybirds.models.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout for one trending dish: the same screen as CheckOutActivity, but trendingNowCart sends
 * the dish name as ORDERLIST and its count as QUANTY instead of a JSON list.
 */
public class FInalCheckOutActivtiyTrendingNow extends CheckOutActivity {

    /**
     * TOTALPRICE is the discounted unit price times the count, so the unit price is
     * TOTALPRICE / QUANTY. For example, "675" for 3 gives 225.
     */
    @Override
    protected List<Order> getOrderList(Intent intent) {
        String quantity = intent.getStringExtra("QUANTY");
        int unitPrice = Integer.parseInt(intent.getStringExtra("TOTALPRICE")) / Integer.parseInt(quantity);
        List<Order> list = new ArrayList<>();
        list.add(new Order(intent.getStringExtra("ORDERLIST"), quantity, String.valueOf(unitPrice)));
        return list;
    }
}

/*
 * Turns the checkout Intent into a summary screen and, on Confirm, into one record under Orders.
 * onCreate reads every extra into fields, gets the items from the overridable getOrderList,
 * computes the final price and fills the views. uploadOrder later reuses those same fields to
 * build the per-item text and the uploaded model. The cart is emptied and the screen replaced only
 * after the server accepts the write, so a failed upload leaves both as they were for a retry.
 */
package com.valdarel.hungrybirds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForOrderUpload;
import com.valdarel.hungrybirds.viewHolders.checkOutAdapter;

import java.util.List;

/**
 * Shows the order that Cart sends (items, totals, payment, phone, address, zone, date and time)
 * and, on Confirm, pushes it to Orders as PENDING, empties the local cart and opens the order
 * history over the home page. FInalCheckOutActivtiyTrendingNow reuses all of it for one trending dish.
 */
public class CheckOutActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    checkOutAdapter adapter;
    TextView itemTotalView,deliveryChargeView,finalPriceView,paymentView,phoneView,adressView,zoneView,dateTimeView;
    EditText commentEditText;
    Button confirmButton;

    /**
     * Set once in onCreate and read again by uploadOrder when Confirm is tapped.
     */
    String PHONE,ADRESS,ZONE,totalPrice,deliveryCharge,payment,header,date,time;
    int flag;
    int finalPrice;
    List<Order> orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);

        Intent intent = getIntent();
        PHONE = intent.getStringExtra("PNUMBER");
        ADRESS = intent.getStringExtra("DADRESS");
        ZONE = intent.getStringExtra("ZONE");
        // TOTALPRICE is the item total without delivery, so the final price adds the charge.
        totalPrice = intent.getStringExtra("TOTALPRICE");
        deliveryCharge = intent.getStringExtra("DELIVARYCHARGE");
        payment = intent.getStringExtra("PAYMENT");
        header = intent.getStringExtra("HEADER");
        flag = intent.getIntExtra("FLAG", 0);
        date = intent.getStringExtra("DATE");
        time = intent.getStringExtra("TIME");
        // The subclass hook runs here, and its list feeds both the adapter and the order text
        // built in uploadOrder.
        orderList = getOrderList(intent);
        // Both extras must be integer strings, or onCreate throws NumberFormatException; for
        // example "480" and "50" give 530.
        finalPrice = Integer.parseInt(totalPrice) + Integer.parseInt(deliveryCharge);

        // header also goes into the uploaded order, right after the user id.
        getSupportActionBar().setTitle("Ordering From :" + header);

        recyclerView = findViewById(R.id.checkOutRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new checkOutAdapter(orderList, this);
        recyclerView.setAdapter(adapter);

        itemTotalView = findViewById(R.id.checkOutItemTotal);
        deliveryChargeView = findViewById(R.id.checkOutDeliveryCharge);
        finalPriceView = findViewById(R.id.checkOutFinalPrice);
        paymentView = findViewById(R.id.checkOutPayment);
        phoneView = findViewById(R.id.checkOutPhone);
        adressView = findViewById(R.id.checkOutAdress);
        zoneView = findViewById(R.id.checkOutZone);
        dateTimeView = findViewById(R.id.checkOutDateTime);
        commentEditText = findViewById(R.id.checkOutComment);
        confirmButton = findViewById(R.id.checkOutConfirm);

        itemTotalView.setText("Items : " + totalPrice + " BDT");
        deliveryChargeView.setText("Delivery Charge : " + deliveryCharge + " BDT");
        finalPriceView.setText("Total : " + finalPrice + " BDT");
        paymentView.setText("Payment : " + payment);
        phoneView.setText("Phone : " + PHONE);
        adressView.setText("Address : " + ADRESS);
        zoneView.setText("Zone : " + ZONE);
        // Shown here with a space between them, and stored the same way as one joined field of the
        // order.
        dateTimeView.setText("Delivery : " + date + " " + time);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOrder();
            }
        });
    }

    /**
     * Cart sends its items as the Gson JSON of a List<Order>.
     */
    protected List<Order> getOrderList(Intent intent) {
        // The TypeToken keeps the element type, so Gson builds Order objects instead of plain
        // maps.
        return new Gson().fromJson(intent.getStringExtra("ORDERLIST"), new TypeToken<List<Order>>(){}.getType());
    }

    private void uploadOrder() {
        // One readable line per item, e.g. "Chicken Burger x 2 = 240 BDT".
        StringBuilder orderText = new StringBuilder();
        for (Order order : orderList) {
            // Price is per unit, so a line costs price times quantity; for example "120" and "2"
            // give 240.
            int amount = Integer.parseInt(order.getPrice()) * Integer.parseInt(order.getQuantity());
            orderText.append(order.getProductName()).append(" x ").append(order.getQuantity())
                    .append(" = ").append(amount).append(" BDT\n");
        }
        // An empty comment still yields a leading line break followed by the payment line.
        String comment = commentEditText.getText().toString() + "\nPayment : " + payment;

        DatabaseReference ordersRef = FirebaseDatabase.getInstance().getReference("Orders");
        // push() creates a new unique key locally without a server round trip, and the same key is
        // stored inside the order as its orderID.
        String orderID = ordersRef.push().getKey();
        // Positional strings: the empty ones are left blank when the order is placed, and
        // "PENDING" is the starting status. finalPrice already includes the delivery charge, which
        // is also stored on its own.
        modelForOrderUpload order = new modelForOrderUpload(FirebaseAuth.getInstance().getUid(), header,
                orderText.toString().trim(), String.valueOf(finalPrice), PHONE, ADRESS, comment, ZONE, "",
                deliveryCharge, "", "PENDING", orderID, "", date + " " + time, "");

        // The listener is tied to this activity, so if it stops before the write completes, the
        // cart is not cleared and no screen is opened.
        ordersRef.child(orderID).setValue(order).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Cleared only on success, so a failed upload keeps the cart lines.
                    new Database(CheckOutActivity.this).cleanCart();
                    Toast.makeText(getApplicationContext(), "Order Placed", Toast.LENGTH_SHORT).show();
                    // The order's screens leave the back stack: Back from the history lands home.
                    startActivities(new Intent[]{new Intent(CheckOutActivity.this, HomePage.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                            new Intent(CheckOutActivity.this, OrderHistroy.class)});
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Server Might Be Busy \n Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

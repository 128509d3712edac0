/*
 * Lists every child of the Firebase "coupons" node through a FirebaseRecyclerAdapter and collapses
 * the rows whose isHidden value contains "true". Each bind fills the row through
 * setDetailsForCoupons and then sets its visibility and height from that flag. Tapping any coupon
 * opens HomePage, and onDestroy releases the adapter's database listeners.
 */
package com.valdarel.hungrybirds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.valdarel.hungrybirds.models.modelForVocher;
import com.valdarel.hungrybirds.viewHolders.viewHolderFOreCoupons;

public class vouchersActivity extends AppCompatActivity {

    RecyclerView mrecyclerView;
    DatabaseReference mRef  ;
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager rlayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers);

        mLayoutManager=new LinearLayoutManager(this);
        mrecyclerView = findViewById(R.id.recyclerViewForCoupons);
        mrecyclerView.setHasFixedSize(true);
        mrecyclerView.setLayoutManager(mLayoutManager);
        // The whole coupons node is used with no ordering or filter, so rows follow Firebase key
        // order.
        mRef= FirebaseDatabase.getInstance().getReference("coupons");
        FirebaseRecyclerAdapter<modelForVocher, viewHolderFOreCoupons> mFirebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVocher, viewHolderFOreCoupons>(
                modelForVocher.class,
                R.layout.row_for_coupons,viewHolderFOreCoupons.class,mRef
        ) {
            @Override
            protected void populateViewHolder(viewHolderFOreCoupons viewHolder, modelForVocher model, final int position) {
                viewHolder.setDetailsForCoupons(getApplicationContext(),
                        model.getResturents(),
                        model.getCode(),
                        model.getDiscount(),
                        model.getImagelink(),
                        model.getDate());

                // contains matches a substring, so "true" hides the row and "false" shows it.
                if (getItem(viewHolder.getAdapterPosition()).getIsHidden().contains("true"))
                {
                    // Hiding the rows view and forcing the item's height to 0 together collapse
                    // the entry, so it leaves no gap in the list.
                    viewHolder.rows.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutparams =viewHolder.itemView.getLayoutParams();
                    layoutparams.height=0;
                    viewHolder.itemView.setLayoutParams(layoutparams);
                }
                else
                {
                    // Holders are recycled, so a row shown after a hidden one must have its
                    // visibility and height reset here.
                    viewHolder.rows.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutparams =viewHolder.itemView.getLayoutParams();
                    layoutparams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.setLayoutParams(layoutparams);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                    }
                }, 3000);

            }
            @Override
            public viewHolderFOreCoupons onCreateViewHolder(ViewGroup parent, int viewType) {
                viewHolderFOreCoupons viewholder = super.onCreateViewHolder(parent,viewType);
                viewholder.setOnClickListener(new viewHolderFOreCoupons.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped position is not used, so every coupon leads to the same
                        // HomePage screen.
                        startActivity(new Intent(getApplicationContext(),HomePage.class));
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return viewholder;
            }
        };

        //set Adapter to recycler
        mrecyclerView.setAdapter(mFirebaseRecyclerAdapter);

    }

    /**
     * cleanup detaches the adapter's listeners from the coupons reference; the cast holds because
     * onCreate sets a FirebaseRecyclerAdapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((FirebaseRecyclerAdapter) mrecyclerView.getAdapter()).cleanup();
    }
}

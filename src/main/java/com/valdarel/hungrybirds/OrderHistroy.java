/*
 * Shows the signed-in user's orders from the Firebase "Orders" node in a list and opens a detail
 * dialog when an order is tapped. onCreate builds a query on the userid child and hands it to a
 * FirebaseRecyclerAdapter, which binds each order into a row and hides a progress bar once rows
 * bind or the result is empty. A tap copies that order's fields into activity fields, and
 * TriggerTheDialioue then reads those fields to fill the dialog, so they must be set before it is
 * called. onDestroy releases the adapter's database listeners.
 */
package com.valdarel.hungrybirds;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.valdarel.hungrybirds.models.modelForOrderUpload;
import com.valdarel.hungrybirds.viewHolders.viewHoldersForOrderHistroy;

public class OrderHistroy extends AppCompatActivity {
    LinearLayoutManager mlayoutManager;
    RecyclerView mrecyclerView;

    FirebaseAuth mauth;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef ;
    String uid;
    Query firebaseSearchQuery ;
    /**
     * Hold the values of the most recently tapped order; onItemClick writes them and
     * TriggerTheDialioue reads them, so each dialog shows the order clicked just before it.
     */
    String ResName;
    String Price;
    String Comment;
    String status;
    String orderlist;
    ProgressBar spinKitView;
    String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_histroy);
        try {
            // getSupportActionBar returns null when the theme has no action bar, and the catch
            // keeps that case from crashing onCreate.
            getSupportActionBar().setTitle("Order History");
        } catch (NullPointerException e){
            Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
        }
        mFirebaseDatabase = FirebaseDatabase.getInstance();
         mRef= mFirebaseDatabase.getReference("Orders");
        mauth=FirebaseAuth.getInstance();
        uid=mauth.getUid();
        spinKitView = findViewById(R.id.orderHistroy_bar);
        spinKitView.setVisibility(View.VISIBLE);
            // keepSynced(true) keeps the whole Orders location cached and refreshed locally, so
            // the list can load from the local copy.
            mRef.keepSynced(true) ;
             mrecyclerView=findViewById(R.id.reccylcerINorderHistroy);
            mrecyclerView.setHasFixedSize(true);
        mlayoutManager=new LinearLayoutManager(this);
        mrecyclerView.setLayoutManager(mlayoutManager);
        // With a reversed layout and stack-from-end, the last item the query returns is drawn at
        // the top and the list opens scrolled to it.
        mlayoutManager.setReverseLayout(true);
        mlayoutManager.setStackFromEnd(true);

         // Orders are sorted by their userid child and limited to values from uid up to uid
         // followed by a very high Unicode character, a range that covers every userid beginning
         // with uid.
         firebaseSearchQuery = mRef.orderByChild("userid").startAt(uid).endAt(uid +"\uf8ff");
        // The adapter inflates row_for_order_history for each child the query returns, maps the
        // child onto modelForOrderUpload, and creates the holder from viewHoldersForOrderHistroy.
        FirebaseRecyclerAdapter<modelForOrderUpload, viewHoldersForOrderHistroy> reccyclerAdapter = new FirebaseRecyclerAdapter<modelForOrderUpload, viewHoldersForOrderHistroy>(
                modelForOrderUpload.class,R.layout.row_for_order_history,viewHoldersForOrderHistroy.class,firebaseSearchQuery
        ) {
            @Override
            protected void populateViewHolder(viewHoldersForOrderHistroy viewHolder, modelForOrderUpload model, final int position) {
                    viewHolder.setDETAILS(getApplicationContext(),model.getResturantname(),model.getOrderlist(),model.getFinalprice()
                    ,model.getOrder_status(),model.getComment(),model.getOrderDate());
                    // Every bind schedules another hide 2000 ms later, so the spinner disappears 2
                    // s after the first row binds. With no matching orders onDataChanged hides it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spinKitView.setVisibility(View.GONE);
                        }
                    },2000);

            }

            @Override
            public void onDataChanged() {
                if (getItemCount() == 0) {
                    spinKitView.setVisibility(View.GONE);
                }
            }

            @Override
            public viewHoldersForOrderHistroy onCreateViewHolder(ViewGroup parent, int viewType) {
                viewHoldersForOrderHistroy viewholderforOrderHistroy = super.onCreateViewHolder(parent, viewType);
                viewholderforOrderHistroy.setOnClickListener(new viewHoldersForOrderHistroy.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                         // getItem reads the model at the tapped adapter position, so the dialog
                         // reflects the live data for that row.
                         ResName = getItem(position).getResturantname();
                         Comment = getItem(position).getComment();
                         Price = getItem(position).getFinalprice();
                         status = getItem(position).getOrder_status();
                        orderlist= getItem(position).getOrderlist();
                        TriggerTheDialioue();

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewholderforOrderHistroy;
            }
        };
        //set Adapter to recycler
        mrecyclerView.setAdapter(reccyclerAdapter);

    }

    /**
     * Builds a title-less dialog from orderhistory_dialogue, fills it from the fields set by the
     * last row tap, and closes it when the OK text is tapped.
     */
    private void TriggerTheDialioue() {

        final Dialog HIstroyDailogue = new Dialog(this);
        HIstroyDailogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        HIstroyDailogue.setContentView(R.layout.orderhistory_dialogue);
        TextView resNameView = HIstroyDailogue.findViewById(R.id.resNameDialogue_ORDERHISTROY);
        TextView orderListView = HIstroyDailogue.findViewById(R.id.orderListDialogue_ORDERHISTROY);
        TextView priceView = HIstroyDailogue.findViewById(R.id.priceViewDialogue_ORDERHISTROY);
        TextView orderStatusView = HIstroyDailogue.findViewById(R.id.orderstatusDialogue_ORDERHISTROY);
        TextView commentView = HIstroyDailogue.findViewById(R.id.commedntDialogue_ORDERHISTROY);
        TextView okView = HIstroyDailogue.findViewById(R.id.OKTextViewDialogue_ORDERHISTROY);


        resNameView.setText(ResName);
        orderListView.setText(orderlist);
        // A "Tk" suffix is appended, so a Price of "350" is shown as "350Tk".
        priceView.setText(Price+"Tk");
        commentView.setText(Comment);
        orderStatusView.setText(status);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HIstroyDailogue.dismiss();
                }
            });

        HIstroyDailogue.show();


    }







    @Override
    protected void onStart() {

        super.onStart();
    }

    /**
     * cleanup detaches the listeners the adapter placed on the query so no callbacks reach a
     * destroyed activity; the cast holds because onCreate sets a FirebaseRecyclerAdapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((FirebaseRecyclerAdapter) mrecyclerView.getAdapter()).cleanup();
    }

    private void loadDataFromFireBase() {
    }

}

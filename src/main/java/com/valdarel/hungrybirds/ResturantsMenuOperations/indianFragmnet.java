/*
 * Presents the current restaurant's Indian dishes as a live list backed by the Firebase Realtime
 * Database, with the restaurant's discount applied to prices, and lets each dish be added to the
 * local cart once. onCreateView takes the restaurant name, minimum order, free-delivery value and
 * discount from the host resturantActivity. It calls loadmenufromfirebase, which sets
 * mFirebaseDatabase and attaches the adapter, and only afterwards builds mref. The counter button
 * and checkout card open Cart with identical extras. onResume updates the cart badge, and
 * onDestroyView frees the adapter's listeners.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.valdarel.hungrybirds.Cart;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForFoodMenu;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMenus;

public class indianFragmnet extends Fragment {
    View view;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mref;//for fireBase data base
    private SearchView.OnQueryTextListener queryTextListener;
    DatabaseReference mRef;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;
    RecyclerView mRecyclerView;
    /**
     * Percentage discount used in the price calculation; 12 means twelve percent off.
     */
    Double discount;
    String pname, quantity, pPrice;

    CounterFab fabbtn;
    CardView cardView;
    Database database;
    int number = 0;
    int checkValue = 0;
    public String isClicked = "false";
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView searchView = null;
    String Dbname, morder, isFreeDelivery;
    /**
     * Unparsed discount text; the exact string "0" alone selects the plain-price branch.
     */
    String flag;

    public indianFragmnet() {
        // Required empty public constructor
    }


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, counter button and checkout card ids below must exist in this layout.
        view = inflater.inflate(R.layout.menus_viewpager, container, false);
        setHasOptionsMenu(true);
        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        // Database handle used when binding rows and when checking for duplicates.
        database = new Database(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);


        //for taking data
        resturantActivity resturantACT = (resturantActivity) getActivity();
        // Casting getActivity requires the host to be resturantActivity, or ClassCastException
        // follows.
        Dbname = resturantACT.getMyData();
        morder = resturantACT.getMyMInORDER();
        isFreeDelivery = resturantACT.getIsFreeDelivery();
        flag = resturantACT.getMyDisCount();
        // Throws on non-numeric text; "0.0" yields zero yet goes down the discounted branch, since
        // flag is not "0".
        discount = Double.parseDouble(resturantACT.getMyDisCount());
        // Must precede the mref line, because it is what assigns mFirebaseDatabase.
        loadmenufromfirebase(Dbname);


        // Same Resturants/<restaurant>/menus node that the adapter's query reads.
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");

        //fabbutton set lisenter
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cart gets this restaurant's free-delivery value, name and minimum order.
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                startActivity(intent);
            }
        });

        // The checkout card opens Cart with the same extras as the counter button.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                startActivity(intent);

            }
        });
        return view;

    }

    /**
     * Sets mFirebaseDatabase and mRef, then attaches a FirebaseRecyclerAdapter over the Indian
     * items of db's menu to the list.
     */
    private void loadmenufromfirebase(final String db) {

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        Query query;
        query = mRef.orderByChild("category").startAt("indian").endAt("indian" + "\uf8ff");
        // The entire menus node is kept synced and cached, not only this query.
        mRef.keepSynced(true);

        FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(
                modelForFoodMenu.class,
                R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,
                query

        ) {
            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final int position) {

                // Without a discount, the stored price is shown unchanged and the discounted-price
                // view is hidden.
                if (flag.equals("0")) {
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                } else {
                    // The price text must parse as an int, or parseInt throws.
                    int amount = Integer.parseInt(getItem(position).getFprice());
                    // Truncates toward zero: 250 at 12 percent gives 220, and 135 at 10 percent
                    // gives 121.5, shown as 121.
                    String newprice = String.valueOf((int) (amount - ((discount / 100) * amount)));
                    String currentprice = "" + amount;
                    //get offer and percentage and set to text view
                    viewHolder.setDetails(getActivity(), newprice, model.getFname(), model.getFlink(), model.getDetails());
                    // Strikes through the original price beside the discounted one.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(currentprice);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                }


                // Recycled rows get their icon reset from the cart on each bind.
                if (database.isCartExist(model.getFname())) {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                } else {

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));

                }
                ////////////  for cart button image
                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Duplicates are detected by dish name only.
                        if (!database.isCartExist(model.getFname())) {

                            // This is the holder's position in the adapter it is bound to, or
                            // NO_POSITION while the row is being removed.
                            selectedPosition = viewHolder.getAbsoluteAdapterPosition();
                            pname = model.getFname();
                            // The stored price is the text currently in rdisPriceTv.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();
                            quantity = "1";

                            // Inserts the dish with quantity 1.
                            new Database(getContext()).addToCart(new Order(

                                    pname,
                                    quantity,
                                    pPrice

                            ));


                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);
                            // The count is read back after the insert, so the badge equals the
                            // stored rows.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                            viewHolder.cart.setTag("ic_grade_grey_24dp");


                        } else {
                            // When the dish is already in the cart, only this message appears and
                            // nothing is written.
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }

                    }

                });

            }

            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {
                // The attached listener's methods are empty, so item clicks and long clicks have
                // no effect; only the cart icon acts.
                viewHolderForMenus viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.setOnClickListener(new viewHolderForMenus.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
                return viewHolder;
            }
        };

        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the count on resume, so the badge follows cart changes made on other screens.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    @Override
    public void onDestroyView() {
        // cleanup then removes the adapter's Firebase listeners; the cast expects the adapter from
        // loadmenufromfirebase.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

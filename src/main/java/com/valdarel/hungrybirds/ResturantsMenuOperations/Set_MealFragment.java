/*
 * Lists a restaurant's menu items whose category begins with "setmeal" from Firebase under
 * Resturants/<name>/menus, and lets the user add each one to a local cart. onCreateView reads the
 * restaurant name, minimum order, free-delivery flag and discount from the hosting
 * resturantActivity, then builds the list adapter in loadmenufromfirebase. When a discount
 * applies, each row shows the original price struck through beside a reduced price. Tapping a
 * row's cart icon stores an Order with quantity 1 in the local Database and refreshes the counter
 * button. The counter button and the checkout card both open Cart, and onResume re-reads the cart
 * count.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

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

public class Set_MealFragment extends Fragment {
    public Set_MealFragment() {
    }

    View view;

    RecyclerView mRecyclerView;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef, mref;
    Database database;

    String isFreeDelivery;
    String Dbname;
    String morder;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * Becomes "true" after the first successful add in this fragment and is not reset anywhere in
     * this class.
     */
    public String isClicked = "false";
    int number = 0;

    CardView cardView;
    CounterFab fabbtn;
    String quantity;
    String pname;
    String pPrice;
    int checkValue = 0;
    /**
     * Adapter position of the row most recently added to the cart, or NO_POSITION before any add.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Raw discount text from the activity; only the exact string "0" selects the undiscounted row
     * display in populateViewHolder.
     */
    String flag;
    /**
     * The same activity value parsed as a percentage, so 10 means ten percent off.
     */
    Double discount;


    private SearchView searchView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menus_viewpager, container, false);
        setHasOptionsMenu(true);

        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        database = new Database(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);
        // The cast assumes the host is resturantActivity; every value below is read from it before
        // any Firebase work starts.
        resturantActivity resturantActivity = (resturantActivity) getActivity();

        Dbname = resturantActivity.getMyData();
        morder = resturantActivity.getMyMInORDER();
        isFreeDelivery = resturantActivity.getIsFreeDelivery();
        flag = resturantActivity.getMyDisCount();
        discount = Double.parseDouble(resturantActivity.getMyDisCount());
        // Must run before the next statement, because loadmenufromfirebase is what assigns
        // mFirebaseDatabase.
        loadmenufromfirebase(Dbname);
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");


        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the counter button and the checkout card pass the same restaurant name,
                // minimum order and free-delivery flag to Cart.
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);

                startActivity(intent);


            }
        });


        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);

                startActivity(intent);

            }
        });


        return view;

    }

    private void loadmenufromfirebase(String db) {


        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        Query firebaseSearchaQurey = mRef.orderByChild("category").startAt("setmeal").endAt("setmeal" + "\uf8ff");
        // Keeps the whole menus node mirrored in Firebase's local cache, not just the filtered
        // query.
        mRef.keepSynced(true);
        final FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(modelForFoodMenu.class, R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,
                firebaseSearchaQurey
        ) {


            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {
                viewHolderForMenus viewHolderForMenus = super.onCreateViewHolder(parent, viewType);


                viewHolderForMenus.setOnClickListener(new viewHolderForMenus.ClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {


                    }

                    @Override
                    public void onItemLongClick(final View view, final int position) {

                    }
                });

                return viewHolderForMenus;
            }

            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final int position) {
                // With no discount, the model price is shown as is and the discounted-price view
                // is hidden.
                if (flag.equals("0")) {
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);

                } else {

                    // Worked example: price "250" with discount 10 gives percentage 0.1 and 250 -
                    // 25 = 225.0.
                    String origin = getItem(position).getFprice();
                    int orignNumber = Integer.parseInt(origin);

                    double d = orignNumber;

                    double percentage = discount / 100.0;
                    double discounted = d - (percentage * d);

                    // The cast truncates rather than rounds: price 199 at 15 percent is 169.15,
                    // which becomes 169.
                    int value = (int) discounted;

                    String discountPice = String.valueOf(value);

                    viewHolder.setDetails(getActivity(), discountPice, model.getFname(), model.getFlink(), model.getDetails());
                    // The original price is struck through so it reads as the old price next to
                    // the discounted one.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText("" + orignNumber);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);


                }
                // The cart icon turns red when an item with this name is already in the local
                // cart, and uses the default icon otherwise.
                if (database.isCartExist(model.getFname())) {

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                } else {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));

                }


                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at tap time, because the row may have been bound before
                        // the item was added elsewhere.
                        if (!database.isCartExist(model.getFname())) {


                            selectedPosition = viewHolder.getAdapterPosition();

                            pname = model.getFname();
                            // The stored price is the text shown in the discounted-price view, not
                            // the model's price.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();

                            quantity = "1";

                            new Database(getContext()).addToCart(new Order(
                                    pname,
                                    quantity,
                                    pPrice


                            ));


                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);



                            // The badge shows the total row count from a fresh Database instance,
                            // which includes items added from other tabs.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                        } else {
                            // A duplicate tap adds nothing and only shows a toast.
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }


        };

        mRecyclerView.setAdapter(firebaseRecyclerAdapter);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on return, for example after items were removed in Cart.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    @Override
    public void onDestroyView() {
        // Casts the adapter back to FirebaseRecyclerAdapter and calls cleanup so that it stops
        // listening to the query once the view is gone.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Lists one restaurant's fast-food items from the Firebase Realtime Database and lets the user put
 * each into a local cart. onCreateView pulls the restaurant key, minimum order, free-delivery flag
 * and discount from resturantActivity, then loadmenufromfirebase attaches a
 * FirebaseRecyclerAdapter over a category prefix query. Rows show either the stored price or a
 * discounted price beside the struck-through original. A row's cart icon stores an Order keyed by
 * item name, and the counter button updates from the Database count. Both the counter button and
 * the checkout card open Cart, and onResume recounts the cart.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FastFoodFragment extends Fragment {

    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef,mref;
    /**
     * Dbname names the restaurant node under "Resturants" and is passed to Cart as HOTELNAME;
     * pname, pPrice and quantity hold the most recently added item.
     */
    String Dbname, pname, pPrice ,quantity ,morder, isFreeDelivery;
    /**
     * Discount as a percentage, e.g. 15.0 for 15 percent off.
     */
    Double discount;
    View view;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;
    CounterFab fabbtn;
    CardView cardView;
    /**
     * Local cart store used while binding rows, to see which items are already in the cart.
     */
    Database database;

    int number = 0 ;
    int checkValue = 0 ;
    public String isClicked = "false";
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * Unparsed discount string; rows compare it with "0" to choose between plain and discounted
     * pricing.
     */
    String flag;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.menus_viewpager, container, false);

        setHasOptionsMenu(true);

        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());

        database = new Database(getContext());


        mRecyclerView.setLayoutManager(mlayoutManager);

        // Only works when the host activity is resturantActivity; otherwise the cast throws
        // ClassCastException.
        resturantActivity resturantActivity = (com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity) getActivity();
        Dbname = resturantActivity.getMyData();
        morder = resturantActivity.getMyMInORDER();
        isFreeDelivery = resturantActivity.getIsFreeDelivery();
        flag = resturantActivity.getMyDisCount();

        // A non-numeric discount string makes parseDouble throw, so the fragment never gets a
        // view.
        discount = Double.parseDouble(resturantActivity.getMyDisCount());

        // This must come before the mref line below, because mFirebaseDatabase is first assigned
        // inside loadmenufromfirebase and would still be null otherwise.
        loadmenufromfirebase(Dbname);


        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");

        // Both click targets open Cart with the same three extras: free-delivery flag, restaurant
        // key and minimum order.
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                startActivity(intent);
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                startActivity(intent);
            }
        });

        return view;
    }

    private void loadmenufromfirebase(String dbname) {
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // The query spans "fastfood" through "fastfood" plus U+F8FF, a very high code point, so
        // every category starting with "fastfood", such as "fastfoodcombo", matches, while
        // "FastFood" does not, because the comparison is case-sensitive.
        mRef = mFirebaseDatabase.getReference("Resturants").child(dbname).child("menus");

        // menu items whose category starts with "fastfood"
        Query query = mRef.orderByChild("category").startAt("fastfood").endAt("fastfood"+"\uf8ff");



        // Marks the full menus node for local caching and syncing, wider than the fastfood range
        // being queried.
        mRef.keepSynced(true);
        // Each child returned by the query is mapped to modelForFoodMenu and bound to a row
        // through populateViewHolder.
        FirebaseRecyclerAdapter<modelForFoodMenu , viewHolderForMenus>

                firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(
                modelForFoodMenu.class,
                R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,
                query

        ) {
            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder,
                                              final modelForFoodMenu model, int position) {

                // Because flag never changes after onCreateView, all rows follow one branch and
                // recycled rows carry no stale strike-through.
                if(flag.equals("0"))
                {
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink() , model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // The price string must parse as an int. Example: 120 with discount 25 gives
                    // 120 - 30 = 90, and 99 with 10 gives 89.1, which the cast truncates to "89".
                    int price = Integer.parseInt(getItem(position).getFprice());
                    double disc;
                    disc = price-((discount/100)*price);
                    String afterDisc = String.valueOf((int)disc);

                    viewHolder.setDetails(getActivity(), afterDisc, model.getFname(), model.getFlink(), model.getDetails());

                    // The flag is OR-ed into the existing paint flags, so other text styling on
                    // the original price survives.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(price+"");
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                }

                // mark items that are already in the cart
                if(database.isCartExist(model.getFname()))
                {
                    // change image icon in cart image view
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                }
                else{
                    // The icon is reset in both branches since holders are recycled; a reused row
                    // could otherwise show another item's red icon.
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                }

                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Membership is checked by item name, so identically named items count as
                        // one cart entry and the later one triggers the toast.
                        if(!database.isCartExist(model.getFname()))
                        {
                            // Taken at click time, since the holder may now be bound to a
                            // different position than when the listener was set.
                            selectedPosition = viewHolder.getAdapterPosition();

                            pname = model.getFname();
                            // Saves the text of rdisPriceTv as left by setDetails, not the model's
                            // own price.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();
                            quantity = "1";

                            new Database(getContext()).addToCart(new Order(pname,
                                    quantity, pPrice));
                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);

                            // The badge shows the Database's current row count after the insert,
                            // not a local tally.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                        }
                        else
                            {
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }


            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {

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
        // Recounts the cart when the fragment resumes, so changes made while it was paused show in
        // the badge.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    @Override
    public void onDestroyView() {
        // cleanup detaches the adapter from the query after the view is destroyed; the cast
        // assumes the adapter installed in loadmenufromfirebase.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

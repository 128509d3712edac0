/*
 * Shows one restaurant's menu as a vertical list, read live from Resturants/<name>/menus in
 * Firebase Realtime Database, and lets the user add items to a local cart. onCreateView pulls four
 * values from the hosting other_Activity; the discount string among them decides whether each row
 * shows a reduced price with the original struck through. Tapping a row's cart icon stores an
 * Order in the local Database unless an item with that name is already there. The counter button
 * and the checkout card both open the Cart screen with the restaurant details, and the adapter is
 * cleaned up when the view is destroyed.
 */
package com.valdarel.hungrybirds.otherActivity;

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
import com.valdarel.hungrybirds.Cart;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForFoodMenu;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMenus;

public class AllProductsFragment extends Fragment {
    View view;
    RecyclerView mRecyclerView;
    CounterFab fabbtn;
    CardView cardView;
    private SearchView.OnQueryTextListener queryTextListener;

    //order add
    String pname;
    String pPrice;
    String quantity;

    public String isClicked = "false";
    int number = 0;
    int checkValue = 0;


    /**
     * Holds the adapter position of the row whose item was most recently added to the cart, and
     * stays NO_POSITION until the first add.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    LinearLayoutManager mlayoutManager;
    //restaurant data
    String Dbname;
    String flag;
    String morder;
    String isFreeDelivery;
    /**
     * Parsed from the same string as flag: flag keeps the raw text for the "0" test, while
     * discount holds the numeric percentage used in the price calculation.
     */
    Double discount;

    private SearchView searchView = null;


    //FireBase
    DatabaseReference mref;
    /**
     * Assigned inside loadmenufromfirebase, so it stays null until that method has run.
     */
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;

    GridLayoutManager mLayoutManager;

    //db
    Database database;


    public AllProductsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_products, container, false);

        database = new Database(getContext());
        setHasOptionsMenu(true);
        //all view
        mRecyclerView = view.findViewById(R.id.list_product);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);


        //get data from other_activity

        other_Activity act = (other_Activity) getActivity();
        // The cast assumes the host activity is other_Activity; attaching this fragment to any
        // other activity throws ClassCastException here.
        Dbname = act.getMyData();
        isFreeDelivery = act.getIsFreeDelivery();
        morder = act.getMyMInORDER();
        flag = act.getMyDisCount();
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null, so the host must supply a numeric string such as "15".
        discount = Double.parseDouble(act.getMyDisCount());

        // This call must come before the next line, because it is what assigns mFirebaseDatabase;
        // swapping the two dereferences null.
        loadmenufromfirebase(Dbname);
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");


        // This button and the card below both open Cart with the same three extras, so a change to
        // any extra key or value has to be made in both listeners.
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                intent.putExtra("MORDER", morder);
                startActivity(intent);
            }
        });
        return view;
    }

    private void loadmenufromfirebase(String db){
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        // Keeps this path cached and refreshed locally even while no listener is attached.
        mRef.keepSynced(true);
        // Each row binds one modelForFoodMenu read from mRef into a row_for_food_menu_new view
        // held by viewHolderForMenus, and populateViewHolder fills it as it scrolls into view.
        FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> adapterForMenu = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>
                (modelForFoodMenu.class, R.layout.row_for_food_menu_new,viewHolderForMenus.class,mRef) {
            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, int position) {
                // Only the exact string "0" skips discounting; a value like "0.0" still takes the
                // discount branch, where the price simply comes out unchanged.
                if (flag.equals("0")) {
                    viewHolder.setDetails(getActivity(), model.getFprice(),
                            model.getFname(), model.getFlink(),
                            model.getDetails());

                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                } else {
                    // The reduced price is the original minus the discount percent, truncated to
                    // an int. For example, 200 at 15 gives 30.0 off and shows "170", and 199 at 10
                    // gives 179.1 and shows "179". Integer.parseInt throws if the stored price is
                    // not a whole number.
                    int orValue = Integer.parseInt(getItem(position).getFprice());
                    Double og_value = Double.parseDouble(orValue + "");
                    Double disdata = (discount / 100) * og_value;
                    Double off_price = og_value - disdata;
                    String calPrice = String.valueOf(off_price.intValue());

                    viewHolder.setDetails(getActivity(),
                            calPrice,
                            model.getFname(),
                            model.getFlink(),
                            model.getDetails());

                    //show original price with strike

                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The original price goes into rpirceTv with strike-through added to its paint
                    // flags, and rdisPriceTv is made visible for the reduced price.
                    viewHolder.rpirceTv.setText(orValue + "");
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                }

                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cart entries are matched by food name, so two menu items that share a
                        // name count as one, and the second tap only shows the toast.
                        if (!database.isCartExist(model.getFname())) {

                            selectedPosition = viewHolder.getAbsoluteAdapterPosition();

                            pname = model.getFname();
                            // The price saved is whatever text rdisPriceTv currently displays, not
                            // a value recomputed from the model.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();
                            quantity = "1";
                            new Database(getContext()).addToCart(new Order(
                                    pname,
                                    quantity,
                                    pPrice
                            ));
                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);
                            // The badge count is read back from the database after the insert, so
                            // it matches what was actually stored.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());

                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                        } else {
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // This runs on every bind, so a recycled row shows the cart state of its current
                // item rather than the item it displayed before.
                if (database.isCartExist(model.getFname())) {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                } else {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                }


            }

            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {
                viewHolderForMenus menus = super.onCreateViewHolder(parent, viewType);

                // Both callbacks are empty, so tapping a row anywhere other than its cart icon
                // does nothing.
                menus.setOnClickListener(new viewHolderForMenus.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return menus;
            }
        };

        mRecyclerView.setAdapter(adapterForMenu);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the count each time the fragment resumes, because the stored cart can change
        // while another screen is in front.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    /**
     * After the base call, cleanup is called on the list's adapter so it stops listening to the
     * database; the cast relies on the FirebaseRecyclerAdapter set in loadmenufromfirebase.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

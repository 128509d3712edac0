/*
 * Shows the menu items whose category begins with "bangla" for the restaurant named by
 * resturantActivity, from Firebase under Resturants/<name>/menus. onCreateView takes the
 * restaurant name, free-delivery flag, minimum order and discount from the activity, then attaches
 * a FirebaseRecyclerAdapter built in loadmenufromfirebase. Each bound row shows either the plain
 * price or a struck-through original beside a discounted price, and shows a cart icon whose colour
 * reflects whether that item name is already in the local Database. Tapping the icon adds a
 * quantity-1 Order and updates the counter button, which, like the checkout card, opens Cart.
 * onDestroyView releases the adapter.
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

public class banglaFragment extends Fragment {


    public banglaFragment() {

    }


    View view;

    RecyclerView mRecyclerView;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;

    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef, mref;
    Database database;

    String isFreeDelivery;
    CardView cardView;
    String Dbname;
    String morder;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * Set to "true" after a successful add and left that way for the fragment's lifetime.
     */
    public String isClicked = "false";
    int number = 0;

    CounterFab fabbtn;
    String quantity;
    String pname;
    String pPrice;
    /**
     * Compared as text: only "0" takes the undiscounted display path.
     */
    String flag;
    /**
     * Parsed from the same activity value and used as a percent, so 20 means one fifth off.
     */
    Double discount;

    int checkValue = 0;
    /**
     * Records where the last added row sat in the adapter; stays NO_POSITION until an add happens.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;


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
        // The host must be resturantActivity, because this cast and the getters below depend on
        // it.
        resturantActivity resturantActivity = (resturantActivity) getActivity();
        Dbname = resturantActivity.getMyData();
        isFreeDelivery = resturantActivity.getIsFreeDelivery();
        morder = resturantActivity.getMyMInORDER();
        flag = resturantActivity.getMyDisCount();
        discount = Double.parseDouble(resturantActivity.getMyDisCount());

        // Has to come first, because it creates mFirebaseDatabase, which the following reference
        // lookup uses.
        loadmenufromfirebase(Dbname);
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");


        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same three extras as the checkout card below, so Cart receives identical data
                // from either entry point.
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

    private void loadmenufromfirebase(String db) {


        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        Query firebaseSearchaQurey = mRef.orderByChild("category").startAt("bangla").endAt("bangla" + "\uf8ff");
        // Syncs the full menus node to the local cache, so the list can load from cache when
        // offline.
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
                // No discount: the model price goes straight to the row and the second price view
                // is hidden.
                if (flag.equals("0")) {
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);

                } else {

                    // Example: price "300" with discount 20 gives percentage 0.2 and 300 - 60 =
                    // 240.0.
                    String origin = getItem(position).getFprice();
                    int orignNumber = Integer.parseInt(origin);

                    double d = orignNumber;

                    double percentage = discount / 100.0;
                    double discounted = d - (percentage * d);

                    // Fractions are dropped: 155 at 10 percent is 139.5, which is shown as 139.
                    int value = (int) discounted;

                    String discountPice = String.valueOf(value);

                    viewHolder.setDetails(getActivity(), discountPice, model.getFname(), model.getFlink(), model.getDetails());
                    // The original price keeps its existing paint flags and gains a
                    // strike-through.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText("" + orignNumber);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);


                }
                // Membership in the cart is decided by item name only, so two items with the same
                // name share one state.
                if (database.isCartExist(model.getFname())) {

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                } else {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));

                }


                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-checked on every tap, so a second tap on an added item falls into the
                        // toast branch.
                        if (!database.isCartExist(model.getFname())) {


                            selectedPosition = viewHolder.getAdapterPosition();

                            pname = model.getFname();
                            // The price saved with the order comes from the discounted-price
                            // view's text at tap time.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();

                            quantity = "1";

                            new Database(getContext()).addToCart(new Order(
                                    pname,
                                    quantity,
                                    pPrice


                            ));


                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);
                            // The count covers every cart row in the local Database, not just rows
                            // from this tab.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                            viewHolder.cart.setTag("ic_grade_grey_24dp");


                        } else {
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
        // Re-reads the count whenever the fragment returns to the foreground, so changes made in
        // Cart show up.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    @Override
    public void onDestroyView() {
        // The adapter is cast back and cleaned up so that its query listener does not outlive the
        // destroyed view.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

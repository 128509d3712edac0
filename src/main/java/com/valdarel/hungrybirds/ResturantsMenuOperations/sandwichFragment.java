/*
 * Lists the restaurant's menu items whose category begins with "sandwich" from a live Firebase
 * query, and lets the user add each item once to the local cart database. It takes the restaurant
 * name, minimum order, free-delivery flag and discount from resturantActivity when its view is
 * created, so it works only when hosted by that activity. When the discount text is not "0", each
 * row shows a reduced price beside the original price struck through. The counter button and the
 * checkout card both open Cart with the same three extras, and the counter is refreshed on every
 * resume.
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

public class sandwichFragment extends Fragment {
    /**
     * Restaurant name from the host activity; it selects the Resturants child whose menus node is
     * queried, and it is sent to Cart as HOTELNAME.
     */
    String Dbname;


    View view = null;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef ;
    // fab button
    CounterFab fabbtn;
    //number
    int number = 0;
    /**
     * Raw discount text; only the exact string "0" selects the plain-price row, and anything else
     * takes the discounted branch.
     */
    String flag;
    int checkValue = 0;
    String morder;
    String isFreeDelivery;
    //initial value
    public String isClicked = "false";
    private int selectedPosition = RecyclerView.NO_POSITION;
    DatabaseReference mref;

    RecyclerView mRecyclerView;
    LinearLayoutManager mlayoutManager;
    GridLayoutManager mLayoutManager;
    CardView cardView;
    String pname;
    String pPrice;
    String quantity;
    /**
     * Discount percentage parsed from the same text as flag; a non-numeric value makes
     * Double.parseDouble throw in onCreateView.
     */
    Double discount;
    Database database;

    private SearchView searchView;
    private SearchView.OnQueryTextListener queryTextListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menus_viewpager,container,false);

        setHasOptionsMenu(true);

        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        database = new Database(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);

        // The cast fails unless the host is resturantActivity. All four values are read before the
        // query is built because the row binder uses flag and discount.
        resturantActivity activity = (resturantActivity) getActivity();
        Dbname = activity.getMyData();
        morder = activity.getMyMInORDER();
        isFreeDelivery = activity.getIsFreeDelivery();
        flag = activity.getMyDisCount();
        discount = Double.parseDouble(activity.getMyDisCount());

        // loadmenufromfirebase assigns mFirebaseDatabase, so it must run before the next line
        // dereferences it.
        loadmenufromfirebase(Dbname);
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");

        // The counter button and the checkout card send identical extras, so either tap leads to
        // the same checkout.
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(),Cart.class);
                intent.putExtra("HOTELNAME",Dbname);
                intent.putExtra("MORDER",morder);
                intent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                startActivity(intent);
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),Cart.class);
                intent.putExtra("HOTELNAME",Dbname);
                intent.putExtra("MORDER",morder);
                intent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                startActivity(intent);

            }
        });
        return view;


    }





    private void loadmenufromfirebase(String db) {

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        // Ordering by category and taking the range from "sandwich" to "sandwich" plus a very high
        // code point returns every item whose category begins with "sandwich", such as "sandwich"
        // or "sandwiches".
        Query query = mRef.orderByChild("category").startAt("sandwich").endAt("sandwich" + "\uf8ff");

        //keep the data synck
        mRef.keepSynced(true);
        // recycler view adapter
        FirebaseRecyclerAdapter<modelForFoodMenu,viewHolderForMenus> firebaseRecyclerAdapter =
                new FirebaseRecyclerAdapter<modelForFoodMenu,viewHolderForMenus>(
                        modelForFoodMenu.class,
                        R.layout.row_for_food_menu_new,
                        viewHolderForMenus.class,query
                ) {



                    @Override
                    protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final  int position) {

                        // Without a discount the model price is shown as it is and the
                        // discounted-price view is hidden; visibility is set on every bind because
                        // rows are recycled.
                        if (flag.equals("0")){


                            viewHolder.setDetails(getActivity(),model.getFprice(),model.getFname(),model.getFlink(),model.getDetails());
                            viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                        }else {

                            // The price must be integer text or parseInt throws. With price "250"
                            // and discount 10 the result is 250 - 25 = 225; with discount 15 it is
                            // 250 - 37.5 = 212.5, which the int cast truncates to 212.
                            int intialValue = Integer.parseInt(getItem(position).getFprice());
                            double in = intialValue;
                            double dc = discount/100;
                            in = in - (in*dc);

                            String price = String.valueOf((int)in);
                            viewHolder.setDetails(getActivity(),price, model.getFname() , model.getFlink(),model.getDetails());
                            // The reduced price goes to setDetails, while rpirceTv keeps the
                            // original price with a strike-through.
                            viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            viewHolder.rpirceTv.setText(""+intialValue);
                            viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);


                        }

                        //fo cart is exist or not
                        if (database.isCartExist(model.getFname())) {

                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                        } else {

                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));

                        }
                        //end

                        viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Cart entries are checked by item name, so a second tap on the
                                // same item only shows a toast; a new entry always has quantity
                                // "1".
                                if (!database.isCartExist(model.getFname())) {
                                    selectedPosition = viewHolder.getAdapterPosition();
                                    pname =model.getFname();
                                    // The cart price comes from the text of rdisPriceTv, not from
                                    // the model.
                                    pPrice = viewHolder.rdisPriceTv.getText().toString();
                                    quantity = "1";

                                    new Database(getContext()).addToCart(new Order(
                                            pname, quantity, pPrice
                                    ));
                                    isClicked = "true";

                                    fabbtn.setVisibility(View.VISIBLE);


                                    // The counter shows the total from getCountCarts after the
                                    // insert.
                                    fabbtn.setCount(new Database(getContext()).getCountCarts());


                                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));


                                    viewHolder.cart.setTag("ic_grade_grey_24dp");

                                } else {

                                    Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });


                    }




                    @NonNull
                    @Override
                    public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {

                        // The superclass builds the holder from row_for_food_menu_new; the click
                        // and long-click handlers attached here do nothing.
                        viewHolderForMenus viewHolderForMenus = super.onCreateViewHolder(parent, viewType);


                        viewHolderForMenus.setOnClickListener(new viewHolderForMenus.ClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {


                            }

                            @Override
                            public void onItemLongClick(View view, final int position) {

                            }
                        });

                        return viewHolderForMenus;
                    }



                }; // end firbase recycler view adapter

        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }



    // on resume
    @Override
    public void onResume() {
        // Refreshes the counter after returning from Cart, where the cart contents may have
        // changed.
        super.onResume();

        fabbtn.setCount(new Database(getContext()).getCountCarts());

    }

    @Override
    public void onDestroyView() {
        // cleanup stops the adapter listening to the query once the list view is gone; the cast
        // relies on the adapter set in loadmenufromfirebase.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Lists the current restaurant's drinks from the Firebase Realtime Database in a live vertical
 * list, shows discounted prices when the restaurant has a discount, and adds each drink to the
 * local cart at most once. onCreateView pulls the restaurant name, minimum order, free-delivery
 * value and discount from the host resturantActivity. It calls loadmenufromfirebase, which sets
 * mFirebaseDatabase and attaches the adapter, and only then builds mref from that instance. Both
 * the counter button and the checkout card open Cart. onResume refreshes the cart badge, and
 * onDestroyView releases the adapter's listeners.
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

public class drinksFragment extends Fragment {
    View view;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mref;//for fireBase data base
    private SearchView.OnQueryTextListener queryTextListener;
    DatabaseReference mRef;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;
    RecyclerView mRecyclerView;
    /**
     * Discount percentage applied to each displayed price; 20 means twenty percent off.
     */
    Double discount;
    /**
     * Discount text as received; only the exact string "0" shows the undiscounted price.
     */
    String flag;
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


    public drinksFragment() {
        // Required empty public constructor
    }


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the list, counter button and checkout card ids used
        // below.
        view = inflater.inflate(R.layout.menus_viewpager, container, false);
        setHasOptionsMenu(true);
        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);

        //creating layout manager for our reccylerview
        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);

        database = new Database(getContext());


        //for taking data
        resturantActivity resturantACT = (resturantActivity) getActivity();
        // The cast means this fragment can only be hosted by resturantActivity.
        Dbname = resturantACT.getMyData();
        morder = resturantACT.getMyMInORDER();
        isFreeDelivery = resturantACT.getIsFreeDelivery();
        flag = resturantACT.getMyDisCount();
        // Non-numeric discount text throws here; "0.0" parses to zero but still takes the
        // discounted branch, because flag is not "0".
        discount = Double.parseDouble(resturantACT.getMyDisCount());
        // Must run before the next line, because it is what assigns mFirebaseDatabase; reversing
        // the two would dereference null.
        loadmenufromfirebase(Dbname);


        // Points at the same Resturants/<restaurant>/menus node that the adapter's query reads.
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");

        //fabbutton set lisenter
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cart receives the restaurant name, minimum order and free-delivery value of this
                // restaurant.
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                startActivity(intent);
            }
        });

        // The checkout card sends the same three extras as the counter button.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                intent.putExtra("MORDER", morder);
                startActivity(intent);

            }
        });
        return view;

    }

    /**
     * Creates a FirebaseRecyclerAdapter over this restaurant's drinks and sets it on
     * mRecyclerView. It also sets mFirebaseDatabase and mRef, which onCreateView uses afterwards.
     */
    private void loadmenufromfirebase(final String db) {

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        Query query;
        query = mRef.orderByChild("category").startAt("drinks").endAt("drinks" + "\uf8ff");
        // Keeps the full menus node synced and cached locally, beyond the drinks query.
        mRef.keepSynced(true);


        FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(
                modelForFoodMenu.class,
                R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,
                query

        ) {


            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final int position) {

                // Undiscounted rows show the stored price string and hide the discounted-price
                // view.
                if (flag.equals("0")) {
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                } else {
                    // parseInt needs integer price text; a decimal price would throw here.
                    int amount = Integer.parseInt(getItem(position).getFprice());
                    // The result truncates toward zero: 55 at 20 percent gives 44, and 99 at 5
                    // percent gives 94.05, shown as 94.
                    String newprice = String.valueOf((int) (amount - ((discount / 100) * amount)));
                    String currentprice = "" + amount;
                    //get offer and percentage and set to text view
                    viewHolder.setDetails(getActivity(), newprice, model.getFname(), model.getFlink(), model.getDetails());
                    // Strikes through the original price so it is shown as the pre-discount
                    // amount.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(currentprice);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                }

                // Views are reused, so each bind sets the icon from the local cart state for this
                // dish.
                if (database.isCartExist(model.getFname())) {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                } else {

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                }
                ////////////  for cart button image
                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cart membership is decided by dish name alone.
                        if (!database.isCartExist(model.getFname())) {

                            selectedPosition = viewHolder.getAdapterPosition();
                            pname = model.getFname();
                            // Whatever text rdisPriceTv holds becomes the stored price.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();


                            quantity = "1";

                            // Adds the drink with quantity 1.
                            new Database(getContext()).addToCart(new Order(

                                    pname,
                                    quantity,
                                    pPrice

                            ));

                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);
                            // The count comes from the database after the insert, so it matches
                            // the stored cart.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                            viewHolder.cart.setTag("ic_grade_grey_24dp");


                        } else {
                            // A drink already in the cart only triggers this message; nothing is
                            // written.
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }


                    }
                });

            }

            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {
                // The attached listener has empty methods, so row clicks and long clicks do
                // nothing; only the cart icon acts.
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

        // Refreshes the badge on each resume, so cart changes made elsewhere show here.
        fabbtn.setCount(new Database(getContext()).getCountCarts());

    }

    @Override
    public void onDestroyView() {
        // cleanup then detaches the adapter's Firebase listeners; the cast expects the adapter
        // attached in loadmenufromfirebase.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

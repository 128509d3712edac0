/*
 * Shows the current restaurant's dessert dishes in a vertical list that stays live with the
 * Firebase Realtime Database, applies the restaurant's percentage discount to each price, and lets
 * the user put each dish into the local cart once. onCreateView reads the restaurant name, minimum
 * order, free-delivery value and discount from the host resturantActivity. It then calls
 * loadmenufromfirebase, whose adapter prices each row and wires its cart icon to Database. The
 * counter button and the checkout card both open Cart. onResume refreshes the cart badge, and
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

public class dessertFragment extends Fragment {
    /**
     * Percentage taken off each shown price; it is parsed from the same string as flag, so 10
     * means ten percent.
     */
    Double discount;
    /**
     * Raw discount text; only the exact string "0" selects the undiscounted branch when a row is
     * bound.
     */
    String flag;
    String pname,quantity,pPrice;
    GridLayoutManager mLayoutManager;
    CounterFab fabbtn;
    Database database;
    public String isClicked = "false";
    DatabaseReference mref;//for fireBase data base
    LinearLayoutManager mlayoutManager;
    RecyclerView mRecyclerView;
    View view;
    FirebaseDatabase mFirebaseDatabase;
    private SearchView.OnQueryTextListener queryTextListener;
    DatabaseReference mRef;
    CardView cardView;
    int number = 0;
    int checkValue=0;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView searchView = null;
    String morder,isFreeDelivery,Dbname;


    public dessertFragment() {
        // Required empty public constructor
    }




    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The menus_viewpager layout must hold the list, counter button and checkout card ids
        // looked up below.
        view = inflater.inflate(R.layout.menus_viewpager, container, false);
        setHasOptionsMenu(true); // tell activity that this fragment is going to change the default menu options on action bar
        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);

        database = new Database(getContext());
        //for taking data

         resturantActivity resturantACT = (resturantActivity) getActivity();
        // The host must be a resturantActivity, or this cast throws ClassCastException before the
        // menu loads.
        Dbname = resturantACT.getMyData();
        morder = resturantACT.getMyMInORDER();
        isFreeDelivery = resturantACT.getIsFreeDelivery();
        flag = resturantACT.getMyDisCount();
        // parseDouble throws on non-numeric text; "0.0" parses to zero yet still takes the
        // discounted branch, because flag is not exactly "0".
        discount = Double.parseDouble(resturantACT.getMyDisCount());

        // Runs after Dbname, flag and discount are set, because the adapter's bind code reads
        // them.
        loadmenufromfirebase(Dbname);

        //fabbutton set lisenter
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the restaurant name, minimum order and free-delivery value so Cart works
                // against this restaurant.
                Intent intent = new Intent(getContext(), Cart.class);
                intent.putExtra("HOTELNAME", Dbname);
                intent.putExtra("MORDER", morder);
                intent.putExtra("ISFREEDELIVERY", isFreeDelivery);
                startActivity(intent);
            }
        });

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
     * Builds a FirebaseRecyclerAdapter over this restaurant's dessert items and attaches it to
     * mRecyclerView. onDestroyView relies on that adapter being attached.
     */
    private void loadmenufromfirebase(final String db) {


        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        Query query;
        query = mRef.orderByChild("category").startAt("dessert").endAt("dessert" + "\uf8ff");

        // Keeps the whole menus node cached and synced, not only the dessert slice.
        mRef.keepSynced(true);
        FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(
                modelForFoodMenu.class,
                R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,
                query

        ) {
            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final int position) {


                // With no discount, the stored price string is shown as it is and the
                // discounted-price view is hidden.
                if(flag.equals("0"))
                {
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                }else {
                    // The price must be integer text; "12.50" would make parseInt throw.
                    int amount = Integer.parseInt(getItem(position).getFprice());
                    // The int cast truncates: 200 at 10 percent gives 180, and 199 at 15 percent
                    // gives 169.15, shown as 169.
                    String newprice=String.valueOf((int) (amount-((discount/100)*amount)));
                    String currentprice=""+amount;
                    //get offer and percentage and set to text view
                    viewHolder.setDetails(getActivity(),newprice, model.getFname(), model.getFlink(), model.getDetails());
                    // Strikes through the original price so that it reads as the old price beside
                    // the discounted one.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(currentprice);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                }

                // Rows are recycled, so the icon is reset from the local cart on each bind instead
                // of keeping the previous dish's state.
                if (database.isCartExist(model.getFname())) {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                } else {

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));

                }
                //////////  for cart button image
                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The cart is checked by dish name, so two dishes that share a name count
                        // as one.
                        if (!database.isCartExist(model.getFname())) {

                            selectedPosition = viewHolder.getAdapterPosition();
                            pname = model.getFname();
                            // The cart stores whatever text rdisPriceTv currently holds; no price
                            // is computed here.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();


                            quantity = "1";

                            // Each dish enters with quantity 1.
                            new Database(getContext()).addToCart(new Order(

                                    pname,
                                    quantity,
                                    pPrice

                            ));

                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);
                            // The badge is read back from the database after the insert, so it
                            // reflects the stored rows.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));


                        } else {
                            // A repeat tap only shows this message; the stored quantity stays as
                            // it is.
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


            }

            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every new holder gets a listener whose methods are empty, so item clicks and
                // long clicks do nothing and the cart icon is a row's only active control.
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

        //set adapter to view
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the cart count on resume, so the badge matches the database after the user
        // returns from another screen.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    @Override
    public void onDestroyView() {
        // After teardown, cleanup detaches the adapter's Firebase listeners; the cast expects the
        // adapter set in loadmenufromfirebase.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

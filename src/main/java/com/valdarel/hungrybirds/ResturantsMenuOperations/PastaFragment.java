/*
 * Shows only the pasta items of one restaurant's menu in a vertical list, with the same discounted
 * pricing and add-to-cart behaviour as the full menu list. onCreateView reads the restaurant name,
 * minimum order, free-delivery value and discount from the hosting resturantActivity. It then
 * calls loadmenufromfirebase, which binds a live adapter to a category query. Each row's cart icon
 * is red when the local Database already holds an item of that name, and the counter button and
 * checkout card open Cart with the same three extras.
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

public class PastaFragment extends Fragment {

    View view;

    /**
     * Becomes "true" after an item is added; nothing in this class sets it back.
     */
    public String isClicked = "false";

    /**
     * flag keeps the raw discount string that rows compare with "0", while pname, pPrice and
     * quantity hold the item most recently added.
     */
    String Dbname, morder, flag,quantity,pname,pPrice;
    DatabaseReference mref;int number = 0;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    /**
     * Percentage parsed from the same string as flag.
     */
    Double discount;
    int checkValue = 0;
    String isFreeDelivery;
    RecyclerView mRecyclerView;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;
    Database database;
    CounterFab fabbtn;
    CardView cardView;




    public PastaFragment() {
        // Required empty public constructor
    }


    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.menus_viewpager, container, false);
        setHasOptionsMenu(true);

        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn=view.findViewById(R.id.counter_fab);
        cardView=view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());

        database = new Database(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);
        // The cast assumes the host is resturantActivity; any other host throws
        // ClassCastException.
        resturantActivity resturantActivity = (resturantActivity)getActivity();
        Dbname = resturantActivity.getMyData();
        morder = resturantActivity.getMyMInORDER();
        isFreeDelivery=resturantActivity.getIsFreeDelivery();

        flag = resturantActivity.getMyDisCount();
        // A non-numeric discount string makes parseDouble throw before the list is loaded.
        discount = Double.parseDouble(resturantActivity.getMyDisCount());

        // This must run before the next line, because it assigns mFirebaseDatabase.
        loadmenufromfirebase(Dbname);
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");

        // The counter button and the card both start Cart with the restaurant name, minimum order
        // and free-delivery value.
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent localIntent = new Intent(getContext(), Cart.class);
                localIntent.putExtra("HOTELNAME",Dbname);
                localIntent.putExtra("MORDER",morder);
                localIntent.putExtra("ISFREEDELIVERY",isFreeDelivery);

                startActivity(localIntent);
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent(getContext(), Cart.class);
                localIntent.putExtra("HOTELNAME",Dbname);
                localIntent.putExtra("ISFREEDELIVERY",isFreeDelivery);

                localIntent.putExtra("MORDER",morder);
                startActivity(localIntent);


            }
        });
        return  view;

    }


    /**
     * Builds an adapter over the pasta subset of the menus node and attaches it to the list; it
     * also sets mFirebaseDatabase and mRef.
     */
    private  void loadmenufromfirebase (final String hotelname){
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(hotelname).child("menus");

        // Orders children by category and keeps those from "pasta" up to "pasta" followed by
        // U+F8FF. Any category that begins with "pasta", such as "pasta bake", matches, but
        // "Pasta" with a capital letter does not.
        Query firebaseSearchQuery = mRef.orderByChild("category").startAt("pasta").endAt("pasta"+"\uf8ff");
        // Syncing applies to the whole menus node, not just the filtered subset.
        mRef.keepSynced(true);

        FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(

                modelForFoodMenu.class,
                R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,


                firebaseSearchQuery

        ) {

            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final int position) {


                // Only the exact string "0" skips the discount and hides the discounted-price
                // view.
                if(flag.equals("0")){

                    viewHolder.setDetails(getActivity(),model.getFprice(),model.getFname(),model.getFlink(),model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);

                }
                else {
                    // The price must be an integer string, and the result is truncated: 250 with a
                    // discount of 10 gives 250 - 25.0 = 225.
                    int pprice=Integer.parseInt(getItem(position).getFprice());
                    double pricediscount = pprice * (discount / 100);
                    String price=String.valueOf((int)(pprice-pricediscount));
                    viewHolder.setDetails(getActivity(),price,model.getFname(),model.getFlink(),model.getDetails());
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(""+pprice);
                    viewHolder. rdisPriceTv.setVisibility(View.VISIBLE);


                }

                // The icon is set on every bind so that a recycled holder does not keep the
                // previous item's icon.
                if(database.isCartExist(model.getFname())){

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                }
                else {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                }

                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item name is the cart key, so a repeat tap shows a toast and leaves
                        // the cart and the icon unchanged.
                        if(!database.isCartExist(model.getFname())) {
                            selectedPosition = viewHolder.getAdapterPosition();
                            pname = model.getFname();
                            // The stored price is the text in the discounted-price view, and the
                            // quantity always starts at one.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();

                            quantity= "1";


                            new Database(getContext()).addToCart(new Order(
                                    pname,
                                    quantity,
                                    pPrice

                            ));

                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);

                            // The badge count is read back from the database, so it matches what
                            // is stored.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());

                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                            viewHolder.cart.setTag("ic_grade_grey_24dp");


                        }
                        else {
                            Toast.makeText(getContext(),"You All Ready Selected This ",Toast.LENGTH_SHORT).show();


                        }

                    }
                });




            }

            // Each holder gets a listener with empty callbacks, so a tap on a row does nothing
            // apart from the cart button.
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

        //set adapter to recyclerview
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }
    /**
     * Refreshes the badge from the stored cart each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    /**
     * The cleanup below stops the attached adapter's database listeners once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Shows one restaurant's thai-chinese menu items from Firebase Realtime Database in a scrolling
 * list, applies the restaurant's percentage discount to the displayed prices, and lets the user
 * add items to a local cart. onCreateView reads the restaurant name, minimum order, free-delivery
 * flag and discount from the hosting resturantActivity, then loadmenufromfirebase binds a
 * FirebaseRecyclerAdapter to a category query. Each row's cart icon writes an Order to the local
 * Database and updates the counter button. The counter button and the checkout card both open
 * Cart. onResume refreshes the count and onDestroyView releases the adapter.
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

public class thaiChinesseFragment extends Fragment {
    //init firebase
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    String Dbname;
    String quantity;
    String pname;
    String pPrice;
    String morder;
    String isFreeDelivery;
    int number =0;
    int checkValue=0;
    /**
     * Within this class it is set to "true" only after a successful add and is never set back to
     * "false".
     */
    public String isClicked = "false";
    // index to identify which item is currently clicked
    private int selectedPosition = RecyclerView.NO_POSITION;
    View view;
    RecyclerView mRecyclerView;

    GridLayoutManager mLayoutManager;

    LinearLayoutManager mlayoutManager;

    //database
    Database database;
    CounterFab fabbtn;
    CardView cardView;

    DatabaseReference mref;
    private SearchView.OnQueryTextListener queryTextListener;

    private SearchView searchView = null;
    Double discount;
    /**
     * Keeps the raw discount text. Only the exact string "0" selects the undiscounted display, so
     * "0.0" takes the discount branch and shows a struck-through price equal to the shown price.
     */
    String flag;
    public thaiChinesseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menus_viewpager, container, false);
        setHasOptionsMenu(true);
        mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
        fabbtn = view.findViewById(R.id.counter_fab);
        cardView = view.findViewById(R.id.checkOutCARDVIEW);
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);

        //creating database to save our orders
        database = new Database(getContext());
        // necessary for data transfer between fragments MUST READ
        resturantActivity activity = (resturantActivity) getActivity();
        // The cast requires this fragment to be hosted by resturantActivity. The restaurant name
        // read here picks the database node and is also passed on to Cart.
        Dbname = activity.getMyData();
        morder = activity.getMyMInORDER();
        isFreeDelivery = activity.getIsFreeDelivery();
        flag = activity.getMyDisCount();
        // Parsed once and reused for every row; parseDouble throws if the discount text is not
        // numeric.
        discount = Double.parseDouble(activity.getMyDisCount());
        // Must run before the next line, because it is what assigns mFirebaseDatabase; otherwise
        // getReference would be called on null.
        loadmenufromfirebase(Dbname);
        mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");
        // when counter is clicked it will pass the resturants name to cart.java

        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners start Cart with the same three extras, so checking out from
                // either view gives Cart the same restaurant, minimum order and free-delivery
                // flag.
                Intent intent = new Intent(thaiChinesseFragment.this.getContext(), Cart.class);
                intent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                intent.putExtra("HOTELNAME",Dbname);
                intent.putExtra("MORDER",morder);
                startActivity(intent);

            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(thaiChinesseFragment.this.getContext(), Cart.class);
                intent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                intent.putExtra("HOTELNAME",Dbname);
                intent.putExtra("MORDER",morder);
                startActivity(intent);

            }
        });


        return view;
    }

    private void loadmenufromfirebase(String db) {
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        // its a query to query or search in firebase using (with adapter)
        Query query = mRef.orderByChild("category").startAt("thai-chinese").endAt("thai-chinese" + "\uf8ff");
        mRef.keepSynced(true);
        // Each child of the query is mapped to modelForFoodMenu and bound into a
        // row_for_food_menu_new row through populateViewHolder.
        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(modelForFoodMenu.class, R.layout.row_for_food_menu_new, viewHolderForMenus.class, query) {
            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, int position) {
                // Example: with discount 15 and price "200", mdiscount becomes 0.15 × 200 = 30,
                // and 170 is shown beside the struck-through 200.
                if(flag.equals("0")){
                    viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                }
                else{
                    // parseInt throws if the stored price is not plain integer text, such as
                    // "99.5".
                    int mprice = Integer.parseInt(getItem(position).getFprice());
                    double mprice2  = mprice;
                    double mdiscount = (discount/100.0);
                    mdiscount=mdiscount * mprice2;
                    mprice2-=mdiscount;
                    // The int cast truncates rather than rounds: a price of 99 at 15% gives 84.15,
                    // which is shown as "84".
                    String afterprice = String.valueOf((int) mprice2);
                    viewHolder.setDetails(getActivity(), afterprice, model.getFname(), model.getFlink(), model.getDetails());
                    // The original price keeps its strike-through flag, and its text is replaced
                    // with the undiscounted amount.
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(""+mprice);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                }



                // The icon is chosen from the cart contents by item name on every bind, so
                // recycled rows show the right state.
                if (database.isCartExist(model.getFname())) {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                } else {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                }
                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Duplicates are detected by name only. Items with the same name are
                        // treated as one, and a new item is always added with quantity "1".
                        if (!database.isCartExist(model.getFname())) {
                            selectedPosition = viewHolder.getAbsoluteAdapterPosition();
                            pname = model.getFname();
                            // The price stored is whatever text rdisPriceTv holds at the moment of
                            // the click.
                            pPrice = viewHolder.rdisPriceTv.getText().toString();
                            quantity = "1";
                            new Database(getContext()).addToCart(new Order(pname, quantity, pPrice));
                            isClicked = "true";
                            // show the counter with the updated cart count
                            fabbtn.setVisibility(View.VISIBLE);
                            // The count is read from a fresh Database instance after the write, so
                            // it includes the item just added.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                            viewHolder.cart.setTag("ic_grade_grey_24dp");
                        } else {
                            Toast.makeText(getContext(), "You All Ready Selected This ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public viewHolderForMenus onCreateViewHolder(ViewGroup parent, int viewType) {
                viewHolderForMenus viewHolderForFoodmenus = super.onCreateViewHolder(parent, viewType);
                viewHolderForFoodmenus.setOnClickListener(new viewHolderForMenus.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolderForFoodmenus;
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cart count each time the fragment resumes, so the counter reflects changes
        // made while Cart or another screen was in front.
        fabbtn.setCount(new Database(getContext()).getCountCarts());

    }

    @Override
    public void onDestroyView() {
        // The cast assumes the adapter set in loadmenufromfirebase. Calling cleanup stops that
        // adapter from listening to the query once the view is gone.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

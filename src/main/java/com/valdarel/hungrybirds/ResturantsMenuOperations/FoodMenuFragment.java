/*
 * Shows one restaurant's menu from the Firebase node Resturants/<name>/menus in a vertical list,
 * and lets the user add items to a local cart. onCreateView reads the restaurant name, minimum
 * order, free-delivery value and discount from the hosting resturantActivity. It then calls
 * loadmenufromfirebase, which attaches a live adapter. Typing in the toolbar search swaps that
 * adapter for one over a prefix query. Each row shows either the stored price or a discounted
 * price beside the struck-through original, and its cart icon is red when the Database already
 * holds an item of that name.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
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

public class FoodMenuFragment extends Fragment {
    View view;
      /**
       * Becomes "true" once an item is added from the unfiltered list; nothing in this class sets
       * it back.
       */
      public String isClicked = "false";

    /**
     * flag keeps the raw discount string that rows compare with "0", while pname, pPrice and
     * quantity hold the item most recently added to the cart.
     */
    String Dbname, morder, flag,quantity,pname,pPrice;
      /**
       * mref points at the same menus node as mRef and is the base for search queries; it can only
       * be set after loadmenufromfirebase has created mFirebaseDatabase.
       */
      DatabaseReference mref;int number = 0;
      FirebaseDatabase mFirebaseDatabase;
      DatabaseReference mRef;
      /**
       * Percentage parsed from the same string as flag, so "10" gives 10.0.
       */
      Double discount;
      int checkValue = 0;
      public String isFreeDelivery;
      RecyclerView mRecyclerView;
      GridLayoutManager mLayoutManager;
      LinearLayoutManager mlayoutManager;
      Database database;
      CounterFab fabbtn;
      CardView cardView;
      boolean cameFromTrending = false;

      public FoodMenuFragment() {
        // Required empty public constructor
      }

      /**
       * Adapter position of the row whose item was most recently added, or NO_POSITION before any
       * add.
       */
      private int selectedPosition = RecyclerView.NO_POSITION;
      private SearchView searchView = null;
      private SearchView.OnQueryTextListener queryTextListener;


      @Override
      public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
          // Inflate the layout for this fragment
           view = inflater.inflate(R.layout.menus_viewpager, container, false);
          // Without this, onCreateOptionsMenu is not called and the search action never reaches
          // the toolbar.
          setHasOptionsMenu(true);

          mRecyclerView = view.findViewById(R.id.recyclerViewForFoodMenu);
          fabbtn=view.findViewById(R.id.counter_fab);
          cardView=view.findViewById(R.id.checkOutCARDVIEW);

          mRecyclerView.setHasFixedSize(true);
          mlayoutManager = new LinearLayoutManager(getContext());
          mRecyclerView.setLayoutManager(mlayoutManager);


          database = new Database(getContext());
          // The cast assumes the host is resturantActivity; any other host throws
          // ClassCastException here.
          resturantActivity resturantActivity = (resturantActivity)getActivity();
          Dbname = resturantActivity.getMyData();
          morder = resturantActivity.getMyMInORDER();
          isFreeDelivery=resturantActivity.getIsFreeDelivery();
          flag = resturantActivity.getMyDisCount();
          // The discount string must parse as a number; otherwise parseDouble throws
          // NumberFormatException before the list is loaded.
          discount = Double.parseDouble(resturantActivity.getMyDisCount());
          // This must run before the next line, because it assigns mFirebaseDatabase, which is
          // null until then.
          loadmenufromfirebase(Dbname);
          mref = mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");


          // The counter button and the checkout card both start Cart with the restaurant name,
          // minimum order and free-delivery value as extras.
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
                  localIntent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                  localIntent.putExtra("HOTELNAME",Dbname);
                  localIntent.putExtra("MORDER",morder);
                  startActivity(localIntent);


              }
          });

          return  view;

      }


    /**
     * Builds the unfiltered adapter over every child of the restaurant's menus node and attaches
     * it to the list; it also sets mFirebaseDatabase and mRef for later use.
     */
    private  void loadmenufromfirebase (final String hotelname){
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants").child(hotelname).child("menus");

        // Keeps a local copy of this node synced with the server, so the menu can be read from the
        // local cache.
        mRef.keepSynced(true);

        FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(

                modelForFoodMenu.class,
                R.layout.row_for_food_menu_new,
                viewHolderForMenus.class,


                mRef

                ) {

            // Runs each time a row is bound or rebound. All view state, including the cart icon
            // and its click listener, is set here because holders are recycled between items.
            @Override
            protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, final int position) {


                // A discount string of exactly "0" shows the stored price and hides the
                // discounted-price view. Any other string, even "0.0", takes the discount branch.
                if(flag.equals("0")){

                    viewHolder.setDetails(getActivity(),model.getFprice(),model.getFname(),model.getFlink(),model.getDetails());
                    viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                }
                else {
                    // The price must be an integer string, and the discounted value is truncated,
                    // not rounded: 199 with a discount of 15 gives 199 - 29.85 = 169.15, shown as
                    // 169 beside a struck-through 199.
                    int pprice=Integer.parseInt(getItem(position).getFprice());
                    double pricediscount = pprice * (discount / 100);
                    String price=String.valueOf((int)(pprice-pricediscount));
                    viewHolder.setDetails(getActivity(),price,model.getFname(),model.getFlink(),model.getDetails());
                    viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.rpirceTv.setText(""+pprice);
                    viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);


                }

                // The item name is the cart key, so tapping an item already in the cart only shows
                // a toast and adds nothing.
                viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(!database.isCartExist(model.getFname())) {
                            selectedPosition = viewHolder.getAdapterPosition();
                            pname = model.getFname();
                          // The stored price is whatever text the discounted-price view holds, and
                          // the quantity always starts at one.
                          pPrice = viewHolder.rdisPriceTv.getText().toString();

                          quantity= "1";


                            new Database(getContext()).addToCart(new Order(
                                    pname,
                                    quantity,
                                    pPrice

                            ));

                            isClicked = "true";
                            fabbtn.setVisibility(View.VISIBLE);

                            // The count is read back from the database rather than incremented, so
                            // the badge matches what is stored.
                            fabbtn.setCount(new Database(getContext()).getCountCarts());

                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));


                        }
                        else {
                            Toast.makeText(getContext(),"You All Ready Selected This ",Toast.LENGTH_SHORT).show();
                            viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                        }

                    }
                });


                // The icon is set on every bind so that a recycled holder does not keep the red
                // icon of the item it showed before.
                if(database.isCartExist(model.getFname())){

                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                }
                else {
                    viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                }

            }

            // Gives each new holder a click listener whose callbacks do nothing, so a tap or long
            // press on a row has no effect apart from the cart button.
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
         * Inflates the menu and wires the search widget so that every submitted or changed query
         * rebuilds the list through firebaseSearch.
         */
        @Override
      public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
          inflater.inflate(R.menu.menu, menu);

          final MenuItem item = menu.findItem(R.id.action_search);
          // The cast requires the action view declared for action_search to be the AndroidX
          // SearchView.
          final androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(item);
          searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
              @Override
              public boolean onQueryTextSubmit(String s) {

                  firebaseSearch(s);

                  // Returning false from both callbacks leaves the widget's own default handling
                  // in place.
                  return false;
              }

              @Override
              public boolean onQueryTextChange(String s) {
                  firebaseSearch(s);

                  return false;
              }
          });

          super.onCreateOptionsMenu(menu, inflater);

      }
      /**
       * Lowercases the text and matches the "query" child by prefix. "Piz" becomes "piz", and the
       * range runs from "piz" to "piz" followed by U+F8FF, a high code point, so any stored value
       * starting with "piz" falls inside it. Empty text gives the range from "" to U+F8FF alone.
       */
      private void firebaseSearch(String searchtext){
        String query = searchtext.toLowerCase();
        Query firebaseSearchQuery = mref.orderByChild("query").startAt(query).endAt(query+"\uf8ff");

          FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus> firebaseRecyclerSearch = new
                  FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(
                          modelForFoodMenu.class,
                          R.layout.row_for_food_menu_new,
                          viewHolderForMenus.class,
                          firebaseSearchQuery

                  ) {
                      // Binds rows the same way as the unfiltered adapter, with the same discount
                      // arithmetic, but an add from this list does not set isClicked.
                      @Override
                      protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, int position) {
                          if(flag.equals("0")){

                              viewHolder.setDetails(getActivity(),model.getFprice(),model.getFname(),model.getFlink(),model.getDetails());
                              viewHolder. rdisPriceTv.setVisibility(View.INVISIBLE);


                          }
                          else {
                              int pprice=Integer.parseInt(getItem(position).getFprice());
                              double pricediscount = pprice * (discount / 100);
                              String price=String.valueOf((int)(pprice-pricediscount));
                              viewHolder.setDetails(getActivity(),price,model.getFname(),model.getFlink(),model.getDetails());
                              viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                              viewHolder.rpirceTv.setText(""+pprice);
                              viewHolder. rdisPriceTv.setVisibility(View.VISIBLE);


                          }

                          viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {


                                  if(!database.isCartExist(model.getFname())) {
                                      selectedPosition = viewHolder.getAdapterPosition();
                                      pname = model.getFname();
                                      pPrice = viewHolder.rdisPriceTv.getText().toString();

                                      quantity = "1";


                                      new Database(getContext()).addToCart(new Order(
                                              pname,
                                              quantity,
                                              pPrice

                                      ));

                                      fabbtn.setVisibility(View.VISIBLE);

                                      fabbtn.setCount(new Database(getContext()).getCountCarts());
                                      viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                                      viewHolder.cart.setTag("ic_grade_grey_24dp");

                                      }else {

                                          Toast.makeText(getContext(), "You All Ready Selected This Item  ", Toast.LENGTH_SHORT).show();


                                      }
                                  // After the add or the toast, the icon is recomputed from the
                                  // database, so it turns red only if the item is now stored.
                                  if (database.isCartExist(model.getFname())) {

                                      viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                                  }
                                  else {
                                      viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                                  }


                              }


                          });

                          if(database.isCartExist(model.getFname())){
                              viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                          }
                          else {
                              viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                          }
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


          //set adapter to recyclerview
          ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
          // The previous adapter is cleaned up on the line above so that its database listeners
          // stop before this one takes over.
          mRecyclerView.setAdapter(firebaseRecyclerSearch);

      }
    @Override
      public boolean onOptionsItemSelected(MenuItem item) {

          int id = item.getItemId();
          // Returning false leaves the search item unconsumed, so the framework carries on with
          // its normal handling for it.
          if (id == R.id.action_search) {
              return false;

          }
          if (this.searchView != null) {
              this.searchView.setOnQueryTextListener(queryTextListener);
          }
          return super.onOptionsItemSelected(item);


      }

    /**
     * Refreshes the badge from the stored cart whenever the fragment resumes, for example after
     * returning from the cart screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    /**
     * The cleanup below stops the database listeners of whichever adapter is attached, the search
     * adapter or the full list, once its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

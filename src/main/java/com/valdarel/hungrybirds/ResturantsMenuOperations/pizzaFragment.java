/*
 * Shows one restaurant's pizza dishes in a list fed live from Firebase, and lets the user add
 * dishes to the local cart. onCreateView reads the restaurant key, minimum order, free-delivery
 * value and discount from the host resturantActivity. loadmenufromfirebase then builds a
 * FirebaseRecyclerAdapter over the restaurant's menus, filtered by category. Each row shows either
 * the plain price or a discounted price beside the struck-through original, and its cart icon
 * writes an Order to the local Database. The counter button and the checkout card both open Cart,
 * and onResume refreshes the cart count.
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

public class pizzaFragment extends Fragment {
    RecyclerView mRecyclerView;
    DatabaseReference mref;
    GridLayoutManager mLayoutManager;
    LinearLayoutManager mlayoutManager;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;

    Database database;
    String pname;
    String pPrice;
    String quantity;
    String morder;
    /**
     * Raw discount text from the activity; the exact string "0" selects the plain-price branch in
     * populateViewHolder.
     */
    String flag;
    String isFreeDelivery;
    CounterFab fabbtn;
    String Dbname;
    CardView cardView;
    Double discount;
    int number=0;
    int checkValue=0;
    View view;
    public String isClicked="false";
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view= inflater.inflate(R.layout.menus_viewpager,container,false);
        setHasOptionsMenu(true);

        mRecyclerView=view.findViewById(R.id.recyclerViewForFoodMenu);
      fabbtn=view.findViewById(R.id.counter_fab);
      cardView=view.findViewById(R.id.checkOutCARDVIEW);

        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        database=new Database(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);

        // The host must be a resturantActivity; any other host makes this cast throw
        // ClassCastException.
        resturantActivity resturantActivity=(resturantActivity)getActivity();
        Dbname=resturantActivity.getMyData();
        morder=resturantActivity.getMyMInORDER();
        isFreeDelivery=resturantActivity.getIsFreeDelivery();
        flag=resturantActivity.getMyDisCount();
        // Double.parseDouble throws NumberFormatException if the discount text is not numeric, so
        // the activity must supply a number such as "0" or "15".
        discount=Double.parseDouble(resturantActivity.getMyDisCount());
     // Must run before the next statement, because this call is where mFirebaseDatabase is first
     // assigned; reversing them would call getReference on null.
     loadmenufromfirebase(Dbname);


        mref= mFirebaseDatabase.getReference("Resturants").child(Dbname).child("menus");
        // Both the counter button and the checkout card start Cart with the restaurant key,
        // minimum order and free-delivery value, so Cart gets the same extras from either entry
        // point.
        fabbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cartintent=new Intent(getContext(),Cart.class);
                cartintent.putExtra("HOTELNAME",Dbname);
                cartintent.putExtra("MORDER",morder);
                cartintent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                startActivity(cartintent);
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cartintent=new Intent(getContext(),Cart.class);
                cartintent.putExtra("HOTELNAME",Dbname);
                cartintent.putExtra("MORDER",morder);
                cartintent.putExtra("ISFREEDELIVERY",isFreeDelivery);
                startActivity(cartintent);
            }
        });


        return view;

    }


   /**
    * Builds the adapter for the given restaurant key and attaches it to the list; the adapter
    * keeps listening to the query until cleanup in onDestroyView.
    */
   private void loadmenufromfirebase(final String db) {




       mFirebaseDatabase = FirebaseDatabase.getInstance();
       mRef = mFirebaseDatabase.getReference("Resturants").child(db).child("menus");
        Query firebaseSearchQuery = mRef.orderByChild("category").startAt("pizza").endAt("pizza" + "\uf8ff");
        // Keeps the device copy of the whole menus node synced, so the list can be served from the
        // local cache.
        mRef.keepSynced(true);


       FirebaseRecyclerAdapter<modelForFoodMenu,viewHolderForMenus>
               firebaseRecyclerAdapter=new FirebaseRecyclerAdapter<modelForFoodMenu, viewHolderForMenus>(
                       modelForFoodMenu.class,
                       R.layout.row_for_food_menu_new,
                       viewHolderForMenus.class,
                        firebaseSearchQuery
               ) {
                   @Override
                   protected void populateViewHolder(final viewHolderForMenus viewHolder, final modelForFoodMenu model, int position) {
                       // With no discount, the model price is shown as is and the discounted-price
                       // view is hidden; INVISIBLE keeps its layout space, so rows keep the same
                       // shape.
                       if(flag.equals("0"))
                       {
                           viewHolder.setDetails(getActivity(), model.getFprice(), model.getFname(), model.getFlink(), model.getDetails());
                           viewHolder.rdisPriceTv.setVisibility(View.INVISIBLE);
                       }
                       else
                       {
                           // Integer.parseInt needs the stored price to be a whole-number string;
                           // a value such as "9.99" throws here.
                           int value1 = Integer.parseInt(getItem(position).getFprice());
                           double calculation= value1;
                           double percentage=discount/100.0;
                           // Applies the discount and truncates. A price of 250 at 10 percent
                           // gives 250 - 0.1 * 250 = 225, and 199 at 15 percent gives 169.15,
                           // shown as 169.
                           calculation-=percentage*calculation;
                           int roundValue=(int)calculation;
                           String temValue=String.valueOf(roundValue);
                           viewHolder.setDetails(getActivity(),temValue,model.getFname(), model.getFlink(),model.getDetails());
                           // ORs strike-through into the existing paint flags instead of replacing
                           // them, then puts the undiscounted price in that view.
                           viewHolder.rpirceTv.setPaintFlags(viewHolder.rpirceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                           viewHolder.rpirceTv.setText(""+value1);
                           viewHolder.rdisPriceTv.setVisibility(View.VISIBLE);
                       }


                       // Both branches set the icon because row views are recycled; without the
                       // else, a reused row could keep the red cart of a different dish.
                       if(database.isCartExist(model.getFname())){

                           viewHolder.cart .setImageDrawable(getResources().getDrawable(R.drawable.cartred));

                       }
                       else{

                           viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartcolor));
                       }

                       viewHolder.cart.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // Cart entries are matched by dish name, so a dish already in the
                               // cart is not added again and the user only gets a toast.
                               if(!database.isCartExist(model.getFname()))
                               {

                                   selectedPosition =viewHolder.getAdapterPosition();
                                   pname = model.getFname();
                                   // The stored price is read from the discounted-price view's
                                   // text, so the cart receives whatever text that view holds
                                   // after binding, not the model price.
                                   pPrice = viewHolder.rdisPriceTv.getText().toString();
                                   quantity = "1";
                                   new Database(getContext()).addToCart(new Order(pname, quantity, pPrice));
                                   isClicked="true";

                                   fabbtn.setVisibility(View.VISIBLE);
                                   // The count is reloaded from the local Database after the
                                   // insert, so the badge matches the stored cart.
                                   fabbtn.setCount(new Database(getContext()).getCountCarts());
                                   viewHolder.cart.setImageDrawable(getResources().getDrawable(R.drawable.cartred));
                                   viewHolder.cart.setTag("ic_grade_grey_24dp");
                               }
                               else
                               {
                                   Toast.makeText(getContext(),"You All Ready Selected This ",Toast.LENGTH_SHORT).show();
                               }


                           }
                       });


                }

                   @Override
                   public viewHolderForMenus
                   onCreateViewHolder(ViewGroup parent,int viewType) {
                       // Row click and long-click do nothing; only the cart icon's own listener
                       // reacts to taps.
                       viewHolderForMenus viewHolder = super.onCreateViewHolder(parent, viewType);
                       viewHolder.setOnClickListener(new viewHolderForMenus.ClickListener() {
                           @Override
                           public void onItemClick(View view, final int position) {
                               // just leave this blank.
                           }

                           @Override
                           public void onItemLongClick(View view, int position) {
                               // just leave this blank.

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
        // Re-reads the cart count each time the fragment resumes, so changes made in Cart show on
        // the badge after returning.
        fabbtn.setCount(new Database(getContext()).getCountCarts());
    }

    @Override
    public void onDestroyView() {
        // Stops the adapter's query listener when the view goes away, so no callbacks bind rows
        // into a destroyed view.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

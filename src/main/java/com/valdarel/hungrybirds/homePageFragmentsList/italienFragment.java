/*
 * Lists restaurants from the Firebase "Resturants" node whose "italian" child starts with "YES" in
 * a vertical list, and lets the user open a restaurant or search across all restaurants.
 * onCreateView inflates the layout, sets up the RecyclerView and the database reference, then
 * calls LoadDataIntoVerticalVIews, which attaches a FirebaseUI adapter that binds each row and
 * handles taps. Submitting text in the options-menu search view calls firebaseSearch, which builds
 * a second adapter on a name-prefix query and swaps it in after cleaning up the current one.
 * Tapping an open restaurant starts resturantActivity with its name, image link, discount, minimum
 * order and free-delivery flag as extras; tapping a closed one shows an error toast. onDestroyView
 * cleans up whichever adapter is attached at that moment.
 */
package com.valdarel.hungrybirds.homePageFragmentsList;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class italienFragment extends Fragment {
    View view;
    CounterFab fabbtn;
    int number = 0;
    /**
     * Public, so other code can set it; the click handlers compare this value, not the device SDK
     * level, with Lollipop to choose between a plain launch and an animated one.
     */
    public int version=0;
    int checkValue = 0;
    RecyclerView mRecyclerView;
    CardView cardView;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    LinearLayoutManager mlayoutManager;
    GridLayoutManager mLayoutManager;
    String morder;
    public String isClicked="false";

    String quantity,pname,pPrice,Dbname;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mref;
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Points at the "Resturants" node; it is assigned in onCreateView before any query is built
     * from it.
     */
    DatabaseReference mRef;

    /**
     * The steps run in a fixed order because LoadDataIntoVerticalVIews reads both mRecyclerView
     * and mRef, so both must be set before it is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.returantlistviewpager, container, false);

        ////menu item setup
        setHasOptionsMenu(true);

        //////////////////RecyclerView Initializations
        mRecyclerView = view.findViewById(R.id.recyclerViewForverticleList);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout when rows are added or removed.
        mRecyclerView.setHasFixedSize(true);

        //# means the three display the recylcerview
        //# 1: linearManger 2: gridLayoutManager 3:StaggeredGRidLiayOut manager (masonary manager)
        /////setlayout to the linear layout or grid layout

        mlayoutManager = new LinearLayoutManager(getContext());
        // Rows are stacked in one vertical column.
        mRecyclerView.setLayoutManager(mlayoutManager);
        ////////////////end RecyclerView Initilizations

        //    //call Firebase and Create connection...
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");


         // Attaching the category adapter here also makes sure an adapter exists before
         // firebaseSearch or onDestroyView casts it and calls cleanup.
         LoadDataIntoVerticalVIews();


        return view;
    }

    /**
     * Builds the category adapter and sets it on the list; while the adapter listens, FirebaseUI
     * keeps the rows in step with the database.
     */
    public void LoadDataIntoVerticalVIews() {
        //initialize returant list
        ///////Firebase Section////////////////
        //////firebase adapter
        Query firebaseSearchQuery = mRef.orderByChild("italian").startAt("YES").endAt("YES" + "\uf8ff");
        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> mfirebaseadapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(
                modelForVertical.class,
                R.layout.row_for_verticle_recylcerview,
                viewHolderForMainpageVertical.class,
                firebaseSearchQuery


        ) {
            //this MASTER binding between the model and viewholder Class


            ////This method is called whenever a row is bound
            protected void populateViewHolder(viewHolderForMainpageVertical viewholder, modelForVertical model, int position) {

                // The shared row fields go to the view holder; the badges below are set from
                // getItem(position), which reads the same record as model.
                viewholder.setDetails(getContext(), model.getName(),model.getRatingpoint(),model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());

                ///get data from firebase

                String Discount; Discount = getItem(position).getDiscount();
                // The discount is stored as text, and only exactly "0" hides the label, so "15"
                // shows "15% Discount". Each record must carry a discount string, since equals is
                // called on it directly.
                if (Discount.equals("0")) {
                    viewholder.disview.setVisibility(View.INVISIBLE);
                } else {
                    viewholder.disview.setVisibility(View.VISIBLE);
                    viewholder.disview.setText(Discount + "% Discount");
                }

                String freeDelivery;
                freeDelivery=getItem(position).getFreeDelivery();
                if (Discount.equals("0")) {
                    viewholder.disview.setVisibility(View.INVISIBLE);
                } else {
                    viewholder.disview.setVisibility(View.VISIBLE);
                    viewholder.disview.setText(Discount + "% Discount");
                }
                // Only the exact string "FALSE" hides the free-delivery badge; "TRUE", an empty
                // string or "false" all leave it visible.
                if(freeDelivery.equals("FALSE")){
                    viewholder.deliveryVIew.setVisibility(View.INVISIBLE);
                }else{
                    viewholder.deliveryVIew.setVisibility(View.VISIBLE);
                }

            }
            ////end onBind


            ////////onCreateViewHolder
            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // The superclass inflates the row and creates the holder; attaching the click
                // listener here sets it once per holder rather than on every bind.
                viewHolderForMainpageVertical viewholder = super.onCreateViewHolder(parent, viewType);
                ////////////itemCLick/////////////////
                viewholder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ////ONItem CLick Operations


                        ////get view from relativeView
                        ImageView logoImageview = view.findViewById(R.id.rImageView);


                        // The position comes from the click, so getItem reads the record shown in
                        // that row at the moment of the tap.
                        String mName = getItem(position).getName();
                        String mImageLink = getItem(position).getImage();
                        String mOrder = getItem(position).getMorder();
                        String Discount; Discount=getItem(position).getDiscount();

                        String freeDelivery; freeDelivery=getItem(position).getFreeDelivery();
                        String IsOpen=getItem(position).getIsOPen();
                        // A restaurant counts as open when its flag contains "YES"; "YES" passes,
                        // while "NO" falls through to the error toast.
                        if (IsOpen.contains("YES")){



                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            //Pass Data to next Actiivty
                            if(version < Build.VERSION_CODES.LOLLIPOP){
                                intent.putExtra("NAME",mName);
                                intent.putExtra("DISCOUNT",Discount);
                                intent.putExtra("IMAGELINK",mImageLink);
                                intent.putExtra("ISFREEDELIVERY",freeDelivery);
                                intent.putExtra("MINORDERS",mOrder);
                                startActivity(intent);
                            }else{
                                // Animates the logo image into the next screen under its
                                // transition name; requireNonNull throws if the image view has no
                                // transition name.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),logoImageview, Objects.requireNonNull(ViewCompat.getTransitionName(logoImageview)));

                                intent.putExtra("NAME",mName);
                                intent.putExtra("DISCOUNT",Discount);
                                intent.putExtra("IMAGELINK",mImageLink);

                                intent.putExtra("MINORDERS",mOrder);
                                intent.putExtra("ISFREEDELIVERY",freeDelivery);
                                // Both branches put the same five extra keys, and
                                // resturantActivity has to read them by these exact names.
                                startActivity(intent,options.toBundle());
                            }

                        }else{
                            // A closed restaurant is not opened; the user sees its name with a
                            // closed message instead.
                            Toasty.error(getContext(), mName + " is Closed ." , Toast.LENGTH_SHORT).show();

                        }



                    }

                    // A long press does nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }

                });
                return viewholder;
            }


        };
        // Replaces any adapter set earlier; this is the adapter that the first call to
        // firebaseSearch cleans up.
        mRecyclerView.setAdapter(mfirebaseadapter);

    }

    /////Onclick of search Button  serach algorthim work
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // Adds the search item; setHasOptionsMenu(true) in onCreateView is what makes the fragment
        // receive this callback.
        menuInflater.inflate(R.menu.menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The action view is cast to the AppCompat SearchView, so the menu resource must declare
        // that class for this item or the cast throws ClassCastException. This local variable
        // shadows the searchView field.
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Search runs only on submit; returning false lets the SearchView also carry out
                // its default submit handling.
                firebaseSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not filter the list.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, menuInflater);
    }


    private void firebaseSearch(String searchText) {
        String querytext = searchText.toLowerCase();

        Query mquery = mRef.orderByChild("query").startAt(querytext).endAt(querytext + "\uf8ff");

        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(

                modelForVertical.class,
                R.layout.row_for_verticle_recylcerview,
                viewHolderForMainpageVertical.class,
                mquery

        ) {
            //this MASTER binding between the model and viewholder Class


            ////This method is called whenever a row is bound
            protected void populateViewHolder(viewHolderForMainpageVertical viewholder, modelForVertical model, int position) {

                viewholder.setDetails(getContext(), model.getName(),model.getRatingpoint(),model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());

            }


            ////////onCreateViewHolder
            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // As in the category adapter, the listener is attached once, when the holder is
                // created.
                viewHolderForMainpageVertical viewholder = super.onCreateViewHolder(parent, viewType);
                ////////////itemCLick/////////////////
                viewholder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ////ONItem CLick Operations


                        ////get view from relativeView
                        ImageView logoImageview = view.findViewById(R.id.rImageView);


                        String mName = getItem(position).getName();
                        String mImageLink = getItem(position).getImage();
                        String mOrder = getItem(position).getMorder();
                        String Discount; Discount=getItem(position).getDiscount();
                        String IsOpen=getItem(position).getIsOPen();
                        if (IsOpen.contains("YES")){


                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            // The free-delivery extra is added before the branch, so both launch
                            // paths carry it.
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());
                            //Pass Data to next Actiivty
                            if(version < Build.VERSION_CODES.LOLLIPOP){
                                intent.putExtra("NAME",mName);
                                intent.putExtra("IMAGELINK",mImageLink);
                                intent.putExtra("DISCOUNT",Discount);
                                intent.putExtra("MINORDERS",mOrder);
                                startActivity(intent);
                            }else{
                                // Same shared-element launch as the category list; it throws if
                                // the logo has no transition name.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),logoImageview, Objects.requireNonNull(ViewCompat.getTransitionName(logoImageview)));

                                intent.putExtra("NAME",mName);
                                intent.putExtra("DISCOUNT",Discount);
                                intent.putExtra("IMAGELINK",mImageLink);
                                intent.putExtra("MINORDERS",mOrder);
                                startActivity(intent,options.toBundle());
                            }



                        }else{
                            // A closed restaurant in the search results gets the same error toast.
                            Toasty.error(getContext(), mName + " is Closed ." , Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }

                });
                return viewholder;
            }


        };
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
        // The previous adapter, whether the category list or an earlier search, is cleaned up
        // first so its database listener stops before this one takes over. That cast relies on an
        // adapter already being set, which onCreateView ensures.
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    } ///end search method


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is reported as not handled here, so its action view handles it.
        if (id == R.id.action_search) {
            return false;
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Once the view is torn down, cleanup stops the listener of whichever adapter is attached,
        // whether category or search results.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Lists restaurants under the Firebase "Resturants" node whose indian child begins with "YES", and
 * lets a toolbar search replace that list. onCreateView sets up the RecyclerView and mRef and then
 * calls LoadDataIntoVerticalVIews, which attaches the category adapter. A submitted search goes to
 * firebaseSearch, which cleans up the attached adapter and attaches one built on a lowercase
 * prefix query. In both lists, tapping an open restaurant starts resturantActivity with its
 * details as extras; tapping a closed one shows an error toast. onDestroyView cleans up whichever
 * adapter is attached at that point.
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

public class indianFragmentLIST extends Fragment {



    View view;
    int number = 0;
    int checkValue = 0;

    public String isClicked = "false";

    String Dbname;
    LinearLayoutManager mlayoutManager;
    GridLayoutManager mLayoutManager;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    RecyclerView mRecyclerView;
    String pname, pPrice, quantity, morder;

    DatabaseReference mref;

    private SearchView.OnQueryTextListener queryTextListener;

    CounterFab fabbtn;
    CardView cardView;

    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * This framework-type SearchView field is separate from the appcompat SearchView created
     * locally in onCreateOptionsMenu.
     */
    private SearchView searchView = null;
    /**
     * The click handlers test this field, not the device SDK level, against LOLLIPOP. At its
     * initial 0 they skip the scene transition.
     */
    public int version = 0;


    /**
     * Options menu support is enabled here so that the search item is inflated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.resturant_fragment2, container, false);
        setHasOptionsMenu(true);


        mRecyclerView = view.findViewById(R.id.recyclerViewresturantList2);
        mRecyclerView.setHasFixedSize(true);

        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);

        // mRef is set before the load, because LoadDataIntoVerticalVIews builds its query from it.
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");


        LoadDataIntoVerticalVIews();


        return view;

    }


    /**
     * This attaches the first adapter. firebaseSearch later casts and cleans up that adapter, so
     * it must exist before a search runs.
     */
    public void LoadDataIntoVerticalVIews() {



        Query firebaseSearchQuery = mRef.orderByChild("indian").startAt("YES").endAt("YES" + "\uf8ff");



        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>

                (modelForVertical.class, R.layout.row_for_verticle_recylcerview, viewHolderForMainpageVertical.class, firebaseSearchQuery) {

            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, final modelForVertical model, int position) {

                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());

                // Discount must be non-null. "0" hides the badge; for example, "20" shows "20%
                // Discount".
                final String discount = getItem(position).getDiscount();

                if(discount.equals("0")){

                    viewHolder.disview.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount+"% Discount");
                }


                final String freeDelivery = getItem(position).getFreeDelivery();

                if(discount.equals("0")){


                    viewHolder.disview.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount+"% Discount");

                }

                // The free-delivery badge hides only for the exact string "FALSE"; any other
                // non-null value shows it.
                if(freeDelivery.equals("FALSE")){

                    viewHolder.deliveryVIew.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.deliveryVIew.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // The listener is attached when the holder is created, not on each bind. It reads
                // the item for the position it receives at click time.
                final viewHolderForMainpageVertical viewHolderForMainpageVertical = super.onCreateViewHolder(parent, viewType);

                viewHolderForMainpageVertical.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        final ImageView rImageView = view.findViewById(R.id.rImageView);

                        //create an intent and put the values in there
                        final String rName= getItem(position).getName();
                        final String rImageLink= getItem(position).getImage();
                        final  String rMinOrder= getItem(position).getMorder();
                        final  String rDiscount= getItem(position).getDiscount();
                        final String rFreeDelivery = getItem(position).getFreeDelivery();

                        final  String isOpen= getItem(position).getIsOPen();

                        // Any open flag that contains "YES" lets the tap through. Other values,
                        // such as "NO", show the closed toast.
                        if(isOpen.contains("YES")) {

                            Intent intent = new Intent(getContext(), resturantActivity.class);


                            // Both paths send the same five extras. Only the second passes a
                            // shared-element transition bundle.
                            if(version < Build.VERSION_CODES.LOLLIPOP) {

                                intent.putExtra("NAME", rName);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("MINORDERS", rMinOrder);
                                intent.putExtra("ISFREEDELIVERY",rFreeDelivery);

                                startActivity(intent);

                            }else {
                                // This throws if rImageView has no transition name, because the
                                // shared element needs one to be matched in resturantActivity.
                                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(indianFragmentLIST.this.getActivity(),

                                        rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("MINORDERS", rMinOrder);
                                intent.putExtra("ISFREEDELIVERY",rFreeDelivery);

                                startActivity(intent, optionsCompat.toBundle());


                            }
                        }else {

                            Toasty.error(getContext(),rName+" is Closed .",Toast.LENGTH_SHORT).show();
                        }


                    }

                    // A long press has no action.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolderForMainpageVertical;

            }


        };
        mRecyclerView.setAdapter(adapter);


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The menu's action view must be an appcompat SearchView for this cast to succeed.
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Only a submit triggers a search. Text changes return false and do nothing.
                firebaseSearch(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {


                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each call replaces the attached adapter with a new one over a search query.
     */
    private void firebaseSearch(String s) {


        // Firebase range bounds are case-sensitive, so the lowercased term only matches lowercase
        // query values. For example, "Bir" becomes "bir", which matches "biryani house".
        String query= s.toLowerCase();



        Query firebaseSearchQuery = mRef.orderByChild("query").startAt(query).endAt(query + "\uf8ff");


        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>

                (modelForVertical.class, R.layout.row_for_verticle_recylcerview, viewHolderForMainpageVertical.class, firebaseSearchQuery) {

            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, final modelForVertical model, int position) {

                // Search rows here bind only the holder's details and set neither the discount nor
                // the delivery badge.
                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());


            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                final viewHolderForMainpageVertical viewHolderForMainpageVertical = super.onCreateViewHolder(parent, viewType);

                viewHolderForMainpageVertical.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        final ImageView rImageView = view.findViewById(R.id.rImageView);

                        //create an intent and put the values in there
                        final String rName= getItem(position).getName();
                        final String rImageLink= getItem(position).getImage();
                        final  String rMinOrder= getItem(position).getMorder();
                        final  String rDiscount= getItem(position).getDiscount();
                        final  String isOpen= getItem(position).getIsOPen();

                        if(isOpen.contains("YES")) {

                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            // The free-delivery flag is read directly from the item and added
                            // before the branch, so both launch paths include it.
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());


                            // As in the category list, the branch depends on the version field,
                            // not the device.
                            if(version < Build.VERSION_CODES.LOLLIPOP) {

                                intent.putExtra("NAME", rName);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("MINORDERS", rMinOrder);

                                startActivity(intent);

                            }else {
                                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(indianFragmentLIST.this.getActivity(),

                                        rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("MINORDERS", rMinOrder);
                                startActivity(intent, optionsCompat.toBundle());


                            }
                        }else {

                            Toasty.error(getContext(),rName+" is Closed .",Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolderForMainpageVertical;

            }


        };
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
        // The previous adapter has just been cleaned up, so its database listener stops before
        // this one takes over.
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * The search item returns false, so the fragment does not consume it. Other items fall through
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {

            return false;

        } else {

            if (searchView != null) {
                searchView.setOnQueryTextListener(queryTextListener);
            }
            return super.onOptionsItemSelected(item);


        }

    }

    /**
     * This stops the attached adapter's listener when the view is destroyed; that adapter is the
     * latest one firebaseSearch attached, if any.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

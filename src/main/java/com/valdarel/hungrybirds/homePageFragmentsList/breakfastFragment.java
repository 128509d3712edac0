/*
 * Lists the restaurants from the Firebase "Resturants" node whose breakfast value starts with
 * "YES", and opens a restaurant's menu screen when an open one is tapped. onCreateView prepares
 * the RecyclerView and calls LoadDataIntoVerticalVIews, which installs a FirebaseRecyclerAdapter
 * filtered on the breakfast child. A submitted toolbar search calls firebaseSearch, which cleans
 * up that adapter and installs one filtered on the query child instead. Both adapters bind rows
 * through viewHolderForMainpageVertical and send name, image link, minimum order, discount and
 * free-delivery flag to resturantActivity as extras. The installed adapter is cleaned up in
 * onDestroyView.
 */
package com.valdarel.hungrybirds.homePageFragmentsList;

import android.content.Context;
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
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class breakfastFragment extends Fragment {

    CardView cardView;
    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Root reference shared by the breakfast listing query and the search query; it is assigned in
     * onCreateView, before either adapter is built.
     */
    DatabaseReference mRef;
    int number = 0;
    int checkValue = 0;
    public String isClicked = "false";
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView searchView=null;
    private SearchView.OnQueryTextListener queryTextListener;
    GridLayoutManager mLayoutManager;
    View view;
    String morder;
    CounterFab fabbtn;
    DatabaseReference mref;
    String Dbname;
    String pname;
    String pPrice;
    String quantity;
    /**
     * version is public and initialised to 0, below Build.VERSION_CODES.LOLLIPOP, so tapping a row
     * uses plain startActivity unless a caller sets it to LOLLIPOP or higher, which enables the
     * scene-transition branch.
     */
    LinearLayoutManager mlayoutManager;public int version =0;
    /**
     * Taken from the inflated view in onCreateView; the search adapter's closed-restaurant toast
     * uses it.
     */
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag leaves attaching the view to container to the fragment manager.
        view=inflater.inflate(R.layout.resturant_fragment2,container,false);
        setHasOptionsMenu(true);
        context=view.getContext();
        mRecyclerView=view.findViewById(R.id.recyclerViewresturantList2);
        // The RecyclerView's size is independent of its contents, so item inserts and removals
        // from Firebase need no full relayout.
        mRecyclerView.setHasFixedSize(true);

        setHasOptionsMenu(true);
        mlayoutManager=new LinearLayoutManager(getContext());
        // use a linear layout manager


        mRecyclerView.setLayoutManager(mlayoutManager);
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");//Database with name "Resturants"
        // Needs mRef and the layout manager already set. The adapter it installs is the one
        // firebaseSearch and onDestroyView later clean up, so it must exist before either runs.
        LoadDataIntoVerticalVIews();
        return view;
    }

    /**
     * Builds and installs the default breakfast list. Restaurants are ordered by their breakfast
     * child and kept in the range from "YES" to "YES" followed by a very high code point, so any
     * value starting with "YES" matches, such as "YES" or "YES ALL DAY", while "Yes" or "NO" do
     * not, because the comparison is case sensitive.
     */
    public void LoadDataIntoVerticalVIews(){


        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> adapter= new
                FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(
                        modelForVertical.class,
                        R.layout.row_for_verticle_recylcerview,
                        viewHolderForMainpageVertical.class,
                        mRef.orderByChild("breakfast").startAt("YES").endAt("YES"+"\uf8ff")
                ) {
                    @Override
                    protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, int position) {

                        // Sets the shared row fields; the badges below use getItem(position), the
                        // same record the adapter passed in as model.
                        viewHolder.setDetails(getContext(),model.getName(),model.getRatingpoint(),model.getMtime(),model.getMorder(),model.getImage(),model.getAddress(),model.getIsOPen());

                        String discount=getItem(position).getDiscount();
                        // Visibility is set in both branches because recycled holders carry over
                        // the last row's state. Exactly "0" hides the discount badge; anything
                        // else shows it, so "20" displays "20% Discount". The text is written even
                        // when the badge is hidden.
                        if(discount.equals("0")){
                            viewHolder.disview.setVisibility(View.INVISIBLE);
                            viewHolder.disview.setText(discount+"% Discount");
                        }
                        else{
                            viewHolder.disview.setVisibility(View.VISIBLE);
                            viewHolder.disview.setText(discount+"% Discount");
                        }
                        String isFreeDeliv=getItem(position).getFreeDelivery();
                        if(discount.equals("0")){
                            viewHolder.disview.setVisibility(View.INVISIBLE);
                        }
                        else{
                            viewHolder.disview.setVisibility(View.VISIBLE);
                            viewHolder.disview.setText(discount+"% Discount");
                        }
                        // The free-delivery badge is hidden only for the exact string "FALSE"; any
                        // other value, including "false", keeps it visible, since equals is case
                        // sensitive.
                        if(isFreeDeliv.equals("FALSE")){
                            viewHolder.deliveryVIew.setVisibility(View.INVISIBLE);
                        }
                        else{
                            viewHolder.deliveryVIew.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                        // The listener is set up once per holder. It looks up the record by the
                        // position passed at click time, so a recycled holder opens whichever
                        // restaurant it currently shows.
                        viewHolderForMainpageVertical viewHolder= super.onCreateViewHolder(parent, viewType);
                        viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The tapped row's image is the shared element that the transition
                                // animates into the next screen.
                                ImageView imageView = view.findViewById(R.id.rImageView);
                                String rName = getItem(position).getName();
                                String rImageLink = getItem(position).getImage();
                                String rMinOredrs = getItem(position).getMorder();
                                String rDiscount = getItem(position).getDiscount();
                                String isFreeDeli=getItem(position).getFreeDelivery();
                                String isOpen =getItem(position).getIsOPen();

                                // Open means the isOPen value contains "YES" somewhere in it;
                                // otherwise the tap only shows a closed toast and nothing is
                                // started.
                                if(isOpen.contains("YES")) {

                                    Intent intent = new Intent(getContext(), resturantActivity.class);

                                    // The two branches add identical extras and differ only in
                                    // passing a transition bundle to startActivity.
                                    if (version < Build.VERSION_CODES.LOLLIPOP) {
                                        intent.putExtra("NAME", rName);
                                        intent.putExtra("IMAGELINK", rImageLink);
                                        intent.putExtra("MINORDERS", rMinOredrs);
                                        intent.putExtra("DISCOUNT", rDiscount);
                                        intent.putExtra("ISFREEDELIVERY", isFreeDeli);
                                        startActivity(intent);
                                    }else{
                                        // Uses the row image and its transition name as the shared
                                        // element; requireNonNull throws if that image has no
                                        // transition name.
                                        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                                getActivity(),
                                                imageView,
                                                Objects.requireNonNull(ViewCompat.getTransitionName(imageView))
                                        );
                                        intent.putExtra("NAME", rName);
                                        intent.putExtra("IMAGELINK", rImageLink);
                                        intent.putExtra("MINORDERS", rMinOredrs);
                                        intent.putExtra("DISCOUNT", rDiscount);
                                        intent.putExtra("ISFREEDELIVERY", isFreeDeli);
                                        startActivity(intent, activityOptionsCompat.toBundle());
                                    }
                                }
                                else{
                                    // Error-styled toast that names the restaurant, e.g. "Oven is
                                    // Closed ." for a restaurant named Oven; it uses getContext()
                                    // here, not the stored context field.
                                    Toasty.error(getContext(), rName+" is Closed .", Toast.LENGTH_SHORT).show();
                                }

                            }

                            // A long press is accepted and ignored.
                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });

                        return viewHolder;
                    }



                };

        // This adapter is fetched back through getAdapter by firebaseSearch and onDestroyView so
        // it can be cleaned up.
        mRecyclerView.setAdapter(adapter);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called because onCreateView enabled the options menu. The search item's action view is
        // cast to the AndroidX SearchView, which fails if the menu declares a different class.
        inflater.inflate(R.menu.menu, menu);
        final MenuItem search = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(search);
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list is re-queried only on submit; returning false lets the SearchView also
                // apply its default submit behaviour.
                firebaseSearch(query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // No need to do anything here
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);


    }

    /**
     * Swaps the list for restaurants whose query child starts with the lowercased text. Because
     * only the query child is tested, results are not limited to breakfast places. For example,
     * "Eggs" becomes "eggs" and matches query values from "eggs" up to "eggs" plus a high code
     * point, such as "eggs" or "eggshop".
     */
    private void firebaseSearch(String searchText) {
        String query = searchText.toLowerCase();//the search text is matched in lower case

        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> firebaseRecyclerAdapter = new
                FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(

                        modelForVertical.class,
                        R.layout.row_for_verticle_recylcerview,
                        viewHolderForMainpageVertical.class,
                        mRef.orderByChild("query").startAt(query).endAt(query+"\uf8ff") // prefix match on the "query" child
                ) {
                    @Override
                    protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, int position) {
                        viewHolder.setDetails(getContext(),model.getName(),model.getRatingpoint(),model.getMtime(),model.getMorder(),model.getImage(),model.getAddress(),model.getIsOPen());
                    }

                    @Override
                    public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                        viewHolderForMainpageVertical viewHolder= super.onCreateViewHolder(parent, viewType);

                        viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ImageView imageView = view.findViewById(R.id.rImageView);
                                String rName = getItem(position).getName();
                                String rImageLink = getItem(position).getImage();
                                String rMinOredrs = getItem(position).getMorder();
                                String rDiscount = getItem(position).getDiscount();
                                // Unlike the breakfast list, search results show no discount or
                                // delivery badges.
                                String isOpen =getItem(position).getIsOPen();
                                if(isOpen.contains("YES")){
                                    Intent i = new Intent(getContext(), resturantActivity.class);
                                    // The free-delivery flag is read straight from the record and
                                    // added before the version check, so both branches carry it.
                                    i.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());


                                    // Same gate as the listing: at version 0 the intent starts
                                    // without a transition.
                                    if (version < Build.VERSION_CODES.LOLLIPOP) {
                                        i.putExtra("NAME", rName);
                                        i.putExtra("IMAGELINK", rImageLink);
                                        i.putExtra("MINORDERS", rMinOredrs);
                                        i.putExtra("DISCOUNT", rDiscount);
                                        startActivity(i);
                                    }else{
                                        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                                getActivity(),
                                                imageView,
                                                Objects.requireNonNull(ViewCompat.getTransitionName(imageView))
                                        );

                                        i.putExtra("NAME", rName);
                                        i.putExtra("IMAGELINK", rImageLink);
                                        i.putExtra("MINORDERS", rMinOredrs);
                                        i.putExtra("DISCOUNT", rDiscount);
                                        startActivity(i, activityOptionsCompat.toBundle());
                                    }
                                }
                                else{
                                    // This toast uses the context field captured in onCreateView.
                                    Toasty.error(context, rName+" is Closed .", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });


                        return viewHolder;
                    }

                };
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
        // The old adapter is cleaned up on the line above before this one is installed, so its
        // database listeners stop first. That call assumes an adapter is already set, which
        // onCreateView ensures; every further search repeats the swap.
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning false for the search item lets the menu expand its action view. Other items
        // reach the superclass, after queryTextListener is set on the searchView field if that
        // field is non-null.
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
     * Cleans up the adapter installed at this point, either the breakfast listing or the latest
     * search, so it stops listening to the database after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Lists the restaurants from the Firebase "Resturants" node whose category starts with "bakery",
 * and opens a restaurant's menu screen when an open one is tapped. onCreateView builds the
 * RecyclerView and calls LoadDataIntoVerticalVIews, which installs a FirebaseRecyclerAdapter
 * filtered on the category child. Submitting text in the toolbar SearchView calls firebaseSearch,
 * which cleans up the installed adapter and swaps in one filtered on the query child. Both
 * adapters bind rows through viewHolderForMainpageVertical and pass the tapped row's name, image
 * link, minimum order, discount and free-delivery flag to resturantActivity as intent extras.
 * onDestroyView cleans up whichever adapter is installed at that time.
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

public class bakeryFragment extends Fragment {

    CardView cardView;
    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Base reference for both the category listing query and the search query; it is set in
     * onCreateView, so it must be assigned before either adapter is built.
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
     * version is public and starts at 0, which is below Build.VERSION_CODES.LOLLIPOP, so the click
     * handlers take the plain startActivity path unless some caller raises it to LOLLIPOP or
     * above, which selects the shared-element transition branch instead.
     */
    LinearLayoutManager mlayoutManager;public int version =0;
    /**
     * Captured from the inflated view in onCreateView; the listing adapter's closed-restaurant
     * toast uses it.
     */
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        view=inflater.inflate(R.layout.resturant_fragment2,container,false);
        setHasOptionsMenu(true);
        context=view.getContext();
        mRecyclerView=view.findViewById(R.id.recyclerViewresturantList2);
        // The list's own bounds do not depend on how many rows Firebase delivers, which lets
        // RecyclerView skip a full relayout when items are inserted or removed.
        mRecyclerView.setHasFixedSize(true);

        setHasOptionsMenu(true);
        mlayoutManager=new LinearLayoutManager(getContext());
        // use a linear layout manager


        mRecyclerView.setLayoutManager(mlayoutManager);
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");//Database with name "Resturants"
        // Must run after mRef and the layout manager are set: it reads mRef for its query, and
        // firebaseSearch and onDestroyView later expect the adapter it installs to be present.
        LoadDataIntoVerticalVIews();
        return view;
    }

    /**
     * Builds and installs the default bakery list. The query orders restaurants by their category
     * child and keeps the range from "bakery" to "bakery" followed by a very high code point,
     * which matches every category value that begins with "bakery", such as "bakery" or "bakery
     * cafe", but not "Bakery", because the comparison is case sensitive.
     */
    public void LoadDataIntoVerticalVIews(){


        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> adapter= new
                FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(
                        modelForVertical.class,
                        R.layout.row_for_verticle_recylcerview,
                        viewHolderForMainpageVertical.class,
                        mRef.orderByChild("category").startAt("bakery").endAt("bakery"+"\uf8ff")
                ) {
                    @Override
                    protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, int position) {

                        // Fills the shared row fields; the badge logic below reads discount and
                        // free-delivery through getItem(position), which refers to the same record
                        // as model.
                        viewHolder.setDetails(getContext(),model.getName(),model.getRatingpoint(),model.getMtime(),model.getMorder(),model.getImage(),model.getAddress(),model.getIsOPen());

                        String discount=getItem(position).getDiscount();
                        // Both branches set visibility explicitly because a recycled holder keeps
                        // the previous row's state. A discount of exactly "0" hides the badge; any
                        // other value shows it, so "15" displays "15% Discount". The text is set
                        // even while the badge is hidden.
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
                        // Only the exact upper-case string "FALSE" hides the free-delivery badge;
                        // "false", "TRUE" or any other value leaves it visible, because equals is
                        // case sensitive.
                        if(isFreeDeliv.equals("FALSE")){
                            viewHolder.deliveryVIew.setVisibility(View.INVISIBLE);
                        }
                        else{
                            viewHolder.deliveryVIew.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                        // The click listener is attached once, when the holder is created, rather
                        // than on every bind. The position passed at click time is used to look up
                        // the record, so a recycled holder opens the restaurant it currently
                        // shows.
                        viewHolderForMainpageVertical viewHolder= super.onCreateViewHolder(parent, viewType);
                        viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The row's image becomes the shared element of the scene
                                // transition, so it is looked up inside the clicked row view.
                                ImageView imageView = view.findViewById(R.id.rImageView);
                                String rName = getItem(position).getName();
                                String rImageLink = getItem(position).getImage();
                                String rMinOredrs = getItem(position).getMorder();
                                String rDiscount = getItem(position).getDiscount();
                                String isFreeDeli=getItem(position).getFreeDelivery();
                                String isOpen =getItem(position).getIsOPen();

                                // A restaurant counts as open when its isOPen value contains "YES"
                                // anywhere; any other value, including lower-case "yes", shows the
                                // closed toast instead of navigating.
                                if(isOpen.contains("YES")) {

                                    Intent intent = new Intent(getContext(), resturantActivity.class);

                                    // Both branches add the same five extras; they differ only in
                                    // whether a transition bundle is passed to startActivity.
                                    if (version < Build.VERSION_CODES.LOLLIPOP) {
                                        intent.putExtra("NAME", rName);
                                        intent.putExtra("IMAGELINK", rImageLink);
                                        intent.putExtra("MINORDERS", rMinOredrs);
                                        intent.putExtra("DISCOUNT", rDiscount);
                                        intent.putExtra("ISFREEDELIVERY", isFreeDeli);
                                        startActivity(intent);
                                    }else{
                                        // Pairs the row image with its transition name so the
                                        // opened screen can animate it in; requireNonNull throws
                                        // if the row image has no transition name.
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
                                    // Shows an error-styled toast naming the restaurant, e.g. a
                                    // restaurant named Oven produces "Oven is Closed .".
                                    Toasty.error(context, rName+" is Closed ." , Toast.LENGTH_SHORT).show();
                                }

                            }

                            // Long presses are received but do nothing.
                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });

                        return viewHolder;
                    }



                };

        // firebaseSearch and onDestroyView later fetch this adapter back through getAdapter to
        // clean it up.
        mRecyclerView.setAdapter(adapter);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs because onCreateView called setHasOptionsMenu(true). The action view is cast to the
        // AndroidX SearchView, so the menu's search item must declare that class as its action
        // view or the cast fails.
        inflater.inflate(R.menu.menu, menu);
        final MenuItem search = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(search);
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching happens only on submit; returning false leaves the SearchView to carry
                // out its own default submit handling as well.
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
     * Replaces the list with restaurants whose query child starts with the lowercased search text.
     * The filter tests only the query child, so it can match restaurants in any category, not only
     * bakeries. For example, submitting "Cake" searches the range from "cake" to "cake" plus a
     * high code point, which matches "cake" and "cakehouse".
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
                                // Search result rows show no discount or delivery badges.
                                String isOpen =getItem(position).getIsOPen();
                                if(isOpen.contains("YES")){
                                Intent i = new Intent(getContext(), resturantActivity.class);
                                // The free-delivery extra is added before the version check, so
                                // both branches send the same five extras as the listing does.
                                i.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());


                                // Same gate as the listing: with version at its initial 0, the
                                // plain startActivity path runs.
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
                                    // This toast uses getContext() instead of the stored context
                                    // field.
                                    Toasty.error(getContext(), rName+" is Closed .", Toast.LENGTH_SHORT).show();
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
        // The line above cleans up the previous adapter first so its database listeners stop
        // before the new one takes over. This assumes an adapter is already installed, which
        // LoadDataIntoVerticalVIews ensures from onCreateView. Each further search repeats the
        // swap.
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning false for the search item leaves it unconsumed so the menu can expand its
        // action view. Any other item goes to the superclass, after queryTextListener is
        // reattached to the searchView field when that field is non-null.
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
     * Stops whichever adapter is installed, listing or search, from listening to the database once
     * the view is gone, so updates no longer reach a destroyed RecyclerView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

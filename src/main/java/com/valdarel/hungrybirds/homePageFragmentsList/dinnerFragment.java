/*
 * Lists the restaurants whose "dinner" child starts with "YES" in a RecyclerView that the Firebase
 * Realtime Database keeps current. A query submitted in the toolbar search replaces that list with
 * a name-prefix search. onCreateView creates the list and the "Resturants" reference, which both
 * LoadDataIntoVerticalVIews and firebaseSearch read. Each list has its own
 * FirebaseRecyclerAdapter, whose row clicks open resturantActivity with the restaurant's details
 * as extras, or show a closed toast. A search cleans up the current adapter before installing its
 * replacement, and onDestroyView cleans up whichever adapter is installed at that point.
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
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class dinnerFragment extends Fragment {
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Assigned in onCreateView to the "Resturants" node. Both the category query and the search
     * query start from it, so they need onCreateView to have run.
     */
    DatabaseReference mRef;
    public String isClicked = "false";
    RecyclerView mRecyclerView;
    LinearLayoutManager mlayoutManager;
    GridLayoutManager mLayoutManager;
    CardView cardView;
    CounterFab fabbtn;
    DatabaseReference mref;
    String quantity, Dbname, pPrice, pname, morder;
    private int selectedPosition = RecyclerView.NO_POSITION;
    int number = 0, checkValue = 0;
    View view;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * Checked against LOLLIPOP in all click handlers; with its initial 0 every launch takes the
     * branch without a shared-element transition.
     */
    public int version = 0;

    /**
     * The layout manager is attached before LoadDataIntoVerticalVIews sets the adapter, so the
     * first rows can be laid out as soon as data arrives. setHasOptionsMenu(true) makes the host
     * build the options menu, which carries the search box.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.resturant_fragment2, container, false);
        setHasOptionsMenu(true);
        mRecyclerView = view.findViewById(R.id.recyclerViewresturantList2);
        // Declares that item changes never resize the RecyclerView itself, so each live update
        // avoids a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        setHasOptionsMenu(true);
        mRecyclerView.setLayoutManager(mlayoutManager);
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        LoadDataIntoVerticalVIews();
        return view;
    }

    /**
     * Builds the dinner adapter. Children are ordered by "dinner" and kept only between "YES" and
     * "YES" plus U+F8FF, so values must begin with "YES". For example, "YES" is listed, but "Yes"
     * and "NO" are not. The adapter follows database changes until cleanup is called on it.
     */
    public void LoadDataIntoVerticalVIews() {
        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> adapterAutomatic =
                new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(modelForVertical.class,
                        R.layout.row_for_verticle_recylcerview, viewHolderForMainpageVertical.class,
                        mRef.orderByChild("dinner").startAt("YES").endAt("YES" + "\uf8ff")) {
                    @Override
                    protected void populateViewHolder(viewHolderForMainpageVertical viewHolderForMainpageVertical, modelForVertical modelForVertical, int i) {
                        // Binds name, rating, time, minimum order, image, address and open state;
                        // the badge logic below reads the same row again through getItem(i).
                        viewHolderForMainpageVertical.setDetails(getContext(), modelForVertical.getName(), modelForVertical.getRatingpoint(), modelForVertical.getMtime(), modelForVertical.getMorder(), modelForVertical.getImage(), modelForVertical.getAddress(), modelForVertical.getIsOPen());
                        String freeDelivery;
                        String discount;
                        discount = getItem(i).getDiscount();
                        // Exactly "0" hides the discount label; any other value such as "20" shows
                        // "20% Discount". A null discount would throw on equals.
                        if (discount.equals("0")) {
                            viewHolderForMainpageVertical.disview.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolderForMainpageVertical.disview.setVisibility(View.VISIBLE);
                            viewHolderForMainpageVertical.disview.setText(discount + "% Discount");
                        }
                        freeDelivery = getItem(i).getFreeDelivery();
                        if (discount.equals("0")) {
                            viewHolderForMainpageVertical.disview.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolderForMainpageVertical.disview.setVisibility(View.VISIBLE);
                            viewHolderForMainpageVertical.disview.setText(discount + "% Discount");
                        }
                        // The free-delivery badge hides only for the exact string "FALSE";
                        // lowercase "false", blank and any other value keep it visible, and null
                        // throws.
                        if (freeDelivery.equals("FALSE")) {
                            viewHolderForMainpageVertical.deliveryVIew.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolderForMainpageVertical.deliveryVIew.setVisibility(View.VISIBLE);
                        }
                    }

                    // The click listener is set once when a holder is created. It finds the
                    // restaurant with getItem on the clicked position, so the data is always read
                    // at click time.
                    @Override
                    public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                        viewHolderForMainpageVertical viewHolder = super.onCreateViewHolder(parent, viewType);
                        viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                // This image is used as the shared element. requireNonNull stops
                                // the launch with an exception if the image has no transition
                                // name.
                                ImageView sharedImageView = view.findViewById(R.id.rImageView);
                                String restuantTitle = getItem(position).getName();
                                String imagelink = getItem(position).getImage();
                                String morder = getItem(position).getMorder();
                                String discount = getItem(position).getDiscount();
                                String freedelivery = getItem(position).getFreeDelivery();
                                // Unlike the search list, this requires isOPen to equal "YES"
                                // exactly, so a value like "YES-LATE" counts as closed here and
                                // shows the toast.
                                if (getItem(position).getIsOPen().equals("YES")) {
                                    Intent intent = new Intent(getContext(), resturantActivity.class);
                                    // The extras are identical in both branches; only the launch
                                    // style changes, and with version still 0 the plain
                                    // startActivity call runs.
                                    if (version < Build.VERSION_CODES.LOLLIPOP) {
                                        intent.putExtra("NAME", restuantTitle);
                                        intent.putExtra("IMAGELINK", imagelink);
                                        intent.putExtra("ISFREEDELIVERY", freedelivery);
                                        intent.putExtra("MINORDERS", morder);
                                        intent.putExtra("DISCOUNT", discount);
                                        startActivity(intent);
                                    } else {
                                        // Pairs the tapped image with its transition name; the
                                        // resulting bundle passed to startActivity asks the system
                                        // for a scene transition into resturantActivity.
                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                                sharedImageView, Objects.requireNonNull(ViewCompat.getTransitionName(sharedImageView)));
                                        intent.putExtra("NAME", restuantTitle);
                                        intent.putExtra("ISFREEDELIVERY", freedelivery);
                                        intent.putExtra("IMAGELINK", imagelink);
                                        intent.putExtra("MINORDERS", morder);
                                        intent.putExtra("DISCOUNT", discount);
                                        startActivity(intent, options.toBundle());
                                    }
                                } else {
                                    Toasty.error(getContext(), restuantTitle + " is Closed .", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onItemLongClick(View view, int position) { }
                        });
                        return viewHolder;
                    }
                };
        mRecyclerView.setAdapter(adapterAutomatic);
    }

    /**
     * Inflates the menu and attaches a listener to the search item's action view, which has to be
     * an androidx.appcompat SearchView for the cast to succeed. Only a submit triggers
     * firebaseSearch, while text changes are ignored. Returning false keeps the SearchView's
     * default behaviour for both.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                firebaseSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Swaps in a search adapter ordered by the "query" child. The search text is lowercased and
     * the range ends with U+F8FF, so "Bur" matches stored values from "bur" onward that begin with
     * "bur", such as "burger house". Stored values containing capitals never match a lowercased
     * prefix.
     */
    private void firebaseSearch(String searchText) {
        // prefix search: "\uf8ff" closes the range over keys starting with the lowercased text
        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> adapterAutomatic =
                new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(modelForVertical.class,
                        R.layout.row_for_verticle_recylcerview, viewHolderForMainpageVertical.class,
                        mRef.orderByChild("query").startAt(searchText.toLowerCase()).endAt(searchText.toLowerCase() + "\uf8ff")) {
                    @Override
                    protected void populateViewHolder(viewHolderForMainpageVertical viewHolderForMainpageVertical, modelForVertical modelForVertical, int i) {
                        // Search rows get the shared details and the discount label; the
                        // free-delivery badge is not set in this adapter.
                        viewHolderForMainpageVertical.setDetails(getContext(), modelForVertical.getName(), modelForVertical.getRatingpoint(), modelForVertical.getMtime(), modelForVertical.getMorder(), modelForVertical.getImage(), modelForVertical.getAddress(), modelForVertical.getIsOPen());
                        String discount;
                        discount = getItem(i).getDiscount();
                        // Same discount rule as the category list: "0" hides the label, and any
                        // other value is shown with "% Discount" appended.
                        if (discount.equals("0")) {
                            viewHolderForMainpageVertical.disview.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolderForMainpageVertical.disview.setVisibility(View.VISIBLE);
                            viewHolderForMainpageVertical.disview.setText(discount + "% Discount");
                        }
                    }

                    @Override
                    public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                        viewHolderForMainpageVertical viewHolder = super.onCreateViewHolder(parent, viewType);
                        viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                ImageView sharedImageView = view.findViewById(R.id.rImageView);
                                String restuantTitle = getItem(position).getName();
                                String imagelink = getItem(position).getImage();
                                String morder = getItem(position).getMorder();
                                String discount = getItem(position).getDiscount();
                                // Here the open check uses contains, which is looser than the
                                // equals used in the dinner list: any isOPen value holding "YES"
                                // opens the restaurant.
                                if (getItem(position).getIsOPen().contains("YES")) {
                                    Intent intent = new Intent(getContext(), resturantActivity.class);
                                    // ISFREEDELIVERY is put once before the branch, so both launch
                                    // paths carry the same five extras.
                                    intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());
                                    if (version < Build.VERSION_CODES.LOLLIPOP) {
                                        intent.putExtra("NAME", restuantTitle);
                                        intent.putExtra("IMAGELINK", imagelink);
                                        intent.putExtra("MINORDERS", morder);
                                        intent.putExtra("DISCOUNT", discount);
                                        startActivity(intent);
                                    } else {
                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                                sharedImageView, Objects.requireNonNull(ViewCompat.getTransitionName(sharedImageView)));
                                        intent.putExtra("NAME", restuantTitle);
                                        intent.putExtra("DISCOUNT", discount);
                                        intent.putExtra("IMAGELINK", imagelink);
                                        intent.putExtra("MINORDERS", morder);
                                        startActivity(intent, options.toBundle());
                                    }
                                } else {
                                    Toasty.error(getContext(), restuantTitle + " is Closed .", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onItemLongClick(View view, int position) { }
                        });
                        return viewHolder;
                    }
                };
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
        // Set only after the previous adapter's cleanup has released its listener. The cast there
        // assumes a FirebaseRecyclerAdapter is installed, which onCreateView guarantees before any
        // search can be submitted.
        mRecyclerView.setAdapter(adapterAutomatic);
    }

    /**
     * For the search item, returning false lets normal menu processing continue so the action view
     * handles it; any other item goes to the base implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            return false;
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the database listener of the adapter installed last, either the dinner list or the
     * latest search, once the fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

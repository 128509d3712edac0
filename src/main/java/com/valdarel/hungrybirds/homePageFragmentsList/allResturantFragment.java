/*
 * Shows every restaurant under the Firebase "Resturants" node in a vertical list, with badges for
 * discount and free delivery. It also adds a toolbar search that swaps in a filtered list.
 * onCreateView installs a FirebaseRecyclerAdapter over the whole node. onCreateOptionsMenu wires a
 * SearchView whose submitted or changed text goes to firebaseSearch, which lowercases the text,
 * builds a prefix query on the child "query", cleans up the installed adapter and installs a new
 * one. Both adapters bind rows and handle taps the same way. An open restaurant launches
 * resturantActivity with name, image link, minimum order, discount and free-delivery extras, and a
 * closed one shows an error toast. onDestroyView cleans up whichever adapter is installed last.
 */
package com.valdarel.hungrybirds.homePageFragmentsList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class allResturantFragment extends Fragment {

    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mref;
    /**
     * Reference to the "Resturants" node. The full list queries it directly, and firebaseSearch
     * derives its search queries from it, so it must be set before either runs.
     */
    DatabaseReference mRef;
    public String isClicked = "false";
    String pname;
    String pPrice;
    String quantity;
    String morder;
    String Dbname;

    LinearLayoutManager mlayoutManager;
    private int selectedPosition = RecyclerView.NO_POSITION;
    GridLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    CounterFab fabbtn;
    View view;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;
    CardView cardView;
    /**
     * Compared with Build.VERSION_CODES.LOLLIPOP (21) on taps in both the full and the search
     * lists. It is public and starts at 0, so taps use the plain startActivity path unless it is
     * raised to 21 or more.
     */
    public int version = 0;
    SpinKitView spinKitView;
    /**
     * Context of the inflated view. It is captured in onCreateView and used for the
     * closed-restaurant toasts in both adapters.
     */
    Context context;

    int number = 0;
    int checkValue = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.returantlistviewpager, container, false);
        setHasOptionsMenu(true);//to show Menu Icon in the toolbar
        // Stored here because the click listeners in the full and search adapters read this field
        // for their toasts instead of calling getContext().
        context = view.getContext();
        mRecyclerView = view.findViewById(R.id.recyclerViewForverticleList);
        mRecyclerView.setHasFixedSize(true); //this attribute prevents view from shrinking and Growing
        mlayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);
        //database reference
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        // Runs after mRef is assigned on the line above. It also guarantees that mRecyclerView has
        // an adapter, which firebaseSearch and onDestroyView cast and clean up.
        LoadDataIntoVerticalVIews();
        return view;
    }

    /**
     * Unlike the filtered lists, this adapter queries mRef itself with no ordering or range, so
     * every child of "Resturants" becomes a row.
     */
    public void LoadDataIntoVerticalVIews() {
        //RecyclerView
        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(
                modelForVertical.class,
                R.layout.row_for_verticle_recylcerview,//trow layuout
                viewHolderForMainpageVertical.class,
                mRef
        ) {
            @Override
            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, final int position) {
                //set the viewes from viewholderVertical
                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());
                // Both values are strings read from the item at this position; the badge decisions
                // below compare them as text.
                String disc = getItem(position).getDiscount();
                String freedelivery = getItem(position).getFreeDelivery();

                if(disc.equals("0")){
                    viewHolder.disview.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(disc+"% Discount");
                }
                // The delivery badge is hidden only for the exact string "FALSE". Any other value,
                // such as "TRUE" or "false", makes it visible.
                if(freedelivery.equals("FALSE")){
                    viewHolder.deliveryVIew.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.deliveryVIew.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                // The listener is attached once per created holder. At tap time the row's data is
                // re-read with getItem(position), so it matches the adapter's current snapshot.
                viewHolderForMainpageVertical viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {

                        ImageView imageView = view.findViewById(R.id.rImageView);
                        String rName = getItem(position).getName();
                        String rImage = getItem(position).getImage();
                        String morder = getItem(position).getMorder();
                        // The discount and free-delivery values are also passed with the intent.
                        String disc = getItem(position).getDiscount();
                        String freedelivery = getItem(position).getFreeDelivery();
                        // A restaurant counts as open when its isOpen string contains "YES". For
                        // example, "NO" skips the launch and shows the closed toast.
                        if (getItem(position).getIsOPen().contains("YES")) {
                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            // Both branches put the same five extras on the intent; they differ
                            // only in whether a shared-element options bundle is passed to
                            // startActivity.
                            if (version < Build.VERSION_CODES.LOLLIPOP) {
                                intent.putExtra("NAME", rName);
                                intent.putExtra("IMAGELINK", rImage);
                                intent.putExtra("MINORDERS", morder);
                                intent.putExtra("DISCOUNT",disc);
                                intent.putExtra("ISFREEDELIVERY",freedelivery);
                                startActivity(intent);
                            } else {
                                String transitionName = ViewCompat.getTransitionName(imageView);
                                // Fails with NullPointerException before the launch if the tapped
                                // row's image has no transition name, because the transition pairs
                                // the image by that name.
                                Objects.requireNonNull(transitionName);
                                ActivityOptionsCompat options = ActivityOptionsCompat.
                                        makeSceneTransitionAnimation(getActivity(), imageView, transitionName);

                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT",disc);
                                intent.putExtra("IMAGELINK", rImage);
                                intent.putExtra("MINORDERS", morder);
                                intent.putExtra("ISFREEDELIVERY",freedelivery);
                                startActivity(intent, options.toBundle());
                            }
                        } else {
                            // Uses the context field from onCreateView, so the message reads as
                            // the restaurant name followed by " is Closed .".
                            Toasty.error(context, rName + " is Closed .", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });

                return viewHolder;

            }

        };
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates the menu and looks up action_search. Its action view is cast to the androidx
        // SearchView, so the menu item must declare that class or the cast throws
        // ClassCastException.
        inflater.inflate(R.menu.menu, menu);
        MenuItem mSearch = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView mSearchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(mSearch);

        // Tint the search button black
        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        searchButton.setColorFilter(Color.BLACK);

        //searching
        mSearchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submitting and each text change rerun the search, so every keystroke builds
                // and installs a new adapter. Returning false leaves SearchView's default handling
                // in place.
                firebaseSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                firebaseSearch(newText);
                return false;
            }
        });
        // Lets the base class finish menu creation after the search item has been wired.
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void firebaseSearch(String searchText) {

        String query = searchText.toLowerCase();
        Query firebaseSearchQuery = mRef.orderByChild("query").startAt(query).endAt(query + "\uf8ff");

        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(
                modelForVertical.class,
                R.layout.row_for_verticle_recylcerview, //trow layuout
                viewHolderForMainpageVertical.class,
                firebaseSearchQuery

        ) {
            @Override
            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, int position) {
                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());
                String disc = getItem(position).getDiscount();
                String freedelivery = getItem(position).getFreeDelivery();

                // Unlike the full list, a "0" discount here uses GONE, so the badge takes no space
                // in search results rather than leaving a blank gap.
                if(disc.equals("0")){
                    viewHolder.disview.setVisibility(View.GONE);
                }else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(disc+"% Discount");
                }
                // Same rule as the full list: only the exact string "FALSE" hides the
                // free-delivery badge.
                if(freedelivery.equals("FALSE")){
                    viewHolder.deliveryVIew.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.deliveryVIew.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                // The click handling repeats the full list's logic: re-read the item at tap time,
                // check the open state, then launch or show a toast.
                viewHolderForMainpageVertical viewHolderforsearch = super.onCreateViewHolder(parent, viewType);
                viewHolderforsearch.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ImageView imageView = view.findViewById(R.id.rImageView);
                        String rName = getItem(position).getName();
                        String rImage = getItem(position).getImage();
                        String morder = getItem(position).getMorder();
                        String disc = getItem(position).getDiscount();
                        String freedelivery = getItem(position).getFreeDelivery();
                        // The same open test as the full list: the isOpen string must contain
                        // "YES" for the restaurant to launch.
                        if(getItem(position).getIsOPen().contains("YES")){
                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            if (version < Build.VERSION_CODES.LOLLIPOP) {
                                intent.putExtra("NAME", rName);
                                intent.putExtra("IMAGELINK", rImage);
                                intent.putExtra("ISFREEDELIVERY",freedelivery);
                                intent.putExtra("MINORDERS", morder);
                                intent.putExtra("DISCOUNT", disc);
                                startActivity(intent);
                            } else {
                                String transitionName = ViewCompat.getTransitionName(imageView);
                                // Throws NullPointerException before launching if the image has no
                                // transition name, exactly as in the full list.
                                Objects.requireNonNull(transitionName);
                                ActivityOptionsCompat options = ActivityOptionsCompat.
                                        makeSceneTransitionAnimation(getActivity(), imageView, transitionName);

                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT", disc);
                                intent.putExtra("IMAGELINK", rImage);
                                intent.putExtra("MINORDERS", morder);
                                intent.putExtra("ISFREEDELIVERY",freedelivery);
                                startActivity(intent, options.toBundle());
                            }
                        }else {
                            // The toast uses the context field captured in onCreateView.
                            Toasty.error(context, rName + " is Closed .", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
                return viewHolderforsearch;
            }
        };
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
        // The line above casts the installed adapter and calls cleanup, so the previous query
        // stops listening before this one replaces it. The cast relies on an adapter already being
        // installed, as onCreateView does.
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // Returns false so the search item is not consumed here and its action view can expand
            // on its own.
            case R.id.action_search:
                return false;
            default:
                // For any other item, the stored queryTextListener is re-attached to searchView
                // when that field is non-null; the base class then decides the result.
                if (searchView != null) {
                    searchView.setOnQueryTextListener(queryTextListener);
                }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onDestroyView() {
        // After the base teardown, cleanup is called on whichever adapter is installed at that
        // moment, whether the full list or the latest search result, so its query stops listening.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

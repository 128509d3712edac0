/*
 * Shows a vertical list of restaurants from the Firebase "Resturants" node, limited to those whose
 * fastFood child starts with "YES", and lets the user replace it with a search from the toolbar.
 * onCreateView builds the RecyclerView and calls LoadDataIntoVerticalVIews, which attaches the
 * first FirebaseRecyclerAdapter. Submitting a search runs firebaseSearch, which cleans up
 * whichever adapter is attached and swaps in a new one over a different query. Both adapters bind
 * rows through viewHolderForMainpageVertical and open resturantActivity on a tap, but only for an
 * open restaurant. Every method uses mRef and mRecyclerView, so onCreateView must run before any
 * search or onDestroyView.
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

public class fastFoodFragment extends Fragment {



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

    /**
     * This field is the framework android.widget.SearchView type, which is separate from the
     * appcompat SearchView local in onCreateOptionsMenu; onOptionsItemSelected uses it only when
     * it is non-null.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private SearchView searchView = null;
    /**
     * The click handlers compare this field against Build.VERSION_CODES.LOLLIPOP, not
     * Build.VERSION.SDK_INT. While it holds its initial 0, they take the plain startActivity
     * branch.
     */
    public int version = 0;


    /**
     * mRef must be assigned before LoadDataIntoVerticalVIews runs, because that method builds its
     * query from it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.resturant_fragment2, container, false);

        // Without this, onCreateOptionsMenu is never called and the search action never appears.
        setHasOptionsMenu(true);

        mRecyclerView = view.findViewById(R.id.recyclerViewresturantList2);
        // Items never change the RecyclerView's own size, so it can skip re-measuring itself when
        // the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);

        mlayoutManager = new LinearLayoutManager(getContext());
        setHasOptionsMenu(true);
        mRecyclerView.setLayoutManager(mlayoutManager);

        mRef = FirebaseDatabase.getInstance().getReference("Resturants");


        LoadDataIntoVerticalVIews();


        return view;

    }


    /**
     * This is called once, from onCreateView. The adapter it attaches is the one firebaseSearch
     * later casts and cleans up, so it must be set before any search is submitted.
     */
    public void LoadDataIntoVerticalVIews() {

        Query firebaseSearchQuery = mRef.orderByChild("fastFood").startAt("YES").endAt("YES" + "\uf8ff");


        // The adapter gets the model class, row layout, holder class and query. It listens to the
        // query and rebinds rows as the data under Resturants changes.
        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>

                (modelForVertical.class, R.layout.row_for_verticle_recylcerview, viewHolderForMainpageVertical.class, firebaseSearchQuery) {

            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, final modelForVertical model, int position) {

                // Rating, time, minimum order, image, address and the open flag go to the holder;
                // the discount and delivery badges are set below.
                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());

                // getItem(position) is the same record as model. Its discount must be non-null,
                // because equals is called on it.
                final String discount = getItem(position).getDiscount();

                // Only the exact value "0" hides the badge. INVISIBLE keeps its layout space, so
                // rows stay aligned. For example, "15" shows "15% Discount".
                if (discount.equals("0")) {

                    viewHolder.disview.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");
                }


                final String freeDelivery = getItem(position).getFreeDelivery();

                if (discount.equals("0")) {


                    viewHolder.disview.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");

                }

                // Only the exact string "FALSE" hides the free-delivery badge; "TRUE", "false" or
                // any other non-null value shows it.
                if (freeDelivery.equals("FALSE")) {

                    viewHolder.deliveryVIew.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.deliveryVIew.setVisibility(View.VISIBLE);
                }


            }

            // Each new holder gets its own click listener. The listener looks up the item by the
            // position it receives at click time instead of capturing a model, so a recycled
            // holder opens the row it currently shows.
            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                final viewHolderForMainpageVertical viewHolderForMainpageVertical = super.onCreateViewHolder(parent, viewType);

                viewHolderForMainpageVertical.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // The row's image is looked up in the clicked view. It becomes the shared
                        // element of the transition.
                        final ImageView rImageView = view.findViewById(R.id.rImageView);

                        //create an intent and put the values in there
                        final String rName = getItem(position).getName();
                        final String rImageLink = getItem(position).getImage();
                        final String rMinOrder = getItem(position).getMorder();
                        final String rDiscount = getItem(position).getDiscount();
                        final String rFreeDelivery = getItem(position).getFreeDelivery();

                        final String isOpen = getItem(position).getIsOPen();

                        // This uses contains, not equals, so any flag that includes "YES" counts
                        // as open. A flag such as "NO" goes to the error toast. isOpen must be
                        // non-null.
                        if (isOpen.contains("YES")) {


                            Intent intent = new Intent(getContext(), resturantActivity.class);


                            // Both branches put the same five extras. They differ only in whether
                            // a scene-transition bundle is passed.
                            if (version < Build.VERSION_CODES.LOLLIPOP) {

                                intent.putExtra("NAME", rName);
                                intent.putExtra("MINORDERS", rMinOrder);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("ISFREEDELIVERY", rFreeDelivery);

                                startActivity(intent);

                            } else {

                                // requireNonNull throws if rImageView has no transition name. The
                                // shared element needs that name to be matched in the started
                                // activity.
                                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(fastFoodFragment.this.getActivity(),

                                        rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("MINORDERS", rMinOrder);
                                intent.putExtra("ISFREEDELIVERY", rFreeDelivery);

                                startActivity(intent, optionsCompat.toBundle());


                            }
                        } else {

                            // A closed restaurant is never opened; the user only sees this error
                            // toast.
                            Toasty.error(getContext(), rName + " is Closed .", Toast.LENGTH_SHORT).show();
                        }


                    }

                    // A long press does nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolderForMainpageVertical;

            }


        };
        mRecyclerView.setAdapter(adapter);


    }


    /**
     * The action view is cast to the appcompat SearchView, so the menu item must declare that
     * class, or the cast fails.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // The search runs only on submit. onQueryTextChange does nothing, so typing alone
                // leaves the category list in place.
                firebaseSearch(s);
                // Returning false leaves the SearchView to its default submit handling.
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
     * Each submit builds a fresh adapter over a search query and swaps it in for the one currently
     * attached.
     */
    private void firebaseSearch(String s) {


        String query = s.toLowerCase();


        Query firebaseSearchQuery = mRef.orderByChild("query").startAt(query).endAt(query + "\uf8ff");


        FirebaseRecyclerAdapter adapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>

                (modelForVertical.class, R.layout.row_for_verticle_recylcerview, viewHolderForMainpageVertical.class, firebaseSearchQuery) {

            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, final modelForVertical model, int position) {

                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());


                final String discount = getItem(position).getDiscount();

                if (discount.equals("0")) {

                    viewHolder.disview.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");
                }
            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                final viewHolderForMainpageVertical viewHolderForMainpageVertical = super.onCreateViewHolder(parent, viewType);

                viewHolderForMainpageVertical.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        final ImageView rImageView = view.findViewById(R.id.rImageView);

                        //create an intent and put the values in there
                        final String rName = getItem(position).getName();
                        final String rImageLink = getItem(position).getImage();
                        final String rMinOrder = getItem(position).getMorder();
                        final String rDiscount = getItem(position).getDiscount();

                        final String isOpen = getItem(position).getIsOPen();

                        if (isOpen.contains("YES")) {


                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            // This extra is added before the branch, so both launch paths carry
                            // it.
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());


                            if (version < Build.VERSION_CODES.LOLLIPOP) {

                                // Search results bind no free-delivery badge, unlike the
                                // category list.
                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("MINORDERS", rMinOrder);
                                startActivity(intent);

                            } else {

                                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(fastFoodFragment.this.getActivity(),

                                        rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                intent.putExtra("NAME", rName);
                                intent.putExtra("DISCOUNT", rDiscount);
                                intent.putExtra("IMAGELINK", rImageLink);
                                intent.putExtra("MINORDERS", rMinOrder);
                                startActivity(intent, optionsCompat.toBundle());


                            }
                        } else {

                            Toasty.error(getContext(), rName + " is Closed .", Toast.LENGTH_SHORT).show();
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
        // The previous adapter's database listener was stopped just before this, so the replaced
        // adapter stops receiving updates once the new one is attached.
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Returning false for the search item leaves the event to the action view instead of consuming
     * it here. Other items go to the superclass.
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
     * This stops the currently attached adapter's listener when the view is torn down. After a
     * search, that is the latest search adapter, because each swap replaces the attached one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Shows a vertical list of restaurants from the Firebase "Resturants" node whose iftar child
 * begins with "YES", and binds each one to a row through a FirebaseRecyclerAdapter. onCreateView
 * inflates the layout, gives the list a linear layout manager, points mRef at the node and only
 * then builds the adapter, because the adapter's query is made from mRef. Tapping a row opens
 * resturantActivity with that row's name, image link, minimum order, discount and free-delivery
 * values as extras. When the view is destroyed, the adapter stops listening to the database.
 */
package com.valdarel.hungrybirds.homePageFragmentsList;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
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

import java.util.Objects;

public class IftarFragment extends Fragment {
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mref;
    /**
     * Reference to the "Resturants" node. It is assigned in onCreateView and is null until then,
     * so the adapter can only be built after that assignment.
     */
    DatabaseReference mRef;
    int number = 0;
    int checkValue = 0;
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
     * Compared with Build.VERSION_CODES.LOLLIPOP (21) when a row is tapped. It is public and
     * starts at 0, so unless something sets it to 21 or more, taps take the plain startActivity
     * path without a shared-element transition.
     */
    public int version = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.resturant_fragment2, container, false);
        setHasOptionsMenu(true);//to show Menu Icon in the toolbar
        mRecyclerView = view.findViewById(R.id.recyclerViewresturantList2);
        mRecyclerView.setHasFixedSize(true); //this attribute prevents view from shrinking and Growing
        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);
        //database reference
        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        // Must run after mRef is assigned on the line above, because the adapter's query is built
        // from mRef.
        LoadDataIntoVerticalVIews();
        return view;
    }


    public void LoadDataIntoVerticalVIews() {
        //RecyclerView
        FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(
                modelForVertical.class,
                R.layout.row_for_verticle_recylcerview,//trow layuout
                viewHolderForMainpageVertical.class,
                mRef.orderByChild("iftar").startAt("YES").endAt("YES" + "\uf8ff")
        ) {
            @Override
            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, final int position) {
                //set the viewes from viewholderVertical
                viewHolder.setDetails(getContext(), model.getName(), model.getRatingpoint(), model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());
                // The discount is a string, not a number. Exactly "0" hides the badge, and any
                // other value, such as "15", shows "15% Discount". INVISIBLE keeps the badge's
                // space in the row.
                String disc = getItem(position).getDiscount();

                if(disc.equals("0")){
                    viewHolder.disview.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(disc+"% Discount");
                }
            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                // The click listener is attached once, when a holder is created, not on every
                // bind. The tapped item is looked up with getItem at tap time, so it reflects the
                // adapter's current data.
                viewHolderForMainpageVertical viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ImageView imageView = view.findViewById(R.id.rImageView);
                        String rName = getItem(position).getName();
                        String rImage = getItem(position).getImage();
                        String morder = getItem(position).getMorder();
                        Intent intent = new Intent(getContext(), resturantActivity.class);
                        // No open or closed check is made in this list, so every tapped row
                        // launches resturantActivity.
                        intent.putExtra("DISCOUNT", getItem(position).getDiscount());
                        intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());
                        if (version < Build.VERSION_CODES.LOLLIPOP) {
                            intent.putExtra("NAME", rName);
                            intent.putExtra("IMAGELINK", rImage);
                            intent.putExtra("MINORDERS", morder);
                            startActivity(intent);
                        } else {
                            String transitionName = ViewCompat.getTransitionName(imageView);
                            // Throws NullPointerException before launching if the tapped row's
                            // image has no transition name, because makeSceneTransitionAnimation
                            // needs one to pair the shared image.
                            Objects.requireNonNull(transitionName);
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(getActivity(), imageView, transitionName);

                            // These are the same extras as the plain branch; only the
                            // options bundle differs.
                            intent.putExtra("NAME", rName);
                            intent.putExtra("IMAGELINK", rImage);
                            intent.putExtra("MINORDERS", morder);
                            startActivity(intent, options.toBundle());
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
    public void onDestroyView() {
        // After the base teardown, the installed adapter is cast back to FirebaseRecyclerAdapter
        // and cleanup is called, so it stops receiving database updates for a view that no longer
        // exists.
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

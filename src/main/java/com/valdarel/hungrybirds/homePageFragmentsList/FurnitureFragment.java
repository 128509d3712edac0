/*
 * Builds a vertical list of the "Resturants" entries in the Firebase Realtime Database whose
 * furniture flag starts with "YES", and opens the screen of whichever entry is tapped.
 * onCreateView looks up the list, installs a linear layout manager, sets mRef to the node and then
 * calls LoadDataIntoVerticalVIews. That method hooks a FirebaseRecyclerAdapter to a prefix query
 * on mRef. Rows are bound from modelForVertical objects, and a tap either starts other_Activity
 * with the entry's details as extras or shows an error toast. onDestroyView then cleans the
 * adapter up.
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
import android.widget.Toast;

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
import com.google.firebase.database.Query;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.otherActivity.other_Activity;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class FurnitureFragment extends Fragment {
    View view;
    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mref;
    LinearLayoutManager mlayoutManager;

    GridLayoutManager mLayoutManager;
    String quantity, pPrice;
    CardView cardView;
    int number = 0;

    String morder, pname;


    int checkValue = 0;
    String Dbname;
    public String isClicked = "false";

    CounterFab fabbtn;
    /**
     * Must be assigned before LoadDataIntoVerticalVIews runs, as its query is built from this
     * reference; onCreateView keeps that order.
     */
    DatabaseReference mRef;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    public int version = 0;

    public FurnitureFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_furniture, container, false);


        mRecyclerView = view.findViewById(R.id.list_resturants);
        // Lets RecyclerView assume its own size does not depend on the rows, so row changes need
        // no full relayout.
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);

        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        // Runs only after the list and mRef exist, because it reads both.
        LoadDataIntoVerticalVIews();

        return view;
    }


    public void LoadDataIntoVerticalVIews() {
        // all entries whose "furniture" value starts with "YES"
        Query firebaseSearchQuery = mRef.orderByChild("furniture")
                .startAt("YES").endAt("YES" + "\uf8ff");

        // Turns each query child into a modelForVertical and shows it in a
        // row_for_verticle_recylcerview row via viewHolderForMainpageVertical.
        final FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(

                modelForVertical.class,
                R.layout.row_for_verticle_recylcerview,
                viewHolderForMainpageVertical.class,
                firebaseSearchQuery
        ) {
            @Override
            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, final int position) {
                viewHolder.setDetails(
                        getContext(),
                        model.getName(),
                        model.getRatingpoint(),
                        model.getMtime(),
                        model.getMorder(),
                        model.getImage(),
                        model.getAddress(),
                        model.getIsOPen()

                );
                // Reads the discount of the item at this position: "0" hides the badge, and any
                // other value shows text, so "10" becomes "10% Discount".
                String discount = getItem(position).getDiscount();

                if (discount.equals("0")) {


                    // INVISIBLE holds the badge's space, keeping every row's layout aligned.
                    viewHolder.disview.setVisibility(View.INVISIBLE);

                } else {
                    // The reset to VISIBLE is needed because a recycled holder can still be hidden
                    // from a row bound before.
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");

                }
            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // The listener is attached once per holder, at creation, instead of on each bind;
                // each click supplies the current position.
                viewHolderForMainpageVertical vh = super.onCreateViewHolder(parent, viewType);

                vh.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The tapped row's image, used as the shared element of the transition.
                        ImageView rImageView = view.findViewById(R.id.rImageView);


                        final String name = getItem(position).getName();
                        final String ImageLink = getItem(position).getImage();
                        final String MinOrders = getItem(position).getMorder();


                        // Because contains is used, any open flag that includes "YES" is treated
                        // as open.
                        if (getItem(position).getIsOPen().contains("YES")) {
                            Intent intent = new Intent(getContext(), other_Activity.class);
                            intent.putExtra("DISCOUNT", getItem(position).getDiscount());
                            // Set ahead of the branch, so the discount and free-delivery values go
                            // with either launch.
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());

                            // Looks at the version field, not the device's SDK level. Its starting
                            // value of 0 is below LOLLIPOP, so the non-animated start runs unless
                            // something raises it.
                            if (version < Build.VERSION_CODES.LOLLIPOP) {
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);


                                startActivity(intent);
                            } else {

                                // Throws a NullPointerException through requireNonNull if
                                // rImageView has no transition name, which the row layout must
                                // therefore provide.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                // The same three extras as the plain branch, so the target
                                // receives identical data with or without the animation.
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);


                                startActivity(intent, options.toBundle());
                            }
                        } else {

                            // A closed entry starts nothing and instead shows "<name> is Closed ."
                            // as an error toast.
                            Toasty.error(getContext(), name + " is Closed ."
                                    , Toast.LENGTH_SHORT).show();


                        }

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {


                    }
                });

                return vh;
            }
        };

        mRecyclerView.setAdapter(firebaseRecyclerAdapter);


    }

    /**
     * cleanup detaches the adapter from its query, so database updates stop once the view is
     * destroyed. The cast needs the adapter from LoadDataIntoVerticalVIews to still be set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Lists the entries under the "Resturants" node of the Firebase Realtime Database that are flagged
 * for daily needs, one vertical row per entry, and opens the screen of a tapped entry.
 * onCreateView finds the list, gives it a linear layout manager, points mRef at the node and then
 * calls LoadDataIntoVerticalVIews. That method builds a FirebaseRecyclerAdapter over a prefix
 * query on mRef. The adapter fills each row from a modelForVertical and gives each new holder a
 * click listener, which either starts resturantActivity with the entry's details as extras or
 * shows an error toast. onDestroyView calls cleanup on that same adapter.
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
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

public class DailyNeedsFragment extends Fragment {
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
     * Assigned in onCreateView before the adapter is built, because the query in
     * LoadDataIntoVerticalVIews is rooted at this reference.
     */
    DatabaseReference mRef;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    public int version = 0;

    public DailyNeedsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_daily_needs, container, false);
        // Registers the fragment to take part in its host activity's options menu callbacks.
        setHasOptionsMenu(true);


        mRecyclerView = view.findViewById(R.id.list_daily_needs);
        // Tells the RecyclerView that changes to the adapter's rows do not change the list's own
        // size, so it can skip a full relayout when rows change.
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager= new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);

        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        // Must run after mRecyclerView and mRef are assigned, since the method reads both.
        LoadDataIntoVerticalVIews();

        return view;
    }




    public void LoadDataIntoVerticalVIews() {
        // all entries whose "dailyNeed" value starts with "YES"
        Query firebaseSearchQuery = mRef.orderByChild("dailyNeed")
                .startAt("YES").endAt("YES" + "\uf8ff");

        // Maps each child of the query to modelForVertical and inflates
        // row_for_verticle_recylcerview into a viewHolderForMainpageVertical for each row.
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

                // The discount is read from the adapter's item at this position. A value of "0"
                // hides the badge, and anything else shows it, so "15" becomes "15% Discount".
                String discount = getItem(position).getDiscount();

                if (discount.equals("0")) {


                    // INVISIBLE rather than GONE keeps the badge's space, so rows with and without
                    // a discount line up the same way.
                    viewHolder.disview.setVisibility(View.INVISIBLE);

                } else {
                    // The visibility is reset on every bind because holders are recycled and may
                    // still carry a previous row's hidden state.
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");

                }

            }


            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // The listener is attached once, when the adapter creates the holder, rather than
                // on each bind; the clicked position arrives with every click.
                viewHolderForMainpageVertical vh =  super.onCreateViewHolder(parent, viewType);

                vh.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // This row image is the shared element for the scene transition in the
                        // animated branch.
                        ImageView rImageView = view.findViewById(R.id.rImageView);


                        String name = getItem(position).getName();
                        String ImageLink = getItem(position).getImage();
                        String MinOrders = getItem(position).getMorder();


                        // Uses contains rather than equals, so any open flag with "YES" anywhere
                        // in it counts as open.
                        if (getItem(position).getIsOPen().contains("YES")) {
                            // DISCOUNT and ISFREEDELIVERY are put before the version check, so
                            // both kinds of launch carry them.
                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            intent.putExtra("DISCOUNT", getItem(position).getDiscount());
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());

                            // Compares the version field, not the device's SDK level. The field
                            // starts at 0, which is below LOLLIPOP, so the plain startActivity
                            // path runs unless something assigns a higher value.
                            if (version < Build.VERSION_CODES.LOLLIPOP) {
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);


                                startActivity(intent);
                            } else {

                                // Objects.requireNonNull throws a NullPointerException when
                                // rImageView has no transition name, so the row layout must give
                                // it one.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                // These are the same extras as the other branch, so the
                                // opened screen gets the same data with or without the animation.
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);

                                startActivity(intent, options.toBundle());
                            }
                        } else {

                            // For a closed entry nothing is started; the user sees "<name> is
                            // Closed ." as an error toast.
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
     * cleanup stops the adapter listening to the query, so database updates no longer reach a list
     * whose view is gone. The cast expects the adapter set in LoadDataIntoVerticalVIews to still
     * be attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

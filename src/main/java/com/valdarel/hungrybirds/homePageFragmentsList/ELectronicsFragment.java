/*
 * Shows the entries under the "Resturants" node of the Firebase Realtime Database that are flagged
 * for electronics as a vertical list, and opens a tapped entry's screen. onCreateView locates the
 * list, sets a linear layout manager, aims mRef at the node and only then calls
 * LoadDataIntoVerticalVIews. That method attaches a FirebaseRecyclerAdapter driven by a prefix
 * query on mRef. Each row is filled from a modelForVertical, and each holder's click either starts
 * other_Activity with the entry's details as extras or shows an error toast. onDestroyView
 * releases that adapter with cleanup.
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

public class ELectronicsFragment extends Fragment {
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
     * Set in onCreateView ahead of LoadDataIntoVerticalVIews, which roots its query here and
     * cannot run before it is assigned.
     */
    DatabaseReference mRef;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    public int version = 0;

    public ELectronicsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_e_lectronics, container, false);


        mRecyclerView = view.findViewById(R.id.list_resturants);
        // Declares that adapter changes leave the list's own size unchanged, letting RecyclerView
        // avoid a full relayout when rows are added or removed.
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlayoutManager);

        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        // Called last because it needs both mRecyclerView and mRef in place.
        LoadDataIntoVerticalVIews();

        return view;
    }


    public void LoadDataIntoVerticalVIews() {
        // all entries whose "electronics" value starts with "YES"
        Query firebaseSearchQuery = mRef.orderByChild("electronics")
                .startAt("YES").endAt("YES" + "\uf8ff");

        // Each query child becomes a modelForVertical shown in a row_for_verticle_recylcerview row
        // held by a viewHolderForMainpageVertical.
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
                // The badge depends on the adapter's item at this position: "0" hides it, and any
                // other value is shown as a percentage, so "20" becomes "20% Discount".
                String discount = getItem(position).getDiscount();

                if (discount.equals("0")) {


                    // INVISIBLE keeps the badge's space, so rows keep the same layout whether or
                    // not a discount is shown.
                    viewHolder.disview.setVisibility(View.INVISIBLE);

                } else {
                    // Recycled holders may still be hidden from an earlier row, so visibility is
                    // set explicitly on this branch too.
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");

                }

            }


            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // The click listener is attached once, when the holder is created, instead of at
                // every bind; the position of the tapped row is passed in with each click.
                viewHolderForMainpageVertical vh = super.onCreateViewHolder(parent, viewType);

                vh.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The tapped row's image is the shared element for the scene transition.
                        ImageView rImageView = view.findViewById(R.id.rImageView);


                        final String name = getItem(position).getName();
                        final String ImageLink = getItem(position).getImage();
                        final String MinOrders = getItem(position).getMorder();


                        // A flag counts as open when "YES" appears anywhere in it, since contains
                        // is used rather than equals.
                        if (getItem(position).getIsOPen().contains("YES")) {
                            Intent intent = new Intent(getContext(), other_Activity.class);
                            intent.putExtra("DISCOUNT", getItem(position).getDiscount());
                            // These two extras are set before the branch, so both the plain and
                            // the animated launch carry them.
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());

                            // Checks the version field rather than the device's SDK level. It
                            // starts at 0, below LOLLIPOP, so the plain startActivity runs unless
                            // something sets a higher value.
                            if (version < Build.VERSION_CODES.LOLLIPOP) {
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);


                                startActivity(intent);
                            } else {

                                // requireNonNull throws a NullPointerException if rImageView has
                                // no transition name, so the row layout has to give it one.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                // The extras match the non-animated branch, so the target screen
                                // receives the same name, image link, minimum order, discount and free
                                // delivery either way.
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);

                                startActivity(intent, options.toBundle());
                            }
                        } else {
                            // A closed entry opens nothing and shows "<name> is Closed ." as an
                            // error toast instead.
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
     * cleanup stops the adapter's query listening, so later database changes are not delivered to
     * a destroyed view. The cast relies on the adapter set in LoadDataIntoVerticalVIews still
     * being attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

/*
 * Presents the "Resturants" entries from the Firebase Realtime Database that are marked home made
 * as a vertical list, and opens a tapped entry. onCreateView inflates the layout, finds the list,
 * gives it a linear layout manager, sets mRef and then calls LoadDataIntoVerticalVIews. That
 * method wires a FirebaseRecyclerAdapter to a prefix query on mRef. Each row is bound from a
 * modelForVertical, and each holder's click listener either starts resturantActivity with the
 * entry's details as extras or shows an error toast. onDestroyView runs cleanup on that adapter.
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

public class HomeMadeFragment extends Fragment {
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
     * LoadDataIntoVerticalVIews builds its query from this reference, so onCreateView assigns it
     * before that call.
     */
    DatabaseReference mRef;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    public int version = 0;

    public HomeMadeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_made, container, false);
        // Asks the host activity to include this fragment in its options menu callbacks.
        setHasOptionsMenu(true);


        mRecyclerView = view.findViewById(R.id.list_home_made);
        // Declares the list's size independent of its rows, so RecyclerView can skip a full
        // relayout when rows change.
        mRecyclerView.setHasFixedSize(true);
        mlayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);

        mRef = FirebaseDatabase.getInstance().getReference("Resturants");
        // Placed after mRecyclerView and mRef are set, since the method uses both.
        LoadDataIntoVerticalVIews();

        return view;
    }


    public void LoadDataIntoVerticalVIews() {
        // all entries whose "homeMade" value starts with "YES"
        Query firebaseSearchQuery = mRef.orderByChild("homeMade")
                .startAt("YES").endAt("YES" + "\uf8ff");

        // Binds each query child as a modelForVertical into a row_for_verticle_recylcerview row
        // held by viewHolderForMainpageVertical.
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

                // Takes the discount from the item at this position: "0" hides the badge, and any
                // other value is shown as a percentage, so "5" becomes "5% Discount".
                String discount = getItem(position).getDiscount();

                if (discount.equals("0")) {


                    // INVISIBLE, not GONE, keeps the badge's space so rows stay aligned.
                    viewHolder.disview.setVisibility(View.INVISIBLE);

                } else {
                    // Explicitly shown again because a recycled holder may still be hidden from an
                    // earlier row.
                    viewHolder.disview.setVisibility(View.VISIBLE);
                    viewHolder.disview.setText(discount + "% Discount");

                }

            }


            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {

                // One listener is attached per holder, when it is created, rather than on every
                // bind; the clicked position is passed in with each tap.
                viewHolderForMainpageVertical vh = super.onCreateViewHolder(parent, viewType);

                vh.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The row's image serves as the shared element of the scene transition.
                        ImageView rImageView = view.findViewById(R.id.rImageView);


                        String name = getItem(position).getName();
                        String ImageLink = getItem(position).getImage();
                        String MinOrders = getItem(position).getMorder();


                        // Any open flag containing "YES" counts as open, because contains is used
                        // rather than equals.
                        if (getItem(position).getIsOPen().contains("YES")) {
                            Intent intent = new Intent(getContext(), resturantActivity.class);
                            intent.putExtra("DISCOUNT", getItem(position).getDiscount());
                            // These two are put before the branch, so both launch paths carry
                            // them.
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());

                            // Tests the version field, not the device's SDK level. It starts at 0,
                            // which is below LOLLIPOP, so the plain startActivity is used unless
                            // something assigns a higher value.
                            if (version < Build.VERSION_CODES.LOLLIPOP) {
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);


                                startActivity(intent);
                            } else {

                                // requireNonNull throws a NullPointerException when rImageView has
                                // no transition name, so the row layout must set one.
                                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), rImageView, Objects.requireNonNull(ViewCompat.getTransitionName(rImageView)));

                                // The same extras as the plain branch, so the opened screen gets
                                // the same data either way.
                                intent.putExtra("NAME", name);
                                intent.putExtra("IMAGELINK", ImageLink);
                                intent.putExtra("MINORDERS", MinOrders);

                                startActivity(intent, options.toBundle());
                            }
                        } else {

                            // A closed entry shows "<name> is Closed ." as an error toast and
                            // opens nothing.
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
     * cleanup ends the adapter's query listening, so updates stop reaching a view that no longer
     * exists. The cast expects the adapter from LoadDataIntoVerticalVIews to still be attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
    }
}

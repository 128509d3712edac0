/*
 * Fills the restaurant info page with the address, minimum order and opening time. It reads the
 * restaurant name from the hosting resturantActivity and makes a single Firebase read of
 * Resturants/<name>. The result is mapped into modelForVertical and copied into three text views.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.modelForVertical;

public class aboutFragment extends Fragment {
    View view;
    TextView adressTv,MinorederTv,openingTimeTv;
    /**
     * "a" marks a missing name and is compared against after reading from the activity.
     */
    String dbName="a";
    DatabaseReference mref;
    public aboutFragment(){}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resturantActivity resturantActivity=(com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity) getActivity();

        dbName=resturantActivity.getMyData();

        // The toast only warns the user; the lookup below still runs using "a" as the child key.
        if(dbName.equals("a")){

            Toast.makeText(getContext(), "EROR : Connection To the server Has Lost ", Toast.LENGTH_SHORT).show();

        }


        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
         mref=firebaseDatabase.getReference("Resturants").child(dbName);

        view=inflater.inflate(R.layout.about_viewpager, container, false);
        adressTv=view.findViewById(R.id.AdressAtINfoPage);
        MinorederTv=view.findViewById(R.id.MinimumAtINfoPage);
        openingTimeTv=view.findViewById(R.id.openingTimeAtINfoPage);


        // A single-value read fetches the node once, so later server edits do not update the page
        // while it is open.
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // getValue yields null for an empty path; the fields then stay blank.
                modelForVertical restaurants=dataSnapshot.getValue(modelForVertical.class);
                if(restaurants==null){
                    return;
                }

                adressTv.setText(restaurants.getAddress());
                MinorederTv.setText(restaurants.getMorder());
                openingTimeTv.setText(restaurants.getOtime());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return view;
    }
}

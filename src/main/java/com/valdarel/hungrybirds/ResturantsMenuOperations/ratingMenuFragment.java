/*
 * Shows a restaurant's reviews and star rating, and lets the user add a review. onCreateView
 * resolves the user id and restaurant key, then builds references to the restaurant's reviews
 * list, its ratingGroup totals and the restaurant node. It then starts three loads: the review
 * list adapter, a one-time read of the average rating for the header, and a live listener on
 * ratingGroup. That live listener keeps totalRatingInString and totalUser_in_string current.
 * addReviewsFunctions uses those two values to compute new totals when a review is saved.
 * onDestroyView releases both the adapter and the live listener.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.modelForReviews;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.models.ratingModel;
import com.valdarel.hungrybirds.viewHolders.viewHoldersForRewviewPage;

public class ratingMenuFragment extends Fragment {
    View view;
    RecyclerView mRecyclerView;
    LinearLayoutManager mlayoutManager;
    DatabaseReference mRef;
    DatabaseReference ratingRef;
    DatabaseReference restaurantRef;
    DatabaseReference mProfileData;
    Button AddReVIEWCARDVIEW;
    String Dbname;
    FirebaseUser muser;
    FirebaseAuth mauth;
    /**
     * Running sum of all star ratings as text, kept in step with ratingGroup/rate; "00" parses to
     * 0.0 before any data arrives.
     */
    String totalRatingInString="00";
    Float newRating,totalpoint;
    CounterFab counter_fab_review_btn;
    RatingBar ratingBar;
    TextView ratingVIew,totaluserView;
    int totalreviewer;
/**
 * Number of reviewers as text, kept in step with ratingGroup/total; the sum divided by this count
 * is the stored average.
 */
String totalUser_in_string="0";
String uid="2132132";
    ValueEventListener ratingListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.reviews_viewpager,container,false);
        mRecyclerView=view.findViewById(R.id.reviews_list_recyclerview);
        ratingBar=view.findViewById(R.id.raingStartView);
        ratingVIew=view.findViewById(R.id.ratinbarTextView);
        totaluserView=view.findViewById(R.id.ratingUSERSView);
         mRecyclerView.setHasFixedSize(true);

        mlayoutManager=new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(mlayoutManager);
        mauth=FirebaseAuth.getInstance();
        muser=mauth.getCurrentUser();
       //get uid
        try{
            // getCurrentUser returns null when nobody is signed in, so getUid throws and the catch
            // falls back to a fixed id and shows a toast.
            uid=muser.getUid();


        }
        catch (Exception e){
            uid="212132";

            Toast.makeText(getContext(),"You Are Not Registered",Toast.LENGTH_SHORT).show();
        }

        AddReVIEWCARDVIEW=view.findViewById(R.id.AddReviewCARDVIEW);
AddReVIEWCARDVIEW.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
addReviewsFunctions();
    }
});

        try{
            resturantActivity resturantActivity=(resturantActivity)getActivity();
            Dbname=resturantActivity.getMyData();
        }
        catch (Exception e){
            resturantActivity resturantActivity=(resturantActivity)getActivity();
            Dbname=resturantActivity.getMyData();
        }
        // All three references hang off the same restaurant key, so Dbname must be set above
        // before they are built.
        mRef=FirebaseDatabase.getInstance().getReference("Resturants").child(Dbname).child("reviews");
        ratingRef=FirebaseDatabase.getInstance().getReference("Resturants").child(Dbname).child("ratingGroup");
        restaurantRef=FirebaseDatabase.getInstance().getReference("Resturants").child(Dbname);
        // The adapter needs mRef, which is built just above. The live totals from getRatingValue
        // must have arrived before a submission for the new sums to include stored data.
        LoadDataFromFirebase();
        getRatingData();
        getRatingValue();

        return view;
    }
    /**
     * Lists every child of the reviews node in key order, binding each one's name and text into a
     * row.
     */
    public void LoadDataFromFirebase() {
        FirebaseRecyclerAdapter<modelForReviews, viewHoldersForRewviewPage> firebaseRecyclerAdapter=new FirebaseRecyclerAdapter<modelForReviews, viewHoldersForRewviewPage>(
                modelForReviews.class,
                R.layout.row_for_reviews, viewHoldersForRewviewPage.class,mRef
        ) {
            @Override
            protected void populateViewHolder(viewHoldersForRewviewPage viewHolder, modelForReviews model, int position) {

                    viewHolder.setDetailsForReview(getContext(), model.getName(), model.getValue());


            }

            @Override
            public viewHoldersForRewviewPage onCreateViewHolder(ViewGroup parent, int viewType) {
               return super.onCreateViewHolder(parent, viewType);
            }

        };
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);


    }

    public  void addReviewsFunctions() {
        // This view is inflated only to obtain a context for the dialog; the dialog's content
        // comes from the separate add-review layout.
        View view= getLayoutInflater().inflate(R.layout.reviews_viewpager,null);
        final Dialog reviewDialog=new Dialog(view.getContext());
        reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reviewDialog.setContentView(R.layout.add_review_dialouge);


        final EditText reviewEdit = reviewDialog.findViewById(R.id.edt_REviewDialogue_EDITTEXT);
        Button updateButton = reviewDialog.findViewById(R.id.btnUpdate_ReviewDialogue);
        Button cancelButton = reviewDialog.findViewById(R.id.buttonCancel_REviewDialogue);
        final RatingBar rBar=reviewDialog.findViewById(R.id.ratingBar1_ReviewDialogue);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reviewText = reviewEdit.getText().toString();
                // Any rating bar value, zero included, is accepted and adds one reviewer to the
                // count.
                newRating=rBar.getRating();

                if(!TextUtils.isEmpty(reviewText))
                {

                    // New totals are computed before the write: with rate "12.0", total "3" and a
                    // new 4-star rating, totalpoint is 16.0 and totalreviewer is 4.
                    totalpoint=Float.valueOf(totalRatingInString)+newRating;
totalreviewer=Integer.valueOf(totalUser_in_string);
totalreviewer++;

                    // push().getKey() only generates a unique, time-ordered key locally; the
                    // review is then written under the user id joined with that key.
                    String reviewKey =mRef.push().getKey();
                    modelForReviews modelForReviews = new modelForReviews("A User", reviewText);
                    mRef.child(uid+reviewKey).setValue(modelForReviews).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful())
                            {


                                // The totals are written only after the review itself is stored;
                                // continuing the example, ratingpoint becomes 16.0 / 4 = 4.0.
                                // These three writes are not awaited, so the dialog closes
                                // whatever their outcome.
                                ratingRef.child("rate").setValue(String.valueOf(totalpoint));
                                ratingRef.child("total").setValue(String.valueOf(totalreviewer));
                                restaurantRef.child("ratingpoint").setValue(String.valueOf(totalpoint/totalreviewer));

                                Toast.makeText(getContext(),"LOCATION : "+totalpoint+" "+totalreviewer,Toast.LENGTH_SHORT).show();
                                reviewDialog.dismiss();

                            }
                            else
                            {
                                // On failure the dialog stays open, so the user can retry with the
                                // same text.
                                Toast.makeText(getContext(),"Server Might Be Busy \n " +"Please Try Again", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(getContext(),"Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });


                }
                else{
                    Toast.makeText(getContext(), "Enter Your Review", Toast.LENGTH_SHORT).show();
                    reviewEdit.requestFocus();
                }


            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewDialog.dismiss();
            }
        });
        // The dialog ignores back presses and outside touches, so only Cancel or a successful save
        // closes it.
        reviewDialog.setCancelable(false);
        reviewDialog.show();
    }



public void getRatingValue()
{
    // The listener is kept in a field so onDestroyView can remove it; it fires once with the
    // current data and again on every change.
    ratingListener = ratingRef .addValueEventListener(new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            ratingModel ratingGroup = dataSnapshot.getValue(ratingModel.class);
        try{
            // If ratingGroup does not exist yet, getValue returns null and the caught exception
            // leaves the previous totals, such as "00" and "0", in place.
            totalRatingInString = ratingGroup.getRate();
            totalUser_in_string=ratingGroup.getTotal();
            totaluserView.setText(totalUser_in_string);
        }
        catch (Exception e){

        }

        }

        @Override
        public void onCancelled(DatabaseError error) {

        }

    });

}

    /**
     * Reads the restaurant's average only once, so the header does not change after a new review
     * is saved until the view is rebuilt.
     */
    public void getRatingData()
    {
        restaurantRef .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                modelForVertical restaurant = dataSnapshot.getValue(modelForVertical.class);
                try{
                    ratingVIew.setText( restaurant.getRatingpoint());
                    // A missing or non-numeric ratingpoint makes parseFloat throw, which lands in
                    // the catch and shows an error toast instead.
                    ratingBar.setRating(Float.parseFloat(restaurant.getRatingpoint()));
                }
                catch (Exception e){
                    Toast.makeText(getContext(),"Error Loading Data",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled( DatabaseError error) {

            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((FirebaseRecyclerAdapter) mRecyclerView.getAdapter()).cleanup();
        // The one-shot listener in getRatingData needs no removal, but this persistent one would
        // otherwise keep updating the views of a destroyed fragment.
        ratingRef.removeEventListener(ratingListener);
    }
}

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
    DatabaseReference ratingPoint;
    DatabaseReference mProfileData;
    Button AddReVIEWCARDVIEW;
    String Dbname;
    FirebaseUser muser;
    FirebaseAuth mauth;
    String totalReviewerInsTring="00";
    Float getrating,totalpoint;
    CounterFab counter_fab_review_btn;
    RatingBar ratingBar;
    TextView ratingVIew,totaluserView;
    int totalreviewer;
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
        mRef=FirebaseDatabase.getInstance().getReference("Resturants").child(Dbname).child("reviews");
        ratingRef=FirebaseDatabase.getInstance().getReference("Resturants").child(Dbname).child("ratingGroup");
        ratingPoint=FirebaseDatabase.getInstance().getReference("Resturants").child(Dbname);
        LoadDataFromFirebase();
        getRatingData();
        getRatingValue();

        return view;
    }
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
                viewHoldersForRewviewPage viewHolder= super.onCreateViewHolder(parent, viewType);
               return viewHolder;
            }

        };
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);


    }

    public  void addReviewsFunctions() {
        View view= getLayoutInflater().inflate(R.layout.reviews_viewpager,null);
        final Dialog AdressDailoge=new Dialog(view.getContext());
        AdressDailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdressDailoge.setContentView(R.layout.add_review_dialouge);


        final EditText Addres_Edit = AdressDailoge.findViewById(R.id.edt_REviewDialogue_EDITTEXT);
        Button updateButton = AdressDailoge.findViewById(R.id.btnUpdate_ReviewDialogue);
        Button cancelButton = AdressDailoge.findViewById(R.id.buttonCancel_REviewDialogue);
        final RatingBar rBar=AdressDailoge.findViewById(R.id.ratingBar1_ReviewDialogue);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = Addres_Edit.getText().toString();
                getrating=rBar.getRating();

                if(!TextUtils.isEmpty(address))
                {

                    totalpoint=Float.valueOf(totalReviewerInsTring)+getrating;
totalreviewer=Integer.valueOf(totalUser_in_string);
totalreviewer++;

                    String configFarmerId =mRef.push().getKey();
                    modelForReviews modelForReviews = new modelForReviews("A User", address);
                    mRef.child(uid+configFarmerId).setValue(modelForReviews).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful())
                            {


                                ratingRef.child("rate").setValue(String.valueOf(totalpoint));
                                ratingRef.child("total").setValue(String.valueOf(totalreviewer));
                                ratingPoint.child("ratingpoint").setValue(String.valueOf(totalpoint/totalreviewer));

                                Toast.makeText(getContext(),"LOCATION : "+totalpoint+" "+totalreviewer,Toast.LENGTH_SHORT).show();
                                AdressDailoge.dismiss();

                            }
                            else
                            {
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
                    Addres_Edit.requestFocus();
                }


            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdressDailoge.dismiss();
            }
        });
        AdressDailoge.setCancelable(false);
        AdressDailoge.show();
    }



public void getRatingValue()
{
    ratingListener = ratingRef .addValueEventListener(new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            ratingModel user = dataSnapshot.getValue(ratingModel.class);
        try{
            totalReviewerInsTring = user.getRate();
            totalUser_in_string=user.getTotal();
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

    public void getRatingData()
    {
        ratingPoint .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                modelForVertical user = dataSnapshot.getValue(modelForVertical.class);
                try{
                    ratingVIew.setText( user.getRatingpoint());
                    String temValue=user.getRatingpoint();
                    float fval=Float.parseFloat(temValue);
                    ratingBar.setRating(fval);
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
        ratingRef.removeEventListener(ratingListener);
    }
}

/*
 * Shows the signed-in user's profile from Firebase users/<uid> and passes it to AcountUpdatePage
 * for editing. onCreate resolves the uid, builds the reference and binds the views, then
 * LOADDATATOFIREBASE attaches a live listener that copies each snapshot into string fields and the
 * text views and loads the photo with Glide. The edit button forwards those same fields as intent
 * extras, and they stay null until the first snapshot arrives. onDestroy removes the listener
 * under the same userID check that decided whether it was added.
 */
package com.valdarel.hungrybirds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdarel.hungrybirds.models.modelForProfile;

public class profielActivity extends AppCompatActivity {
    FirebaseAuth mauth;
    FirebaseUser currentUser;
    FirebaseDatabase database;
    DatabaseReference mRef ;
    /**
     * Kept so onDestroy can remove exactly the listener that LOADDATATOFIREBASE registered.
     */
    ValueEventListener profileListener;
    String userID;
    TextView nameVIew,phoneView,adressView,mailView,totalOrderView,totalreviewView,totalspentView;
    ImageView EDitView,profilePictureView;
    String user_name,user_phone,user_address,user_mail,user_totalOrder,user_totalreview,user_totalspent,imageLink,bannedState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiel);
        mauth=FirebaseAuth.getInstance();
        currentUser=mauth.getCurrentUser();
        database = FirebaseDatabase.getInstance();
        // getCurrentUser returns null when no one is signed in, so getUid throws here; the catch
        // leaves userID null, and the later null checks depend on that.
        try {
            userID = currentUser.getUid();
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext()," You Are Not Registered",Toast.LENGTH_SHORT).show();
        }
        // without a signed-in user there is no profile node to reference
        if (userID != null) {
            // The reference is built before LOADDATATOFIREBASE runs, because that method attaches
            // its listener to mRef.
            mRef =database.getReference("users").child(userID);
        }

        nameVIew= findViewById(R.id.profile_name);
        phoneView= findViewById(R.id.ph_profile);
        adressView= findViewById(R.id.adress_profile);
        mailView= findViewById(R.id.mail_profile);
        totalOrderView= findViewById(R.id.total_orderCard);
        totalreviewView= findViewById(R.id.totalre_review_card);
        totalspentView= findViewById(R.id.total_spent_profile);
        //ImageView
        EDitView=findViewById(R.id.editBtnProfile);
        profilePictureView=findViewById(R.id.image_profile);
        LOADDATATOFIREBASE();

        EDitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiving screen reads these values by their exact key strings, including
                // "ADRESSS", so keys must match on both sides.
                Intent intent = new Intent(getApplicationContext(),AcountUpdatePage.class);
                intent.putExtra("NAME",user_name);
                intent.putExtra("PHONE",user_phone);
                intent.putExtra("IMAGELINK",imageLink);
                intent.putExtra("ADRESSS",user_address);
                //order,spent,Review
                intent.putExtra("ORDER",user_totalOrder);
                intent.putExtra("REVIEW",user_totalreview);
                intent.putExtra("SPENT",user_totalspent);
                intent.putExtra("BAN",bannedState);
                intent.putExtra("MAIL",user_mail);
                startActivity(intent);
            }
        });

    }

    public void LOADDATATOFIREBASE() {
        if (userID != null) {
            // addValueEventListener fires once with the current data and again on every change
            // until onDestroy, refreshing both the fields and the views.
            profileListener = mRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        // getValue maps the snapshot's children onto modelForProfile; when the
                        // user node does not exist it returns null, the next line throws, and the
                        // catch below shows the error toast.
                        modelForProfile modelPro = dataSnapshot.getValue(modelForProfile.class);
                        user_name = modelPro.getUser_name();
                       user_address= modelPro.getUser_address();
                       user_mail= modelPro.getUser_mail();
                       user_phone= modelPro.getPhone();
                       user_totalOrder= modelPro.getTotal_order();
                       user_totalreview= modelPro.getTotal_review();
                       user_totalspent= modelPro.getTotal_spent();
                       imageLink = modelPro.getUser_image();
                       bannedState= modelPro.getIsbanned();

                        nameVIew.setText(user_name);
                        phoneView.setText(user_phone);
                        adressView.setText(user_address);
                        mailView.setText(user_mail);
                        totalOrderView.setText(user_totalOrder);
                        totalreviewView.setText(user_totalreview);
                        totalspentView.setText(user_totalspent);


                        // skipMemoryCache(true) makes Glide bypass its in-memory cache on each
                        // load, while DiskCacheStrategy.ALL keeps both the original and the
                        // transformed image on disk.
                        Glide.with(profielActivity.this).load(imageLink).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(profilePictureView);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "ERROR : Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "ERROR 303 : Somthing Went Wrong", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was added only when userID was non-null, and mRef is null otherwise, so
        // removal uses the same guard.
        if (userID != null) {
            mRef.removeEventListener(profileListener);
        }
    }

}

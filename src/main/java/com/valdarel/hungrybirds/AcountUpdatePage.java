/*
 * Loads a profile into four edit boxes and five hidden fields from the launching Intent, then on
 * Save combines both into one modelForProfile and writes it over the signed-in user's node. Name,
 * mail, phone and address come from the boxes at the moment Save is tapped. The other values pass
 * straight through from the Intent. The screen closes only after the write succeeds; a failed
 * write leaves it open with the edits kept, so Save can simply be tapped again.
 */
package com.valdarel.hungrybirds;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valdarel.hungrybirds.models.modelForProfile;

/**
 * Edits the name, phone, address and mail that profielActivity sends. Save rewrites users/<uid>
 * and keeps the image, the counters and the ban state exactly as they were sent.
 */
public class AcountUpdatePage extends AppCompatActivity {
    EditText nameEditText,phoneEditText,adressEditText,mailEditText;
    Button saveButton;
    /**
     * Read once in onCreate and never shown or edited; a missing extra leaves the field null, and
     * that null goes into the saved profile as it is.
     */
    String imageLink,totalOrder,totalReview,totalSpent,bannedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount_update_page);
        getSupportActionBar().setTitle("Update Profile");

        nameEditText = findViewById(R.id.updateNameEditText);
        phoneEditText = findViewById(R.id.updatePhoneEditText);
        adressEditText = findViewById(R.id.updateAdressEditText);
        mailEditText = findViewById(R.id.updateMailEditText);
        saveButton = findViewById(R.id.updateSaveButton);

        Intent intent = getIntent();
        nameEditText.setText(intent.getStringExtra("NAME"));
        phoneEditText.setText(intent.getStringExtra("PHONE"));
        // The key has three S's, so the sender must use exactly that spelling or the address box
        // starts empty.
        adressEditText.setText(intent.getStringExtra("ADRESSS"));
        mailEditText.setText(intent.getStringExtra("MAIL"));
        imageLink = intent.getStringExtra("IMAGELINK");
        totalOrder = intent.getStringExtra("ORDER");
        totalReview = intent.getStringExtra("REVIEW");
        totalSpent = intent.getStringExtra("SPENT");
        bannedState = intent.getStringExtra("BAN");

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEditText.getText().toString();
                // Only the name is required; phone, address and mail may be saved empty.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter Your Name", Toast.LENGTH_SHORT).show();
                    nameEditText.requestFocus();
                    return;
                }
                // Every argument is a String, so the compiler cannot catch two swapped positions;
                // the order here is name, mail, image, spent, review, order, phone, ban, address.
                modelForProfile profile = new modelForProfile(name, mailEditText.getText().toString(), imageLink,
                        totalSpent, totalReview, totalOrder, phoneEditText.getText().toString(), bannedState,
                        adressEditText.getText().toString());
                // setValue replaces the whole users/<uid> node, which is why the untouched fields
                // must be written back too; it needs a signed-in user, since getUid is null
                // otherwise.
                FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getUid())
                        .setValue(profile).addOnCompleteListener(AcountUpdatePage.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Profile Updated", Toast.LENGTH_SHORT).show();
                            // No result is set before finishing, so the screen underneath must
                            // read the profile again to show the change.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Server Might Be Busy \n Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}

/*
 * Decides at start whether sign-in is needed at all: with a current user, it goes to HomePage
 * without inflating a layout. Otherwise a non-empty number goes to signInWithPhoneNumber, and
 * HomePage opens on success. On failure the page stays, with the number still typed in.
 * openHomePage finishes this page, so Back from HomePage does not come back here.
 */
package com.valdarel.hungrybirds.signINSignUpHandler;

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
import com.valdarel.hungrybirds.HomePage;
import com.valdarel.hungrybirds.R;

/**
 * Sign-in page: signs in with the phone number typed in and opens HomePage. A user who is still
 * signed in goes straight to HomePage.
 */
public class gettingPhoneNumPage extends AppCompatActivity {
    FirebaseAuth mauth;
    EditText phoneNumberEditText;
    Button signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mauth = FirebaseAuth.getInstance();
        // Checked before setContentView, and the return stops onCreate from looking up views on a
        // page that is already closing.
        if (mauth.getCurrentUser() != null) {
            openHomePage();
            return;
        }
        setContentView(R.layout.activity_getting_phone_num_page);

        phoneNumberEditText = findViewById(R.id.phoneNumberEditText);
        signInButton = findViewById(R.id.phoneSignInButton);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phoneNumberEditText.getText().toString();
                // Only emptiness is checked; the number is passed on exactly as typed, without
                // trimming or format checks.
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(getApplicationContext(), "Enter Your Phone Number", Toast.LENGTH_SHORT).show();
                    phoneNumberEditText.requestFocus();
                    return;
                }
                // The listener is tied to this activity, so it is dropped if the page stops before
                // sign-in completes.
                mauth.signInWithPhoneNumber(number).addOnCompleteListener(gettingPhoneNumPage.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            openHomePage();
                        } else {
                            Toast.makeText(getApplicationContext(), "Could Not Sign In \n Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void openHomePage() {
        // The context only names the target class; the start itself is done by this activity.
        startActivity(new Intent(getApplicationContext(), HomePage.class));
        finish();
    }
}

package com.valdarel.hungrybirds;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.signINSignUpHandler.gettingPhoneNumPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -B -ntp test -Dtest=StartApp; not part of the default test run): loads
 * stubs/sample-database.json into the database replacement, launches the launcher activity, follows
 * each activity it starts (splash, sign-in with the sample number, home page) and prints the
 * screens it reaches with their visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.setProperty("firebase.database.json", "stubs/sample-database.json");

        SplashScreen splash = start(SplashScreen.class);
        print(splash, "started");

        gettingPhoneNumPage signIn = next(splash, gettingPhoneNumPage.class);
        print(signIn, texts(signIn.findViewById(android.R.id.content)).toString());
        ((EditText) signIn.findViewById(R.id.phoneNumberEditText)).setText(PHONE);
        signIn.findViewById(R.id.phoneSignInButton).performClick();
        System.out.println("  signed in with " + PHONE);

        HomePage home = next(signIn, HomePage.class);
        print(home, "title: " + home.getSupportActionBar().getTitle());
        System.out.println("  drawer header: " + texts(home.navigationView.getHeaderView(0)));
        System.out.println("  tabs: " + texts(home.tabLayout));
        System.out.println("  trending now: " + rows(home.HRecyclerView));
        System.out.println("  featured: " + rows(home.featureListRecyclerView));
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            View list = tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerViewForverticleList);
            if (list instanceof RecyclerView) {
                System.out.println("  tab " + tab.getClass().getSimpleName() + ": " + rows((RecyclerView) list));
            }
        }
    }

    private static void print(Activity screen, String what) {
        System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + what);
    }
}

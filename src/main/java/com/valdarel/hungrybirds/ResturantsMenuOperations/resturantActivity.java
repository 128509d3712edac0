/*
 * Shows one restaurant's screen. It reads the restaurant's image link, name, minimum order,
 * discount and free-delivery flag from the launching intent, then shows the image and name. It
 * builds a tabbed pager of category fragments, followed by Reviews and About pages. Fragments such
 * as sandwichFragment read those intent values back through the public getters, so onCreate stores
 * them before the pager adapter is attached. A navigation drawer opens other screens, the store
 * listing or a terms page, or signs the user out, and pressing back empties the local cart
 * database before the activity finishes.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.andremion.counterfab.CounterFab;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.OrderHistroy;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.dev_layout;
import com.valdarel.hungrybirds.helpActivity;
import com.valdarel.hungrybirds.profielActivity;
import com.valdarel.hungrybirds.signINSignUpHandler.gettingPhoneNumPage;
import com.valdarel.hungrybirds.viewPagerAdapter;
import com.valdarel.hungrybirds.vouchersActivity;

public class resturantActivity  extends AppCompatActivity{

    ActionBarDrawerToggle toggle;
    TabLayout tabLayout;
    AppBarLayout appBarLayout;

    /**
     * Restaurant name from the NAME extra; it is the action bar title, and sandwichFragment uses
     * it as the child key under Resturants.
     */
    String RESname;

    ViewPager viewPager;
    /**
     * Prefix for the header text; onCreate appends the NAME extra with no space, so a name of
     * "Bistro" shows "Ordering From:Bistro", and a missing extra gives "Ordering From:null".
     */
    String orderingFrom = "Ordering From:";
    private static FragmentManager fragmentManger;
    //for log out

    FirebaseUser muser;
    FirebaseAuth mauth;


    public int version = 0;
    public CounterFab counterFab;
    DrawerLayout drawerLayout;
    Button re;
    String isFreeDelivery = "FALSE";
    NavigationView navigationView;
    /**
     * Minimum order text from MINORDERS; it is null when the extra is absent and is passed on
     * unchanged by getMyMInORDER.
     */
    String minOreder;
    /**
     * Discount percentage kept as text; sandwichFragment parses it as a double, so it must hold a
     * number such as "10".
     */
    String disCountValue= "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resturant_activity);

        //for logout
        mauth =FirebaseAuth.getInstance();
        muser = mauth.getCurrentUser();

        //for animation
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            View decor = getWindow().getDecorView();
            fade.excludeTarget(decor.findViewById(R.id.action_bar_container), true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);

            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
        }
        //end animation


        ImageView restaurantImage = findViewById(R.id.reIMage);
        TextView nameTX =findViewById(R.id.reNAME);

        final Intent intent = getIntent();
        String iamgeLinkfrommainactivity = intent.getStringExtra("IMAGELINK");
        RESname = intent.getStringExtra("NAME");
        orderingFrom = orderingFrom +intent.getStringExtra("NAME");

        minOreder = intent.getStringExtra("MINORDERS");
        // A sender that leaves out DISCOUNT or ISFREEDELIVERY gets "0" and "FALSE".
        if (intent.hasExtra("DISCOUNT")) disCountValue = intent.getStringExtra("DISCOUNT");
        if (intent.hasExtra("ISFREEDELIVERY")) isFreeDelivery =intent.getStringExtra("ISFREEDELIVERY");

        // Glide loads the image asynchronously and caches both the source and the resized image on
        // disk, so reopening the same restaurant can skip the download.
        Glide.with(this).load(iamgeLinkfrommainactivity).diskCacheStrategy(DiskCacheStrategy.ALL).into(restaurantImage);
        nameTX.setText(orderingFrom);


        // Any exception while setting the title is caught and ignored, so the rest of onCreate
        // still runs.
        try {

            getSupportActionBar().setTitle(RESname);
        }catch (Exception e){
            getSupportActionBar();
        }

        tabLayout = findViewById(R.id.TablaoutId);
        appBarLayout = findViewById(R.id.appbarId);
        viewPager = findViewById(R.id.viewPagerID);




        // Tab order is the order of the AddFragment calls: "All" first, then the food categories,
        // then Reviews and About.
        viewPagerAdapter adapter = new viewPagerAdapter(getSupportFragmentManager());

        adapter.AddFragment(new FoodMenuFragment(),"All");
        adapter.AddFragment(new Set_MealFragment(),"Set Meal");
        adapter.AddFragment(new FastFoodFragment(),"Fast Food");
        adapter.AddFragment(new BurgerFragment(),"Burger");
        adapter.AddFragment(new sandwichFragment(),"Sandwich");
        adapter.AddFragment(new pizzaFragment(),"Pizza");
        adapter.AddFragment(new PastaFragment(),"Pasta");
        adapter.AddFragment(new banglaFragment(),"Bangla");
        adapter.AddFragment(new indianFragmnet(),"Indian");
        adapter.AddFragment(new thaiChinesseFragment(),"Thai-Chinese");
        adapter.AddFragment(new drinksFragment(),"Drinks");
        adapter.AddFragment(new dessertFragment(),"Dessert");
        adapter.AddFragment(new ratingMenuFragment(),"Reviews");
        adapter.AddFragment(new aboutFragment(),"About");
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled with the string given to
        // AddFragment.
        tabLayout.setupWithViewPager(viewPager);






        //toolbar and navigation bar
        drawerLayout = findViewById(R.id.drwaerLayout_forRes);
        navigationView =  findViewById(R.id.re_navBar);
        // syncState after registering the listener matches the home icon to the drawer's current
        // open or closed state, and setDisplayHomeAsUpEnabled makes that icon visible.
        toggle = new ActionBarDrawerToggle(this,drawerLayout,R.string.nav_open,R.string.nav_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){

                    // Opens this package's listing in the store app; if no activity handles the
                    // market scheme, the same listing opens on the web instead.
                    case R.id.Rate_menu:

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;

                    case R.id.Govt_job_prep_menu:
                        startActivity(new Intent(getApplicationContext(),helpActivity.class));
                        break;

                    case R.id.devId:

                        startActivity(new Intent(getApplicationContext(),dev_layout.class));

                        break;
                    case R.id.Voucers:

                        startActivity(new Intent(getApplicationContext(), vouchersActivity.class));
                        break;

                    case R.id.Profile:
                        startActivity(new Intent(getApplicationContext(), profielActivity.class));
                        break;
                    case R.id.order_hostory:
                        startActivity(new Intent(getApplicationContext(),OrderHistroy.class));
                        break;
                    // Signs out, opens the phone-number entry screen and finishes, so back cannot
                    // return to this screen.
                    case R.id.sign_out_nav:
                        mauth.signOut();
                        startActivity(new Intent(getApplicationContext(),gettingPhoneNumPage.class));
                        finish();
                        break;
                    case R.id.terms:
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse("https://docs.example/terms"));
                        startActivity(in);
                        break;
                }
                // Returning false leaves the tapped item unmarked as selected, and the drawer is
                // not closed here.
                return false;
            }
        });
        // toolbar and navigation drawer end;

    }

    //send data to fragment
    public String getMyData(){return  RESname ;};
    public String getMyMInORDER(){return  minOreder;} ;
    public String getMyDisCount(){return  disCountValue;} ;
    public String getIsFreeDelivery(){return  isFreeDelivery;} ;
    // option item selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes taps on the home icon and opens or closes the drawer; other items
        // fall through to the default handling.
        if(toggle.onOptionsItemSelected(item)){
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    // end opton item selected

    public void hideButt(){
        re.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {

        // Backing out discards the cart built on this screen; the activity finishes whether or not
        // cleanCart throws, and super.onBackPressed is not called.
        try {
            new Database(getApplicationContext()).cleanCart();
            finish();
        }catch (Exception e ){
            finish();
        }
    }
}

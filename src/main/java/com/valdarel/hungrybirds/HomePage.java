/*
 * Builds the app's home screen and sends the user on to restaurant, cart and account screens.
 * onCreate styles the action bar, starts push messaging and the enter fade, and wires a drawer, a
 * tabbed pager of category pages, and two horizontal lists. Each list is a FirebaseRecyclerAdapter
 * that listens to one Realtime Database node and binds each child into a row, and row clicks start
 * other activities with the row's values as extras. The database references and the adapter field
 * are shared between onCreate, the loader methods and onDestroy. onCreate must assign the
 * references before the loaders run, and onDestroy removes the adapters' database listeners. A
 * connectivity check runs on every onStart and shows a dialog when no usable network is found.
 */
package com.valdarel.hungrybirds;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.TrendingNowPackage.trendingNowCart;
import com.valdarel.hungrybirds.homePageFragmentsList.DailyNeedsFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.ELectronicsFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.FurnitureFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.HomeMadeFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.ResturantsFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.allResturantFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.IftarFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.bakeryFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.breakfastFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.lunchFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.dinnerFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.deseertFRAGment;
import com.valdarel.hungrybirds.homePageFragmentsList.fastFoodFragment;
import com.valdarel.hungrybirds.homePageFragmentsList.indianFragmentLIST;
import com.valdarel.hungrybirds.homePageFragmentsList.italienFragment;
import com.valdarel.hungrybirds.models.ModelForFeaturedRestaurants;
import com.valdarel.hungrybirds.models.modelForProfile;
import com.valdarel.hungrybirds.models.modelForTrendingNow;
import com.valdarel.hungrybirds.models.modelForVertical;
import com.valdarel.hungrybirds.signINSignUpHandler.gettingPhoneNumPage;
import com.valdarel.hungrybirds.viewHolders.ViewHolderForFeaturedRestaurant;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageHorizontal;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMainpageVertical;
import com.onesignal.OneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.Objects;

/**
 * Activity that owns all home-screen state; the views and database references found in onCreate
 * are read later by the loader methods and click handlers.
 */
public class HomePage extends AppCompatActivity {
    ActionBarDrawerToggle toggle;
    TextView name , mail ;
    FirebaseAuth mauth;
    FirebaseUser muser;
    DatabaseReference ref;
    DatabaseReference mref;
    RecyclerView mRecyclerView ;
    LinearLayoutManager mLayoutManager;
    LinearLayoutManager rlayoutManager;
    LinearLayoutManager flayout;
    RecyclerView HRecyclerView ;
    RecyclerView featureListRecyclerView;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Compared with Build.VERSION_CODES.LOLLIPOP in the search list's click handler to choose
     * between a plain launch and a shared-element launch.
     */
    public int  version = 0;
    AppBarLayout appBarLayout;
    DrawerLayout drawerLayout;
    CircleImageView imageViewonDrawerLayoputLayout ;
    SpinKitView spinKitView ;
    NavigationView navigationView;
    SharedPreferences mSharedPref;
    Button logout;
    Button re;
    private static FragmentManager fragmentManger;
    private Runnable runnableCode = null;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is recolored with a span over its whole length. For a 12-character title the
        // span covers [0,12), and SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
        // edge uncolored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        ActionBar actionBar=getSupportActionBar();

        if(actionBar!=null){
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            String text=actionBar.getTitle().toString();
            Spannable spannableString=new SpannableString(text);
            int color=Color.parseColor("#434343");
            spannableString.setSpan(new ForegroundColorSpan(color),0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(spannableString);
        }
        // The push messaging client is given a context first and then the app id it registers
        // under.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // Window enter transitions exist only from API 21. The action bar container and the status
        // and navigation bar backgrounds are excluded, so only the content fades in while the bars
        // stay put.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            View decor = getWindow().getDecorView();
            fade.excludeTarget(decor.findViewById(R.id.action_bar_container), true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);

            getWindow().setEnterTransition(fade);
            getWindow().setEnterTransition(fade);
        }

        mauth = FirebaseAuth.getInstance();
        muser = mauth.getCurrentUser();
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists. That is why the two horizontal lists get separate managers.
        mLayoutManager = new LinearLayoutManager(this);
        rlayoutManager = new LinearLayoutManager(this ,LinearLayoutManager.HORIZONTAL , false );
        flayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL , false);
        HRecyclerView = findViewById(R.id.horizontalRecyclerView);
        featureListRecyclerView = findViewById(R.id.feauredResRecyclerView);
        // The loading spinner is shown at once and is hidden only after featured rows start
        // binding, in loadFeatureList's populateViewHolder.
        spinKitView = findViewById(R.id.spin_kita);
        ChasingDots chasingDots = new ChasingDots();
        spinKitView.setIndeterminateDrawable(chasingDots);
        spinKitView.setVisibility(View.VISIBLE);




        // Both lists grow and shrink as database children arrive, so they are not marked
        // fixed-size.
        HRecyclerView.setHasFixedSize(false);
        featureListRecyclerView.setHasFixedSize(false);

        HRecyclerView.setLayoutManager(rlayoutManager);
        featureListRecyclerView.setLayoutManager(flayout);

        // These references are captured when the adapters are built, so they must be set before
        // loaddataIntoHorizontralViews, loadFeatureList or firebaseSearch run.
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference("Resturants");
        ref = mFirebaseDatabase.getReference("trendingNow");

        tabLayout = findViewById(R.id.TablaoutId2);
        viewPager = findViewById(R.id.viewPagerID2);

        // Fifteen category pages are added in the order their tabs appear, each with its tab
        // label. setupWithViewPager then builds one tab per page from the adapter.
        viewPagerAdapter adapter = new viewPagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new allResturantFragment() , "All");
        adapter.AddFragment(new ResturantsFragment() , "Restaurants");
        adapter.AddFragment(new HomeMadeFragment(),"Home Made");
        adapter.AddFragment(new DailyNeedsFragment(),"Daily Needs");
        adapter.AddFragment(new ELectronicsFragment(),"Electronics");
        adapter.AddFragment(new FurnitureFragment(),"Furniture");
        adapter.AddFragment(new IftarFragment(),"Iftar");
        adapter.AddFragment(new bakeryFragment(),"Bakery");
        adapter.AddFragment(new breakfastFragment(),"Breakfast");
        adapter.AddFragment(new lunchFragment(),"Lunch");
        adapter.AddFragment(new dinnerFragment(),"Dinner");
        adapter.AddFragment(new deseertFRAGment(),"Dessert");
        adapter.AddFragment(new fastFoodFragment(),"Fast Food");
        adapter.AddFragment(new indianFragmentLIST(),"Indian");
        adapter.AddFragment(new italienFragment(),"Italian");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        drawerLayout = findViewById(R.id.home_page_DrawerLayout);
        navigationView = findViewById(R.id.hompage_navBar);
        // The toggle ties the drawer to the action bar home icon. addDrawerListener lets the icon
        // follow the drawer while it slides, and syncState matches the icon to the drawer's
        // current open or closed state.
        toggle = new ActionBarDrawerToggle(HomePage.this,drawerLayout, R.string.nav_open , R.string.nav_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The header views must be looked up before loadProfiledataFromServer runs, because its
        // callback writes into them when the read completes.
        View headerView = navigationView.getHeaderView(0);
        imageViewonDrawerLayoputLayout = headerView.findViewById(R.id.imageONdrawerLaoout);
        name = headerView.findViewById(R.id.nameOndrawerLayout);
        mail = headerView.findViewById(R.id.mailOndrawerLayout);
        loadProfiledataFromServer();



        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected( MenuItem item) {
                switch (item.getItemId()){
                    case R.id.Profile:
                        startActivity(new Intent(getApplicationContext(), com.valdarel.hungrybirds.profielActivity.class));
                        break;

                    case R.id.Rate_menu:
                        try {
                            // The store app is tried first through the market scheme. If no
                            // activity handles it, ActivityNotFoundException falls through to the
                            // store's web page for the same package name.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case R.id.order_hostory:
                        startActivity(new Intent(getApplicationContext() , OrderHistroy.class));
                        break;

                    case R.id.Voucers:
                        startActivity(new Intent(getApplicationContext() , vouchersActivity.class));
                        break;

                    case R.id.Govt_job_prep_menu:
                        startActivity(new Intent(getApplicationContext() , helpActivity.class));
                        break;

                    case R.id.terms:
                        Intent intent4 = new Intent(Intent.ACTION_VIEW);
                        intent4.setData(Uri.parse("https://docs.google.com/document/d/TERMS_DOCUMENT_ID/edit?usp=sharing"));
                        startActivity(intent4);
                        break;

                    case R.id.devId:
                        startActivity(new Intent(getApplicationContext(), dev_layout.class));
                        break;

                    case R.id.sign_out_nav:
                        // Signing out clears the Firebase session before the phone-number screen
                        // opens. finish removes the home screen so Back cannot return to it.
                        mauth.signOut();
                        startActivity(new Intent(getApplicationContext(), gettingPhoneNumPage.class));
                        finish();
                        break;
                }
                return false;
            }
        });





        loaddataIntoHorizontralViews();
        loadFeatureList();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims taps on the home icon to open or close the drawer, and returns true so
        // the event is consumed. Any other item goes to the default handling.
        if(toggle.onOptionsItemSelected(item)){
            return true ;
        }
        return super.onOptionsItemSelected(item);
    }

    private void firebaseSearch(String s) {

        final Query firebaseSearchQuery = mRef.orderByChild("query").startAt(s.toLowerCase()).endAt(s.toLowerCase()+"\uf8ff");


        FirebaseRecyclerAdapter<modelForVertical,viewHolderForMainpageVertical> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForVertical, viewHolderForMainpageVertical>(modelForVertical.class ,R.layout.row_for_verticle_recylcerview ,viewHolderForMainpageVertical.class,firebaseSearchQuery){
            @Override
            protected void populateViewHolder(viewHolderForMainpageVertical viewHolder, modelForVertical model, final int position) {
                viewHolder.setDetails(getApplicationContext(),model.getName() ,model.getRatingpoint(),model.getMtime(), model.getMorder(), model.getImage(), model.getAddress(), model.getIsOPen());


            }

            @Override
            public viewHolderForMainpageVertical onCreateViewHolder(ViewGroup parent, int viewType) {
                // The click listener is attached once, when the holder is created, and not on
                // every bind. getItem(position) then reads the row the holder currently shows at
                // click time.
                viewHolderForMainpageVertical viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.setOnClickListener(new viewHolderForMainpageVertical.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        ImageView sharedImageView = view.findViewById(R.id.rImageView);
                        String resName = getItem(position).getName();
                        String imageLink = getItem(position).getImage();
                        String minOd = getItem(position).getMorder();
                        String opnStatus = getItem(position).getIsOPen();
                        // A restaurant counts as open when its status text contains "YES", so
                        // "YES" opens the menu and "NO" shows the closed toast.
                        if(opnStatus.contains("YES")){

                            // Discount and free-delivery extras are set for both launch paths. The
                            // name, image and minimum-order extras are added in each branch.
                            Intent intent = new Intent(getApplicationContext(), resturantActivity.class);
                            intent.putExtra("DISCOUNT", getItem(position).getDiscount());
                            intent.putExtra("ISFREEDELIVERY", getItem(position).getFreeDelivery());

                            // Scene transitions need API 21. Below it the activity starts plainly
                            // with the same extras. version only
                            // gets a value in checkForVersion and starts at 0.
                            if(version < Build.VERSION_CODES.LOLLIPOP){
                                intent.putExtra("NAME",resName);
                                intent.putExtra("IMAGELINK", imageLink);
                                intent.putExtra("MINORDERS", minOd);
                                startActivity(intent);
                            }else{


                                // The shared image must carry a transition name, or requireNonNull
                                // throws before the launch. That name is what pairs the image with
                                // its counterpart in the opened activity.
                                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomePage.this, sharedImageView, Objects.requireNonNull(ViewCompat.getTransitionName(sharedImageView)));
                                intent.putExtra("NAME",resName);
                                intent.putExtra("IMAGELINK", imageLink);
                                intent.putExtra("MINORDERS", minOd);
                                startActivity(intent , activityOptionsCompat.toBundle());

                            }
                        }
                        else {
                            Toasty.error(HomePage.this, resName + " is Closed ." , Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }
    public void loaddataIntoHorizontralViews(){

        // Builds the trending list from the "trendingNow" node. The adapter keeps listening, so
        // rows update live until cleanup in onDestroy.
        FirebaseRecyclerAdapter<modelForTrendingNow,viewHolderForMainpageHorizontal> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<modelForTrendingNow, viewHolderForMainpageHorizontal>(modelForTrendingNow.class,R.layout.row_for_horizentral_view ,viewHolderForMainpageHorizontal.class ,ref)  {
            @Override
            protected void populateViewHolder(viewHolderForMainpageHorizontal viewHolder, modelForTrendingNow model, int position) {


                viewHolder.setDetails(getApplicationContext(),model.getName(),model.getDetails(), model.getLink(), model.getResname() , model.getPrice());


            }

            @Override
            public viewHolderForMainpageHorizontal onCreateViewHolder(ViewGroup parent, int viewType) {
                // As in the other lists, the click listener is set once per holder, and position
                // picks the current snapshot at tap time.
                viewHolderForMainpageHorizontal viewHolder = super.onCreateViewHolder(parent, viewType);
                viewHolder.setOnClickListener(new viewHolderForMainpageHorizontal.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        String mName = getItem(position).getName();
                        String mDetails = getItem(position).getDetails();
                        String mPrice = getItem(position).getPrice();
                        String mResName = getItem(position).getResname();
                        String mLink = getItem(position).getLink();


                        Intent intent = new Intent(getApplicationContext(), trendingNowCart.class);


                        // The cart screen receives the item only under these exact extra keys.
                        intent.putExtra("FNAMEE",mName);
                        intent.putExtra("DetailsE", mDetails);
                        intent.putExtra("PRICEE", mPrice);
                        intent.putExtra("REsnameE", mResName);
                        intent.putExtra("linkE",mLink);
                        startActivity(intent);
                            }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        HRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }
    public void checkInternet() {

        // There are three outcomes. No active network or not connected shows the dialog. Connected
        // but not available also shows it. Connected and available shows nothing.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Check for network connections
        if (networkInfo != null && networkInfo.isConnected()) {
            if (!networkInfo.isAvailable()) {
                triggerNoINternetDialouge();
            }
        }else{
            triggerNoINternetDialouge();

        }
    }

    /**
     * A new dialog is created on each call. It can be closed by its button, or by Back and touches
     * outside, since it is set cancelable.
     */
    private void triggerNoINternetDialouge() {

        final Dialog noInternetDialog ;
        noInternetDialog = new Dialog(HomePage.this);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.setContentView(R.layout.no_internet_dialouge);
        Button gotit_btn = noInternetDialog.findViewById(R.id.ok_Button_noINternet);
        gotit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternetDialog.dismiss();
            }
        });


        noInternetDialog.setCancelable(true);
        noInternetDialog.show();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs each time the activity returns to the foreground, so the check and any
        // dialog repeat on every return.
        checkInternet();
    }
    private void checkForVersion(){

        String release = Build.VERSION.RELEASE;
        // The SDK level, for example 21 on Lollipop, is what the search click handler compares
        // against.
        version = android.os.Build.VERSION.SDK_INT;
    }
    public void loadProfiledataFromServer(){


        // If getUid throws, the profile is read from the "testUser" node instead.
        try {

             uid = mauth.getUid();
        }catch(Exception e){
            uid = "testUser";
        }
        mref = FirebaseDatabase.getInstance().getReference("users").child(uid);
        // The profile is read once and no listener is kept, so later changes to the user's node do
        // not show until this method runs again.
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                modelForProfile profile = dataSnapshot.getValue(modelForProfile.class);
                // When the user's node is missing, getValue returns null and the first getter
                // throws. The catch turns that, and any other binding failure, into an error
                // toast.
                try {
                    name.setText(profile.getUser_name());
                    mail.setText(profile.getUser_mail());
                    Glide.with(HomePage.this)
                            .load(profile.getUser_image())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageViewonDrawerLayoputLayout);
                }catch(Exception e){

                    Toast.makeText(getApplicationContext(), " Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    /**
     * mRef and mFirebaseDatabase are assigned in onCreate. The adapter field keeps the featured
     * adapter so onDestroy can clean it up.
     */
    DatabaseReference mRef;
    FirebaseDatabase mFirebaseDatabase;
    String uid;
    FirebaseRecyclerAdapter<ModelForFeaturedRestaurants, ViewHolderForFeaturedRestaurant> firebaseRecyclerAdapter;

    public void loadFeatureList(){

        // The featured list reads from its own node and not from the restaurants node.
        DatabaseReference featuredRef = FirebaseDatabase.getInstance().getReference("featured_restaurant");

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<ModelForFeaturedRestaurants, ViewHolderForFeaturedRestaurant>(ModelForFeaturedRestaurants.class , R.layout.row_for_restaurant_featured , ViewHolderForFeaturedRestaurant.class , featuredRef) {
            @Override
            protected void populateViewHolder(ViewHolderForFeaturedRestaurant viewHolder, ModelForFeaturedRestaurants model, int position) {
                // The values from getItem(position) belong to the same child as model, so they
                // decide how the discount and delivery badges show.
                final String RESDIS = getItem(position).getDiscount();
                final String RESDELIVERY = getItem(position).getFreeDelivery();
                viewHolder.setDetails(getApplicationContext(), model.getId(), model.getImageLink() ,model.getName(), model.getFreeDelivery(), model.getDiscount());

                // A discount of "0" hides the badge. Any other value, for example "15", shows "15%
                // Discount". INVISIBLE keeps the badge's space, so rows stay aligned.
                if(RESDIS.equals("0")){
                    viewHolder.disView.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.disView.setVisibility(View.VISIBLE);
                    viewHolder.disView.setText(RESDIS+"% Discount");
                }

                // Only the exact, case-sensitive text "FALSE" hides the free-delivery view. Any
                // other value shows it.
                if(RESDELIVERY.equals("FALSE")){
                    viewHolder.delveryFEEVIEW.setVisibility(View.INVISIBLE);

                }else {

                    viewHolder.delveryFEEVIEW.setVisibility(View.VISIBLE);

                }

                // Every bound row posts a hide of the spinner 1.5 seconds later. The first one
                // hides it, and later ones set GONE again with no visible change.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinKitView.setVisibility(View.GONE);
                    }
                }, 1500);
            }

            @Override
            public ViewHolderForFeaturedRestaurant onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewHolderForFeaturedRestaurant viewHolderForFeaturedRestaurant = super.onCreateViewHolder(parent, viewType);

                viewHolderForFeaturedRestaurant.setOnclickLestener(new ViewHolderForFeaturedRestaurant.ClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        ImageView sharedImageView = view.findViewById(R.id.rImageView);
                        final String resName = getItem(position).getName();
                        final String imagelink = getItem(position).getImageLink();
                        final String minOrders = getItem(position).getMorder();
                        final String dis = getItem(position).getDiscount();
                        final String freedelivery = getItem(position).getFreeDelivery();
                        // Open status is read fresh from the restaurants node, under a child keyed
                        // by the restaurant's name. The featured name must therefore match that
                        // key exactly.
                        DatabaseReference resRef = mFirebaseDatabase.getReference("Resturants").child(resName);
                        resRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                modelForVertical stats = snapshot.getValue(modelForVertical.class);

                                // exists() is checked first, and && stops early, so a missing
                                // node, where stats is null, counts as closed and getIsOPen is
                                // never called on it.
                                if(snapshot.exists() && stats.getIsOPen().contains("YES")) {
                                    // Unlike the search list, this launch carries no
                                    // shared-element transition.
                                    Intent h = new Intent(getApplicationContext(), resturantActivity.class);
                                    h.putExtra("NAME", resName);
                                    h.putExtra("IMAGELINK", imagelink);
                                    h.putExtra("MINORDERS", minOrders);
                                    h.putExtra("DISCOUNT", dis);
                                    h.putExtra("ISFREEDELIVERY", freedelivery);
                                    startActivity(h);
                                }else
                                    {
                                        Toasty.error(HomePage.this, resName + " is Closed Now !!" , Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });



                return viewHolderForFeaturedRestaurant;
            }
        };

        featureListRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onDestroy() {
        // cleanup detaches the database listeners the adapters hold, so they stop updating views
        // after the activity is gone. The trending adapter is held only by its RecyclerView, so it
        // is fetched and cast from there.
        super.onDestroy();
        ((FirebaseRecyclerAdapter) HRecyclerView.getAdapter()).cleanup();
        firebaseRecyclerAdapter.cleanup();
    }

}

/*
 * Robolectric tests cover the app's entry path and home screen: the splash clearing the local cart
 * and opening phone sign-in, sign-in refusing an empty number and remembering the user, and the
 * home page's profile header, trending and featured lists, category tabs and toolbar search. They
 * also walk both navigation drawers item by item, open the help and developer pages, and check the
 * no-internet dialog. Tests write database nodes through base helpers, start activities, tap list
 * rows and assert on the next started Intent or the last toast. Some destroy a screen or replace a
 * list, then write more data and check that the item counts stay the same, which shows the
 * listeners were detached.
 */
package com.valdarel.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.ResturantsMenuOperations.resturantActivity;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForProfile;
import com.valdarel.hungrybirds.otherActivity.other_Activity;
import com.valdarel.hungrybirds.signINSignUpHandler.gettingPhoneNumPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Launch, sign-in, the home page with its tabs and search, both drawers, help and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest extends AppTestBase {

    @Test
    public void splashEmptiesCartAndOpensSignIn() {
        Database cart = new Database(RuntimeEnvironment.getApplication());
        cart.addToCart(new Order("Burger", "2", "250"));

        // Starting the splash alone must empty the one-row cart, move on to the phone sign-in page
        // and finish itself.
        SplashScreen splash = start(SplashScreen.class);

        assertEquals(0, cart.getCountCarts());
        next(splash, gettingPhoneNumPage.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInRefusesEmptyNumberThenOpensHomeAndRemembersUser() {
        gettingPhoneNumPage page = start(gettingPhoneNumPage.class);
        // An empty field shows a toast, starts nothing and leaves no user signed in.
        page.findViewById(R.id.phoneSignInButton).performClick();
        idle();
        assertEquals("Enter Your Phone Number", lastToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getUid());

        ((EditText) page.findViewById(R.id.phoneNumberEditText)).setText(PHONE);
        // With PHONE entered, sign-in succeeds, and the page opens HomePage and finishes.
        page.findViewById(R.id.phoneSignInButton).performClick();
        idle();
        assertNotNull(FirebaseAuth.getInstance().getUid());
        next(page, HomePage.class);
        assertTrue(page.isFinishing());

        // A second sign-in page, opened while a user is already signed in, goes straight to
        // HomePage.
        gettingPhoneNumPage again = start(gettingPhoneNumPage.class);
        next(again, HomePage.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeShowsProfileTrendingAndFeaturedBadges() {
        signIn();
        put("users/" + FirebaseAuth.getInstance().getUid(), new modelForProfile("Rahim", "rahim@example.com",
                "img", "0", "0", "0", PHONE, "false", "1 Road"));
        // Trending rows show the name, restaurant name, details and price, in that order.
        put("trendingNow/t1", node("name", "Chicken Burger", "details", "Cheese", "link", "l", "resname", "Birds Grill", "price", "250"));
        // Badges appear only when set: Birds Grill (15, TRUE) shows 15% Discount and FREE
        // DELIVERY, while Roma Pizza (0, FALSE) shows its name alone.
        put("featured_restaurant/f1", featured("Birds Grill", "15", "TRUE"));
        put("featured_restaurant/f2", featured("Roma Pizza", "0", "FALSE"));

        HomePage home = start(HomePage.class);

        // The drawer header shows the profile's name and email.
        assertEquals(Arrays.asList("Rahim", "rahim@example.com"), texts(home.navigationView.getHeaderView(0)));
        assertEquals(Collections.singletonList(Arrays.asList("Chicken Burger", "Birds Grill", "Cheese", "250")),
                rows(home.HRecyclerView));
        assertEquals(Arrays.asList(Arrays.asList("Birds Grill", "15% Discount", "FREE DELIVERY"),
                Collections.singletonList("Roma Pizza")), rows(home.featureListRecyclerView));
    }

    @Test
    public void featuredTapOpensOnlyOpenRestaurants() {
        signIn();
        // Birds Grill is open (YES) and Roma Pizza is closed (NO). Ghost Cafe is featured but has
        // no Resturants entry, and the tap treats it as closed too.
        put("Resturants/Birds Grill", restaurant("Birds Grill", "YES", "15", "TRUE"));
        put("Resturants/Roma Pizza", restaurant("Roma Pizza", "NO", "0", "FALSE"));
        put("featured_restaurant/f1", featured("Birds Grill", "15", "TRUE"));
        put("featured_restaurant/f2", featured("Roma Pizza", "0", "FALSE"));
        put("featured_restaurant/f3", featured("Ghost Cafe", "0", "FALSE"));
        HomePage home = start(HomePage.class);
        // rows is called to lay the featured list out, so tap has rows to click.
        rows(home.featureListRecyclerView);

        tap(home.featureListRecyclerView, 1);
        assertEquals("Roma Pizza is Closed Now !!", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(home.featureListRecyclerView, 2);
        assertEquals("Ghost Cafe is Closed Now !!", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(home.featureListRecyclerView, 0);
        // peek leaves the Intent in place, so next can still start the restaurant screen from it.
        Intent sent = shadowOf(home).peekNextStartedActivity();
        assertEquals("img", sent.getStringExtra("IMAGELINK"));
        resturantActivity shop = next(home, resturantActivity.class);
        // The restaurant screen receives the name, minimum order 200, discount 15 and free
        // delivery TRUE.
        assertEquals("Birds Grill", shop.getMyData());
        assertEquals("200", shop.getMyMInORDER());
        assertEquals("15", shop.getMyDisCount());
        assertEquals("TRUE", shop.getIsFreeDelivery());
    }

    /** Tab i (after All) lists the restaurants with FLAGS[i - 1]; Bakery goes by category. */
    private static final String[] FLAGS = {"restaurant", "homeMade", "dailyNeed", "electronics", "furniture", "iftar",
            "bakery", "breakfast", "lunch", "dinner", "desert", "fastFood", "indian", "italian"};

    @Test
    public void everyTabListsOnlyItsOwnRestaurantsAndFollowsNewDataUntilTheHomePageCloses() {
        signIn();
        List<String> all = new ArrayList<>();
        // Each shop carries exactly one flag, so every tab but All shows exactly one shop; the
        // bakery shop is marked by its category instead of a flag.
        for (String flag : FLAGS) {
            String name = "Shop " + flag;
            all.add(name);
            put("Resturants/" + name, flag.equals("bakery")
                    ? restaurant(name, "YES", "0", "FALSE", "category", "bakery")
                    : restaurant(name, "YES", "0", "FALSE", flag, "YES"));
        }
        HomePage home = start(HomePage.class);
        assertEquals(Arrays.asList("All", "Restaurants", "Home Made", "Daily Needs", "Electronics", "Furniture", "Iftar",
                "Bakery", "Breakfast", "Lunch", "Dinner", "Dessert", "Fast Food", "Indian", "Italian"), texts(home.tabLayout));

        List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();
        // The 15 tabs are All plus one for each of the 14 FLAGS entries.
        for (int i = 0; i < 15; i++) {
            RecyclerView list = tabList(home, i);
            adapters.add(list.getAdapter());
            List<String> shown = names(list);
            if (i == 0) {
                // All is compared after sorting, since its order is not part of the rule.
                Collections.sort(shown);
                Collections.sort(all);
                assertEquals(all, shown);
            } else {
                assertEquals("tab " + i, Collections.singletonList("Shop " + FLAGS[i - 1]), shown);
            }
        }

        // A second italian shop written while the page is live appears in tab 14 at once.
        put("Resturants/Shop late", restaurant("Shop late", "YES", "0", "FALSE", "italian", "YES"));
        assertEquals(Arrays.asList("Shop italian", "Shop late"), names(tabList(home, 14)));

        // Once the home page is gone, none of its lists (tabs, trending, featured) follows the database.
        adapters.add(((RecyclerView) home.findViewById(R.id.horizontalRecyclerView)).getAdapter());
        adapters.add(((RecyclerView) home.findViewById(R.id.feauredResRecyclerView)).getAdapter());
        destroy(home);
        List<Integer> counts = itemCounts(adapters);
        // Shop later matches every tab, through the bakery category and all fourteen flags, so any
        // list still listening would grow.
        List<Object> everyTab = new ArrayList<Object>(Arrays.asList("category", "bakery"));
        for (String flag : FLAGS) {
            everyTab.addAll(Arrays.asList(flag, "YES"));
        }
        put("Resturants/Shop later", restaurant("Shop later", "YES", "0", "FALSE", everyTab.toArray()));
        put("trendingNow/t9", node("name", "Soup", "details", "Hot", "link", "l", "resname", "Shop later", "price", "100"));
        put("featured_restaurant/f9", featured("Shop later", "0", "FALSE"));
        idle();
        // Equal counts before and after the writes show that each list dropped its listener when
        // the page was destroyed.
        assertEquals(counts, itemCounts(adapters));
    }

    @Test
    public void tabTapsOpenOpenEntriesAndToastClosedOnes() {
        signIn();
        // Both shops sit in the Restaurants tab (1) and the Electronics tab (4).
        put("Resturants/Birds Grill", restaurant("Birds Grill", "YES", "15", "TRUE", "restaurant", "YES", "electronics", "YES"));
        put("Resturants/Roma Pizza", restaurant("Roma Pizza", "NO", "0", "FALSE", "restaurant", "YES", "electronics", "YES"));
        HomePage home = start(HomePage.class);

        RecyclerView restaurants = tabList(home, 1);
        tap(restaurants, 1);
        // A closed row in a tab toasts "is Closed ." and starts nothing.
        assertEquals("Roma Pizza is Closed .", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(restaurants, 0);
        assertEquals("Birds Grill", next(home, resturantActivity.class).getMyData());

        RecyclerView electronics = tabList(home, 4);
        tap(electronics, 1);
        assertEquals("Roma Pizza is Closed .", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Electronics rows open other_Activity, unlike the restaurant screen opened from the
        // Restaurants tab.
        tap(electronics, 0);
        assertEquals("Birds Grill", next(home, other_Activity.class).getMyData());
    }

    @Test
    public void toolbarSearchOfEveryTabMatchesNamePrefix() {
        signIn();
        Object[] searchTabs = {"category", "bakery", "breakfast", "YES", "lunch", "YES", "dinner", "YES", "desert", "YES",
                "fastFood", "YES", "indian", "YES", "italian", "YES"};
        // searchTabs puts both shops in All and in tabs 7 to 14: Bakery by category and the rest
        // by flag.
        for (String name : new String[]{"Birds Grill", "Roma Pizza"}) {
            put("Resturants/" + name, restaurant(name, "YES", "10", "TRUE", searchTabs));
        }
        HomePage home = start(HomePage.class);

        List<RecyclerView.Adapter<?>> replaced = new ArrayList<>();
        // Only these tabs are searched; each one's fragment builds the toolbar menu that holds the
        // search view.
        for (int tab : new int[]{0, 7, 8, 9, 10, 11, 12, 13, 14}) {
            RecyclerView list = tabList(home, tab);
            assertEquals("tab " + tab, Arrays.asList("Birds Grill", "Roma Pizza"), names(list));
            replaced.add(list.getAdapter());
            Fragment fragment = ((viewPagerAdapter) home.viewPager.getAdapter()).getItem(tab);
            // The fragment's own onCreateOptionsMenu fills a new MenuBuilder, which yields the
            // search view it wires up.
            MenuBuilder menu = new MenuBuilder(home);
            fragment.onCreateOptionsMenu(menu, home.getMenuInflater());
            androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                    MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // Submitting "Bir" keeps only names that start with it, so Roma Pizza drops out.
            search.setQuery("Bir", true);
            assertEquals("tab " + tab, Collections.singletonList("Birds Grill"), names(list));
            // A search row sends its discount and free delivery on.
            tap(list, 0);
            Intent sent = shadowOf(home).getNextStartedActivity();
            assertEquals("tab " + tab, Arrays.asList("10", "TRUE"),
                    Arrays.asList(sent.getStringExtra("DISCOUNT"), sent.getStringExtra("ISFREEDELIVERY")));
        }

        // The lists that a search replaced no longer follow the database.
        List<Integer> counts = itemCounts(replaced);
        // Birds Nest also starts with Bir, yet the replaced adapters' counts stay the same.
        put("Resturants/Birds Nest", restaurant("Birds Nest", "YES", "10", "TRUE", searchTabs));
        idle();
        assertEquals(counts, itemCounts(replaced));
    }

    @Test
    public void homeDrawerOpensEachItem() {
        signIn();
        HomePage home = start(HomePage.class);
        // The drawer opens without animation, so its rows can be clicked at once.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        checkDrawer(home, home.navigationView);
    }

    @Test
    public void restaurantDrawerOpensEachItem() {
        signIn();
        put("Resturants/Birds Grill", restaurant("Birds Grill", "YES", "0", "FALSE"));
        // The restaurant screen is started with its name, image link and minimum order extras.
        resturantActivity shop = start(resturantActivity.class, new Intent().putExtra("NAME", "Birds Grill")
                .putExtra("IMAGELINK", "img").putExtra("MINORDERS", "200"));
        ((DrawerLayout) shop.findViewById(R.id.drwaerLayout_forRes)).openDrawer(GravityCompat.START, false);
        checkDrawer(shop, shop.findViewById(R.id.re_navBar));
    }

    @Test
    public void helpAndDevelopersPagesOpenFromDrawer() {
        signIn();
        HomePage home = start(HomePage.class);
        // The help page text must include the hotline and customer-care labels.
        row(home.navigationView, "Help").performClick();
        List<String> help = texts(next(home, helpActivity.class).findViewById(android.R.id.content));
        assertTrue(help.toString(), help.contains("Order Hotline") && help.contains("Customer Care"));
        row(home.navigationView, "Developers").performClick();
        assertTrue(texts(next(home, dev_layout.class).findViewById(android.R.id.content)).contains("Developers"));
    }

    @Test
    public void noInternetDialogOnlyWhenOffline() {
        signIn();
        start(HomePage.class);
        // While online, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(HomePage.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The OK button dismisses the offline dialog.
        dialog.findViewById(R.id.ok_Button_noINternet).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void checkDrawer(Activity screen, View nav) {
        // Five rows open in-app screens by class, and Rate Us and Terms open an ACTION_VIEW Intent
        // with a link. Sign Out comes last because it ends the session.
        String[][] targets = {{"Profile", profielActivity.class.getName()}, {"Order History", OrderHistroy.class.getName()},
                {"Vouchers", vouchersActivity.class.getName()}, {"Help", helpActivity.class.getName()},
                {"Developers", dev_layout.class.getName()}};
        for (String[] target : targets) {
            row(nav, target[0]).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            // The row title is the assertion message, so a failure names the drawer row.
            assertEquals(target[0], target[1], sent.getComponent().getClassName());
        }
        for (String title : new String[]{"Rate Us", "Terms & Conditions"}) {
            row(nav, title).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(title, Intent.ACTION_VIEW, sent.getAction());
            assertNotNull(title, sent.getData());
        }
        row(nav, "Sign Out").performClick();
        // Sign Out clears the Firebase user, opens the sign-in page and finishes the screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        next(screen, gettingPhoneNumPage.class);
        assertTrue(screen.isFinishing());
    }

    private static Object featured(String name, String discount, String freeDelivery) {
        // Every featured entry has image link img and minimum order 200, and its id is its name.
        return node("id", name, "imageLink", "img", "name", name, "freeDelivery", freeDelivery, "discount", discount, "morder", "200");
    }

    /** The first text of each row: the restaurant's name. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (List<String> row : rows(list)) {
            // In these lists the first text of a row is the restaurant's name.
            names.add(row.get(0));
        }
        return names;
    }

    private static View row(View root, String text) {
        return find(root, text);
    }
}

/*
 * Robolectric tests that reach the restaurant screen as a user does, through a HomePage tab, and
 * check its header, tabs, category filtering, discounted prices, local cart, search, reviews and
 * about page. putRestaurant seeds one restaurant with three menu items in different categories
 * plus any extra key/value pairs, and open signs in, starts HomePage, taps the first row of a
 * tab's list and follows to resturantActivity. Lists are compared row by row as their visible
 * texts. Several tests destroy a screen, write more data and check that its lists and counters
 * stay as they were.
 */
package com.valdarel.hungrybirds.ResturantsMenuOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.AppTestBase;
import com.valdarel.hungrybirds.Cart;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.HomePage;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.viewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The restaurant screen as the home page opens it: its header and tabs, the menus with their
 * prices, the cart, the menu search, the reviews and the about tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantScreenTest extends AppTestBase {

    /**
     * The same name is the key under Resturants, the header text, the Cart extra and the prefix of
     * every review and rating path below.
     */
    private static final String NAME = "Birds Grill";

    /** One restaurant with a burger, a pizza and a fast-food item, listed in the Restaurants tab. */
    private static void putRestaurant(String discount, String freeDelivery, Object... extra) {
        // The base pairs are the restaurant list flag and the menus node; Burger, Pizza and Fast
        // Food categories let each tab filter to a different item.
        Object[] menus = {"restaurant", "YES", "menus", node(
                "m1", menuItem("Chicken Burger", "250", "burger"),
                "m2", menuItem("Cheese Pizza", "199", "pizza"),
                "m3", menuItem("Spicy Chicken", "300", "fastfood"))};
        // copyOf pads the array with nulls up to the combined length and arraycopy fills them with
        // the caller's pairs; four base entries plus "iftar", "YES" give six, so a caller's key
        // can add a node or set another list flag.
        Object[] all = Arrays.copyOf(menus, menus.length + extra.length);
        System.arraycopy(extra, 0, all, menus.length, extra.length);
        put("Resturants/" + NAME, restaurant(NAME, "YES", discount, freeDelivery, all));
    }

    /** Signs in, starts the home page, taps the restaurant in the given tab and opens its screen. */
    private static resturantActivity open(int tabIndex) {
        signIn();
        HomePage home = start(HomePage.class);
        // Row 0 of the tab's list must be this restaurant; with Slow Kitchen also seeded, the loop
        // test treats row 0 as Birds Grill and row 1 as Slow Kitchen.
        tap(tabList(home, tabIndex), 0);
        return next(home, resturantActivity.class);
    }

    private static resturantActivity openFromRestaurantsTab() {
        // Tab index 1 is Restaurants and index 0 is All, as the tab table in the loop test lists
        // them.
        return open(1);
    }

    private static resturantActivity openFromAllTab() {
        return open(0);
    }

    /** Taps the tab with that title and returns the page's fragment. */
    private static <T extends Fragment> T tab(resturantActivity activity, String title, Class<T> type) {
        // The TabLayout's first child is the strip holding one view per tab; each is read as a
        // TextView to match its title.
        ViewGroup strip = (ViewGroup) activity.tabLayout.getChildAt(0);
        // The loop does not stop at the first match, so every tab with that title is clicked
        // before the fragment is looked up by type.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) {
                strip.getChildAt(i).performClick();
            }
        }
        return fragment(activity, type);
    }

    private static RecyclerView menuList(Fragment f) {
        return f.getView().findViewById(R.id.recyclerViewForFoodMenu);
    }

    /**
     * Expected row: the name, the details text as the name followed by " details", then the prices
     * in display order, one when there is no discount and old then new when there is.
     */
    private static List<String> item(String name, String... prices) {
        List<String> row = new ArrayList<>(Arrays.asList(name, name + " details"));
        row.addAll(Arrays.asList(prices));
        return row;
    }

    /**
     * Reads the floating counter of how many distinct items are in the cart.
     */
    private static String counter(Fragment f) {
        return ((TextView) f.getView().findViewById(R.id.counter_fab)).getText().toString();
    }

    @Test
    public void restaurantsTabOpensHeaderFourteenTabsAndWholeMenu() {
        // Discount "0" means each row shows a single price.
        putRestaurant("0", "FALSE");
        resturantActivity screen = openFromRestaurantsTab();

        assertEquals("Ordering From:" + NAME, ((TextView) screen.findViewById(R.id.reNAME)).getText().toString());
        // All, eleven food categories, Reviews and About: fourteen titles in this order.
        assertEquals(Arrays.asList("All", "Set Meal", "Fast Food", "Burger", "Sandwich", "Pizza", "Pasta", "Bangla",
                "Indian", "Thai-Chinese", "Drinks", "Dessert", "Reviews", "About"), texts(screen.tabLayout));
        // With no discount the prices show as stored.
        assertEquals(Arrays.asList(item("Chicken Burger", "250"), item("Cheese Pizza", "199"), item("Spicy Chicken", "300")),
                rows(menuList(fragment(screen, FoodMenuFragment.class))));
    }

    @Test
    public void categoryTabsListOnlyTheirItemsAtDiscountedPrices() {
        // With 15% off, 300 becomes exactly 255, so only the burger and pizza show truncation.
        putRestaurant("15", "FALSE");
        resturantActivity screen = openFromAllTab();

        // 250 - 15% = 212.5 and 199 - 15% = 169.15, cut to whole numbers; the old price stays shown.
        assertEquals(Arrays.asList(item("Chicken Burger", "250", "212"), item("Cheese Pizza", "199", "169"),
                item("Spicy Chicken", "300", "255")), rows(menuList(fragment(screen, FoodMenuFragment.class))));
        // The Burger tab must list only the burger item and the Pizza tab only the pizza; the
        // fast-food item appears in neither.
        assertEquals(Collections.singletonList(item("Chicken Burger", "250", "212")),
                rows(menuList(tab(screen, "Burger", BurgerFragment.class))));
        assertEquals(Collections.singletonList(item("Cheese Pizza", "199", "169")),
                rows(menuList(tab(screen, "Pizza", pizzaFragment.class))));
    }

    @Test
    public void addingAnItemCountsItOnceAndTheCounterOpensCart() {
        // Free delivery "TRUE" is what the Cart intent has to carry as ISFREEDELIVERY.
        putRestaurant("15", "TRUE");
        resturantActivity screen = openFromAllTab();
        FoodMenuFragment menu = fragment(screen, FoodMenuFragment.class);

        // A second tap on the same row must not add it again: a toast, counter still 1 and one row
        // in the local Database.
        tapCart(menuList(menu), 0);
        assertEquals("1", counter(menu));
        tapCart(menuList(menu), 0);
        assertEquals("You All Ready Selected This ", lastToast());
        assertEquals("1", counter(menu));
        assertEquals(1, new Database(screen).getCountCarts());
        // The cart keeps the discounted price the row shows.
        assertEquals("212", new Database(screen).getcarts().get(0).getPrice());

        menu.getView().findViewById(R.id.counter_fab).performClick();
        Intent toCart = shadowOf(screen).getNextStartedActivity();
        assertEquals(Cart.class.getName(), toCart.getComponent().getClassName());
        assertEquals(NAME, toCart.getStringExtra("HOTELNAME"));
        // "200" is the same minimum order the About tab shows for this seeded restaurant.
        assertEquals("200", toCart.getStringExtra("MORDER"));
        assertEquals("TRUE", toCart.getStringExtra("ISFREEDELIVERY"));
    }

    @Test
    public void backLeavesAndEmptiesTheCart() {
        putRestaurant("0", "FALSE");
        resturantActivity screen = openFromRestaurantsTab();
        tapCart(menuList(fragment(screen, FoodMenuFragment.class)), 1);
        assertEquals(1, new Database(screen).getCountCarts());

        // Back has to both finish the screen and clear the local cart, so items never carry over
        // to another restaurant.
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        assertEquals(0, new Database(screen).getCountCarts());
    }

    /** A restaurant opened from the Restaurants tab shows its menu and its cart takes a zone. */
    @Test
    public void restaurantsTabRestaurantCartTakesAZone() {
        putRestaurant("0", "FALSE");
        // z0 is the placeholder prompt at spinner position 0 and z1 is Zindabazar at 30.
        putZones();
        // Without free delivery the Cart charge is Zindabazar's stored price.
        assertEquals("30", zindabazarCharge(openFromRestaurantsTab()));
    }

    /**
     * From every tab that opens a restaurant, the row's discount reaches the menu prices
     * and its free delivery the Cart's charge; a row without free delivery does not claim it.
     */
    @Test
    public void rowDiscountAndFreeDeliveryReachMenuAndCartFromEveryTab() {
        putZones();
        // All, Restaurants, Home Made, Daily Needs and Iftar, each with the flag its list asks for.
        Object[][] tabs = {{0, "restaurant"}, {1, "restaurant"}, {2, "homeMade"}, {3, "dailyNeed"}, {6, "iftar"}};
        for (Object[] t : tabs) {
            // Each pass re-seeds Birds Grill with 15% off, free delivery and this tab's flag set
            // to YES.
            putRestaurant("15", "TRUE", t[1], "YES");
            // Slow Kitchen sits in the same list with no discount and no free delivery, so row 1
            // must not show "Free Delivery": the label has to come from each row's own data.
            put("Resturants/Slow Kitchen", restaurant("Slow Kitchen", "YES", "0", "FALSE", t[1], "YES"));
            // Each pass signs in and starts a new HomePage, so every tab is opened from a fresh
            // home screen.
            signIn();
            HomePage home = start(HomePage.class);
            RecyclerView list = tabList(home, (Integer) t[0]);
            assertFalse("tab " + t[0], rows(list).get(1).contains("Free Delivery"));
            tap(list, 0);
            resturantActivity screen = next(home, resturantActivity.class);

            assertEquals("tab " + t[0], item("Chicken Burger", "250", "212"),
                    rows(menuList(fragment(screen, FoodMenuFragment.class))).get(0));
            // With free delivery the Cart must show exactly "00" instead of Zindabazar's 30.
            assertEquals("tab " + t[0], "00", zindabazarCharge(screen));
            // Back empties the cart, so the next pass adds to an empty cart.
            screen.onBackPressed();
        }
    }

    private static void putZones() {
        // Position 0 holds the placeholder, so zindabazarCharge selects position 1.
        put("zone", node("z0", node("zone", "-Please Select Your Zone-", "price", "0"),
                "z1", node("zone", "Zindabazar", "price", "30")));
    }

    /** Adds the first item, opens Cart from the counter button and picks the Zindabazar zone. */
    private static String zindabazarCharge(resturantActivity screen) {
        FoodMenuFragment menu = fragment(screen, FoodMenuFragment.class);
        tapCart(menuList(menu), 0);
        menu.getView().findViewById(R.id.counter_fab).performClick();
        Cart cart = next(screen, Cart.class);

        ((Spinner) cart.findViewById(R.id.spinnerForZone)).setSelection(1);
        // idle lets the spinner's selection listener run before the charge text is read.
        idle();
        return ((TextView) cart.findViewById(R.id.DeliveryChargeViewCart)).getText().toString();
    }

    @Test
    public void menuSearchListsItemsByPrefixOnly() {
        putRestaurant("0", "FALSE");
        resturantActivity screen = openFromRestaurantsTab();
        FoodMenuFragment menu = fragment(screen, FoodMenuFragment.class);
        // A MenuBuilder lets the fragment inflate its options menu without an action bar, so the
        // SearchView can be pulled from the action_search item.
        MenuBuilder options = new MenuBuilder(screen);
        menu.onCreateOptionsMenu(options, screen.getMenuInflater());
        SearchView search = (SearchView) MenuItemCompat.getActionView(options.findItem(R.id.action_search));
        // The full menu's adapter is kept to check, after the search swaps it out, that it stops
        // updating.
        RecyclerView.Adapter<?> wholeMenu = menuList(menu).getAdapter();

        // Submitting "Chi" must match names by prefix, so only Chicken Burger is listed.
        search.setQuery("Chi", true);

        // "Spicy Chicken" holds the text but does not start with it.
        assertEquals(Collections.singletonList(item("Chicken Burger", "250")), rows(menuList(menu)));
        // The menu list that the search replaced no longer follows the database.
        put("Resturants/" + NAME + "/menus/m4", menuItem("Chicken Roll", "150", "burger"));
        idle();
        // Chicken Roll arrives after the swap, so the old adapter must still hold three items.
        assertEquals(3, wholeMenu.getItemCount());
    }

    @Test
    public void reviewsTabShowsRatingAndReviewsAndAddsOne() {
        // Stored rate 8.0 over 2 reviewers averages to the 4.0 shown below.
        putRestaurant("0", "FALSE", "reviews", node("r1", node("name", "Ann", "value", "Tasty")),
                "ratingGroup", node("rate", "8.0", "total", "2"));
        resturantActivity screen = openFromRestaurantsTab();
        ratingMenuFragment reviews = tab(screen, "Reviews", ratingMenuFragment.class);

        assertEquals("4.0", ((TextView) reviews.getView().findViewById(R.id.ratinbarTextView)).getText().toString());
        assertEquals("2", ((TextView) reviews.getView().findViewById(R.id.ratingUSERSView)).getText().toString());
        RecyclerView list = reviews.getView().findViewById(R.id.reviews_list_recyclerview);
        assertEquals(Collections.singletonList(Arrays.asList("Ann", "Tasty")), rows(list));

        // A 5-star review: rate goes 8.0 + 5 = 13.0 and total 2 + 1 = 3; rate is stored as the
        // running sum, not the average.
        review(reviews, 5, "Great");

        List<List<String>> shown = rows(list);
        assertEquals(2, shown.size());
        // The new review is listed under "A User" with its text, next to Ann's.
        assertTrue(shown.contains(Arrays.asList("A User", "Great")));
        assertEquals("13.0", read("Resturants/" + NAME + "/ratingGroup/rate").getValue(String.class));
        assertEquals("3", ((TextView) reviews.getView().findViewById(R.id.ratingUSERSView)).getText().toString());
    }

    /** The first review on a restaurant without ratingGroup, then a second, count 2. */
    @Test
    public void emptyReviewIsRefusedAndTwoReviewsWithoutRatingGroupCountTwo() {
        putRestaurant("0", "FALSE");
        resturantActivity screen = openFromRestaurantsTab();
        ratingMenuFragment reviews = tab(screen, "Reviews", ratingMenuFragment.class);

        // An empty review is refused: a toast, the dialog stays open and no reviews node is
        // written, so the dialog is cancelled by hand.
        Dialog dialog = review(reviews, 4, "");
        assertEquals("Enter Your Review", lastToast());
        assertTrue(dialog.isShowing());
        assertFalse(read("Resturants/" + NAME + "/reviews").exists());
        dialog.findViewById(R.id.buttonCancel_REviewDialogue).performClick();

        // With no ratingGroup to start from, 4 + 2 stars must sum to 6.0 over total 2.
        review(reviews, 4, "Good");
        review(reviews, 2, "Fine");

        assertEquals(2, children(read("Resturants/" + NAME + "/reviews")).size());
        assertEquals("2", read("Resturants/" + NAME + "/ratingGroup/total").getValue(String.class));
        assertEquals("6.0", read("Resturants/" + NAME + "/ratingGroup/rate").getValue(String.class));
        // The reviewer count on screen has to follow the stored total.
        assertEquals("2", ((TextView) reviews.getView().findViewById(R.id.ratingUSERSView)).getText().toString());
    }

    /** Opens the add-review dialog, rates, types and taps update. */
    private static Dialog review(ratingMenuFragment reviews, int stars, String text) {
        // The card opens the add-review dialog; getLatestDialog returns the most recently shown
        // one.
        reviews.getView().findViewById(R.id.AddReviewCARDVIEW).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar1_ReviewDialogue)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.edt_REviewDialogue_EDITTEXT)).setText(text);
        dialog.findViewById(R.id.btnUpdate_ReviewDialogue).performClick();
        // idle lets the database writes and listeners settle before the caller checks results.
        idle();
        return dialog;
    }

    @Test
    public void aboutTabShowsAddressMinimumOrderAndOpeningTime() {
        putRestaurant("0", "FALSE");
        resturantActivity screen = openFromRestaurantsTab();

        View about = tab(screen, "About", aboutFragment.class).getView();

        // Address, minimum order and opening time as the restaurant helper seeds them.
        assertEquals(Arrays.asList("1 Road", "200", "10 AM"), Arrays.asList(
                ((TextView) about.findViewById(R.id.AdressAtINfoPage)).getText().toString(),
                ((TextView) about.findViewById(R.id.MinimumAtINfoPage)).getText().toString(),
                ((TextView) about.findViewById(R.id.openingTimeAtINfoPage)).getText().toString()));

        // A restaurant that has no node leaves the fields blank.
        resturantActivity gone = start(resturantActivity.class, new Intent(screen.getIntent()).putExtra("NAME", "Nowhere"));
        // The copied intent differs only in its NAME extra, naming a restaurant with no node.
        about = tab(gone, "About", aboutFragment.class).getView();
        assertEquals("", ((TextView) about.findViewById(R.id.AdressAtINfoPage)).getText().toString());
    }

    /** Once the screen is gone, no tab's list nor the reviewer count follows the database. */
    @Test
    public void closedScreenNoLongerFollowsMenusReviewsOrRating() {
        // Seeds total 2 so a later write of 3 would be visible on the reviewer count if it were
        // still followed.
        putRestaurant("0", "FALSE", "ratingGroup", node("rate", "8.0", "total", "2"));
        resturantActivity screen = openFromRestaurantsTab();
        viewPagerAdapter pages = (viewPagerAdapter) screen.viewPager.getAdapter();
        List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();
        // About is taken to be the last page; every other page holds a list whose adapter is
        // collected.
        for (int i = 0; i < pages.getCount() - 1; i++) { // every tab but About
            ((ViewGroup) screen.tabLayout.getChildAt(0)).getChildAt(i).performClick();
            // idle after each tab click lets that page build its view before its RecyclerView is
            // looked up.
            idle();
            adapters.add(((RecyclerView) find(pages.getItem(i).getView(), RecyclerView.class)).getAdapter());
        }
        TextView reviewers = fragment(screen, ratingMenuFragment.class).getView().findViewById(R.id.ratingUSERSView);
        destroy(screen);
        // Item counts are captured after destroy and before any writes, as the baseline for the
        // final check.
        List<Integer> counts = itemCounts(adapters);

        for (String category : new String[]{"setmeal", "fastfood", "burger", "sandwich", "pizza", "pasta", "bangla",
                "indian", "thai-chinese", "drinks", "dessert"}) {
            // One new item per category, keyed by the category name, so each category tab would
            // grow by one if still listening.
            put("Resturants/" + NAME + "/menus/" + category, menuItem("New " + category, "100", category));
        }
        put("Resturants/" + NAME + "/reviews/r9", node("name", "Ann", "value", "Late"));
        put("Resturants/" + NAME + "/ratingGroup/total", "3");
        idle();
        // No tab's list, nor the reviewer text, may change after destroy.
        assertEquals(counts, itemCounts(adapters));
        assertEquals("2", reviewers.getText().toString());
    }
}

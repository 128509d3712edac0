/*
 * Drives the shop screen under Robolectric. One shop with two electronics menu items is written to
 * the in-memory database, the user is signed in, and the first entry of the home page's
 * Electronics tab opens the shop. One test follows the shop's data from its database node to the
 * product rows, the cart counter, the local cart table and the intent that starts Cart. The other
 * test checks that pressing back finishes the shop, empties the local cart and leaves the product
 * list unchanged by later database writes.
 */
package com.valdarel.hungrybirds.otherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.AppTestBase;
import com.valdarel.hungrybirds.Cart;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.HomePage;
import com.valdarel.hungrybirds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The shop screen as the home page's Electronics tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest extends AppTestBase {

    /** Puts one electronics shop, opens it from the home page's Electronics tab. */
    private static other_Activity openShop() {
        // The two menu items are the shop's only products, so both tests expect exactly two rows,
        // with USB Charger first.
        put("Resturants/Gadget Hub", restaurant("Gadget Hub", "YES", "15", "TRUE", "electronics", "YES",
                "menus", node("m1", menuItem("USB Charger", "550", "electronics"), "m2", menuItem("Earphones", "700", "electronics"))));
        signIn();
        HomePage home = start(HomePage.class);
        tap(tabList(home, 4), 0); // Electronics
        return next(home, other_Activity.class);
    }

    private static RecyclerView products(other_Activity shop) {
        return fragment(shop, AllProductsFragment.class).getView().findViewById(R.id.list_product);
    }

    @Test
    public void electronicsTabOpensShopWithItsDiscountAndItsCart() {
        other_Activity shop = openShop();

        assertEquals("Gadget Hub", shop.getSupportActionBar().getTitle().toString());
        RecyclerView list = products(shop);
        // The row's discount of 15 reaches the shop: 550 and 700 become 467 and 595.
        assertEquals(Arrays.asList(Arrays.asList("USB Charger", "USB Charger details", "550", "467"),
                Arrays.asList("Earphones", "Earphones details", "700", "595")), rows(list));

        tapCart(list, 0);
        TextView counter = fragment(shop, AllProductsFragment.class).getView().findViewById(R.id.counter_fab);
        assertEquals("1", counter.getText().toString());
        // The local cart keeps the discounted price as text. 550 less 15 percent is 467.5, and the
        // expected 467 shows that the fraction is dropped rather than rounded up to 468.
        assertEquals("467", new Database(shop).getcarts().get(0).getPrice());

        counter.performClick();
        Intent toCart = shadowOf(shop).getNextStartedActivity();
        assertEquals(Cart.class.getName(), toCart.getComponent().getClassName());
        assertEquals("Gadget Hub", toCart.getStringExtra("HOTELNAME"));
        assertEquals("200", toCart.getStringExtra("MORDER"));
        assertEquals("TRUE", toCart.getStringExtra("ISFREEDELIVERY"));
    }

    /** Leaving a shop empties the cart, so the next shop starts with none of its products. */
    @Test
    public void backLeavesTheShopAndEmptiesTheCart() {
        other_Activity shop = openShop();
        RecyclerView list = products(shop);
        tapCart(list, 0);
        // One tap on the first row's cart button adds exactly one row to the local cart table.
        assertEquals(1, new Database(shop).getCountCarts());

        shop.onBackPressed();

        assertTrue(shop.isFinishing());
        assertEquals(0, new Database(shop).getCountCarts());
        // Once the shop is gone, its list no longer follows the database.
        destroy(shop);
        put("Resturants/Gadget Hub/menus/m3", menuItem("Cable", "100", "electronics"));
        // Database listener calls are posted to the main looper rather than made inside the write,
        // so the item count is read only after idle.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

package com.valdarel.hungrybirds.otherActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.AppTestBase;
import com.valdarel.hungrybirds.Cart;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.HomePage;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.homePageFragmentsList.ELectronicsFragment;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMenus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The shop screen as the home page's Electronics tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest extends AppTestBase {

    @Test
    public void electronicsTabOpensShopWithFullPricesAndItsCart() {
        // The shop's own discount is "15", yet the shop screen shows full prices.
        put("Resturants/Gadget Hub", restaurant("Gadget Hub", "YES", "15", "TRUE", "electronics", "YES",
                "menus", node("m1", menuItem("USB Charger", "550", "electronics"), "m2", menuItem("Earphones", "700", "electronics"))));
        signIn();
        HomePage home = start(HomePage.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.TablaoutId2)).getChildAt(0);
        tabs.getChildAt(4).performClick(); // Electronics
        RecyclerView shops = fragment(home, ELectronicsFragment.class).getView().findViewById(R.id.list_resturants);
        rows(shops);
        shops.findViewHolderForAdapterPosition(0).itemView.performClick();

        other_Activity shop = next(home, other_Activity.class);

        assertEquals("Gadget Hub", shop.getSupportActionBar().getTitle().toString());
        Fragment products = fragment(shop, AllProductsFragment.class);
        RecyclerView list = products.getView().findViewById(R.id.list_product);
        assertEquals(Arrays.asList(Arrays.asList("USB Charger", "USB Charger details", "550"),
                Arrays.asList("Earphones", "Earphones details", "700")), rows(list));

        ((viewHolderForMenus) list.findViewHolderForAdapterPosition(0)).cart.performClick();
        idle();
        TextView counter = products.getView().findViewById(R.id.counter_fab);
        assertEquals("1", counter.getText().toString());
        assertEquals("550", new Database(shop).getcarts().get(0).getPrice());

        counter.performClick();
        Intent toCart = shadowOf(shop).getNextStartedActivity();
        assertEquals(Cart.class.getName(), toCart.getComponent().getClassName());
        assertEquals("Gadget Hub", toCart.getStringExtra("HOTELNAME"));
        assertEquals("200", toCart.getStringExtra("MORDER"));
        assertEquals("FALSE", toCart.getStringExtra("ISFREEDELIVERY"));
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}

/*
 * Robolectric tests that follow a trending dish from HomePage's horizontal row into
 * trendingNowCart, through quantity, zone, phone and payment choices, to
 * FInalCheckOutActivtiyTrendingNow and the stored order. openHome seeds zones and an optional
 * profile, one restaurant with a discount and free-delivery flag, and one trendingNow node per
 * name/price pair, then starts HomePage. Helpers tap a row, press the quantity plus, select a zone
 * and check that the order card starts checkout. The order card's checks run in a fixed order:
 * zone, then the Eastern Medical minimum, then phone.
 */
package com.valdarel.hungrybirds.TrendingNowPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdarel.hungrybirds.AppTestBase;
import com.valdarel.hungrybirds.HomePage;
import com.valdarel.hungrybirds.R;
import com.valdarel.hungrybirds.models.modelForOrderUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** One trending dish from the home row through trendingNowCart to a confirmed order. */
@RunWith(RobolectricTestRunner.class)
public class TrendingNowOrderTest extends AppTestBase {
    /**
     * Zone spinner positions: 0 the placeholder prompt, 1 Eastern Medical, 2 Dhanmondi.
     */
    private static final int SELECT = 0, EASTERN = 1, DHANMONDI = 2;

    @Test
    public void trendingDishFromHomeRowToConfirmedOrder() {
        // 10% off 250 gives the 225 shown as the food price.
        HomePage home = openHome("10", "FALSE", true, "Chicken Burger", "250");
        trendingNowCart cart = tapTrending(home, 0);
        assertEquals("225", cart.foodPrice.getText().toString());

        // Quantity 2 at 225 gives a total of 450.
        plus(cart);
        assertEquals("450", cart.totalPrice.getText().toString());
        // Without free delivery Dhanmondi charges 50, so checkout shows 450 + 50 = 500.
        selectZone(cart, DHANMONDI);
        assertEquals("50", cart.delivercharege.getText().toString());
        cart.floatingCard.performClick();
        FInalCheckOutActivtiyTrendingNow checkOut = next(cart, FInalCheckOutActivtiyTrendingNow.class);
        assertEquals(Arrays.asList(Arrays.asList("2", "Chicken Burger", "450")),
                rows(checkOut.findViewById(R.id.checkOutRecyclerView)));
        assertEquals("Total : 500 BDT", text(checkOut, R.id.checkOutFinalPrice));

        checkOut.findViewById(R.id.checkOutConfirm).performClick();
        // Exactly one stored order is expected from the single confirm.
        modelForOrderUpload order = onlyOrder();
        // The order line is built as name x quantity = total BDT.
        assertEquals("Chicken Burger x 2 = 450 BDT", order.getOrderlist());
        assertEquals("500", order.getFinalprice());
        assertEquals("Birds Grill", order.getResturantname());
        assertEquals("Dhanmondi", order.getZone());
    }

    @Test
    public void placeOrderChecksZoneThenEasternMedicalThenPhone() {
        // No profile means no phone, and free delivery "TRUE" makes the Dhanmondi charge 0.
        HomePage home = openHome("0", "TRUE", false, "Chicken Burger", "250");
        trendingNowCart cart = tapTrending(home, 0);

        cart.floatingCard.performClick();
        assertEquals(" Please Select Your Zone", lastToast());
        selectZone(cart, EASTERN);
        cart.floatingCard.performClick();
        // 250 is below Eastern Medical's 700 minimum, so the check stops here before the phone
        // check.
        assertEquals("Eastern Medical MIN ORDER IS 700 Tk\n  Please  Order More ", lastToast());
        selectZone(cart, DHANMONDI);
        assertEquals("0", cart.delivercharege.getText().toString());
        cart.floatingCard.performClick();
        assertEquals(" Please Enter Phone Number ", lastToast());
        // None of the refusals may start checkout.
        assertNull(shadowOf(cart).getNextStartedActivity());

        // The number typed in the phone dialog is what reaches checkout as PNUMBER.
        cart.contactNUMBERCARD.performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.GetPhoneNUmberEDITTEXT)).setText("01899999999");
        phone.findViewById(R.id.btnUpdatePhoneDialogue).performClick();
        Intent sent = placeOrder(cart);
        assertEquals("01899999999", sent.getStringExtra("PNUMBER"));
        assertEquals("0", sent.getStringExtra("DELIVARYCHARGE"));
        // Once the screen is gone, its zone list no longer follows the database.
        Object zones = cart.spinner.getAdapter();
        destroy(cart);
        put("zone/z3", node("zone", "Gulshan", "price", "60"));
        idle();
        // The destroyed screen's spinner must keep the same adapter object despite the new zone.
        assertSame(zones, cart.spinner.getAdapter());

        // With no zones loaded nothing is selected.
        put("zone", null);
        // With the zone node removed the spinner has nothing to select, so ordering still asks for
        // a zone.
        trendingNowCart noZones = tapTrending(home, 0);
        noZones.floatingCard.performClick();
        assertEquals(" Please Select Your Zone", lastToast());
    }

    @Test
    public void easternMedicalTakesAnOrderOf800UntouchedOrCounted() {
        // Platter meets the 700 minimum alone at 800; Curry at 400 does not.
        HomePage home = openHome("0", "FALSE", true, "Platter", "800", "Curry", "400");

        trendingNowCart single = tapTrending(home, 0);
        selectZone(single, EASTERN);
        assertEquals("800", placeOrder(single).getStringExtra("TOTALPRICE"));

        // Curry's single 400 is refused, but two make 800, so the minimum is checked against
        // quantity times price.
        trendingNowCart counted = tapTrending(home, 1);
        selectZone(counted, EASTERN);
        counted.floatingCard.performClick();
        assertEquals("Eastern Medical MIN ORDER IS 700 Tk\n  Please  Order More ", lastToast());
        assertNull(shadowOf(counted).getNextStartedActivity());
        plus(counted);
        Intent sent = placeOrder(counted);
        assertEquals("800", sent.getStringExtra("TOTALPRICE"));
        assertEquals("2", sent.getStringExtra("QUANTY"));
    }

    @Test
    public void paymentDialogDefaultClosesWithoutIdAndMobileNeedsOne() {
        HomePage home = openHome("0", "FALSE", true, "Chicken Burger", "250");
        trendingNowCart cart = tapTrending(home, 0);

        // Cash On Delivery is the default and closes the dialog without a transaction id.
        cart.PaymentCard.performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertFalse(payment.isShowing());
        assertEquals("Cash On Delivery", cart.PaymentMethod.getText().toString());

        cart.PaymentCard.performClick();
        payment = ShadowDialog.getLatestDialog();
        // Ucash needs an id: the first update keeps the dialog open and only "TX9" lets it close.
        payment.findViewById(R.id.radioButtonUCASH).performClick();
        payment.findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertTrue(payment.isShowing());
        ((EditText) payment.findViewById(R.id.PaymentTypeEDITTEXT)).setText("TX9");
        payment.findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertFalse(payment.isShowing());
        assertEquals("Ucash", cart.PaymentMethod.getText().toString());

        selectZone(cart, DHANMONDI);
        assertEquals("Ucash : TX9", placeOrder(cart).getStringExtra("PAYMENT"));

        cart.PaymentCard.performClick();
        payment = ShadowDialog.getLatestDialog();
        // Cancelling after picking another method keeps the earlier "Ucash : TX9".
        payment.findViewById(R.id.radioButtonBaksh).performClick();
        payment.findViewById(R.id.buttonCancel_paymentDialogue).performClick();
        assertEquals("Ucash : TX9", placeOrder(cart).getStringExtra("PAYMENT"));
    }

    /** signInWithZones, Birds Grill and the trending rows (name, price pairs); then HomePage. */
    private static HomePage openHome(String discount, String freeDelivery, boolean withProfile, String... dishes) {
        signInWithZones(withProfile);
        put("Resturants/Birds Grill", restaurant("Birds Grill", "YES", discount, freeDelivery));
        // Dishes come in name/price pairs, so an odd count fails at dishes[i + 1]; keys are t0, t2
        // and so on.
        for (int i = 0; i < dishes.length; i += 2) {
            put("trendingNow/t" + i, node("name", dishes[i], "details", "Hot", "link", "link", "resname", "Birds Grill", "price", dishes[i + 1]));
        }
        return start(HomePage.class);
    }

    private static trendingNowCart tapTrending(HomePage home, int row) {
        RecyclerView list = home.findViewById(R.id.horizontalRecyclerView);
        // rows is called only for its effect, so that the row has a view holder to click; its
        // result is discarded.
        rows(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(home, trendingNowCart.class);
    }

    private static void plus(trendingNowCart cart) {
        // Child 2 of the number button is the plus control.
        cart.numberButton.getChildAt(2).performClick();
    }

    private static void selectZone(trendingNowCart cart, int position) {
        cart.spinner.setSelection(position);
        // idle lets the spinner's selection listener update the charge before the caller reads it.
        idle();
    }

    private static Intent placeOrder(trendingNowCart cart) {
        cart.floatingCard.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity started by this click.
        Intent sent = shadowOf(cart).getNextStartedActivity();
        // The last toast is put in the message to show why checkout was refused.
        assertNotNull("nothing started; toast: " + lastToast(), sent);
        assertEquals(FInalCheckOutActivtiyTrendingNow.class.getName(), sent.getComponent().getClassName());
        return sent;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

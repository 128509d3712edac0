/*
 * Robolectric tests drive the ordering flow end to end: a Cart opened over stored cart rows and
 * zones, its phone, address, date, time and payment dialogs, the Place Order checks, then
 * CheckOutActivity and OrderHistroy. Each test builds its state through shared base helpers
 * (signing in, writing database nodes, starting activities, reading list rows and toasts), then
 * asserts on view text and on the Intent each screen starts. The Cart hands the whole order to
 * checkout as string extras, so the tests compare those extras rather than the Cart's fields. Some
 * tests destroy a screen, write new data and check that its adapter is unchanged, which shows its
 * listener was detached.
 */
package com.valdarel.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.valdarel.hungrybirds.Database.Database;
import com.valdarel.hungrybirds.models.Order;
import com.valdarel.hungrybirds.models.modelForOrderUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Cart, CheckOutActivity and OrderHistroy, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CartAndCheckOutTest extends AppTestBase {
    /**
     * Spinner positions in the zone list loaded by signInWithZones: 0 is the placeholder that
     * place-order refuses, 1 is Eastern Medical and 2 is Dhanmondi, whose charge is 50.
     */
    private static final int SELECT = 0, EASTERN = 1, DHANMONDI = 2;

    @Test
    public void cartShowsItemsAndTotalThenPlacesOrderWithEveryExtra() {
        Cart cart = openCart("200", "FALSE", true);
        // Each row is quantity, name and line total: Burger 2 × 150 = 300 and Cola 1 × 80 = 80, so
        // the cart total below is 380.
        assertEquals(Arrays.asList(Arrays.asList("2", "Burger", "300"), Arrays.asList("1", "Cola", "80")), rows(cart.recyclerView));
        assertEquals("380 BDT", cart.txtTotalPrice.getText().toString());
        assertEquals("01711111111", cart.mobileNumView.getText().toString());
        assertEquals("5 Lake Road", cart.OrederAdress_SHOWInCartTextView.getText().toString());

        selectZone(cart, DHANMONDI);
        assertEquals("50", cart.deliverChargeVIew.getText().toString());
        Intent sent = placeOrder(cart);
        assertEquals(CheckOutActivity.class.getName(), sent.getComponent().getClassName());
        // The order list travels as Gson JSON of Order[], so decoding and re-encoding it compares
        // each field with the items put in the cart.
        assertEquals(new Gson().toJson(cartItems()), new Gson().toJson(new Gson().fromJson(sent.getStringExtra("ORDERLIST"), Order[].class)));
        // TOTALPRICE is the items total only; the 50 charge travels separately, and checkout adds
        // the two.
        assertEquals("380", sent.getStringExtra("TOTALPRICE"));
        assertEquals("50", sent.getStringExtra("DELIVARYCHARGE"));
        assertEquals("Cash On Delivery", sent.getStringExtra("PAYMENT"));
        assertEquals("Birds Grill", sent.getStringExtra("HEADER"));
        assertEquals("01711111111", sent.getStringExtra("PNUMBER"));
        assertEquals("5 Lake Road", sent.getStringExtra("DADRESS"));
        assertEquals("Dhanmondi", sent.getStringExtra("ZONE"));
        // With no date or time picked, the extras default to today's date in dd-MM-yyyy and the
        // literal ASAP text.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), sent.getStringExtra("DATE"));
        assertEquals("ASAP!!(NOW)", sent.getStringExtra("TIME"));

        // Once the Cart is gone, its zone list no longer follows the database.
        Object zones = cart.ZoneSpinner.getAdapter();
        destroy(cart);
        // A live listener would install a new adapter on this write, so getting back the same
        // adapter object shows it was detached.
        put("zone/z3", node("zone", "Gulshan", "price", "60"));
        idle();
        assertSame(zones, cart.ZoneSpinner.getAdapter());
    }

    @Test
    public void freeDeliveryZeroesTheZoneCharge() {
        // ISFREEDELIVERY "TRUE" overrides Dhanmondi's 50: the view shows "00" while the extra sent
        // is "0".
        Cart cart = openCart("200", "TRUE", true);
        selectZone(cart, DHANMONDI);
        assertEquals("00", cart.deliverChargeVIew.getText().toString());
        assertEquals("0", placeOrder(cart).getStringExtra("DELIVARYCHARGE"));
    }

    @Test
    public void phoneAndAddressDialogsRefuseEmptyKeepingTheValueAndShowANewOne() {
        Cart cart = openCart("200", "FALSE", true);

        // Update with the field left empty shows a toast and keeps the dialog open; cancel then
        // closes it without changing the number.
        cart.mobileNumView.performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        phone.findViewById(R.id.btnUpdatePhoneDialogue).performClick();
        assertEquals("Enter Your PHone Number ", lastToast());
        assertTrue(phone.isShowing());
        phone.findViewById(R.id.buttonCancel_phoneDialogue).performClick();
        cart.deliverAdressListener.performClick();
        Dialog adress = ShadowDialog.getLatestDialog();
        adress.findViewById(R.id.btnUpdate_Adrees_Dialouge).performClick();
        assertEquals("Enter Your Adress ", lastToast());
        assertTrue(adress.isShowing());
        adress.findViewById(R.id.buttonCancel_addressDialogue).performClick();
        selectZone(cart, DHANMONDI);
        Intent kept = placeOrder(cart);
        // After both refusals, the order still carries the profile's original phone and address.
        assertEquals(Arrays.asList("01711111111", "5 Lake Road"), Arrays.asList(kept.getStringExtra("PNUMBER"), kept.getStringExtra("DADRESS")));

        cart.mobileNumView.performClick();
        phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.GetPhoneNUmberEDITTEXT)).setText("01899999999");
        phone.findViewById(R.id.btnUpdatePhoneDialogue).performClick();
        assertFalse(phone.isShowing());
        assertEquals("01899999999", cart.mobileNumView.getText().toString());

        cart.deliverAdressListener.performClick();
        adress = ShadowDialog.getLatestDialog();
        ((EditText) adress.findViewById(R.id.edt_NewLOCATION_EDITTEXT)).setText("9 Hill Lane");
        adress.findViewById(R.id.btnUpdate_Adrees_Dialouge).performClick();
        assertFalse(adress.isShowing());
        assertEquals("9 Hill Lane", cart.OrederAdress_SHOWInCartTextView.getText().toString());
        // Entering a new address also relabels the address type as Custom Location.
        assertEquals("Custom Location", cart.adressTYPE.getText().toString());

        Intent sent = placeOrder(cart);
        assertEquals("01899999999", sent.getStringExtra("PNUMBER"));
        assertEquals("9 Hill Lane", sent.getStringExtra("DADRESS"));
    }

    @Test
    public void dateAndTimePickersSetTheirTexts() {
        Cart cart = openCart("200", "FALSE", true);

        // DatePickerDialog months count from zero (MARCH is 2), and the text reads
        // day/month+1/year, so 5 March 2025 shows as 5/3/2025.
        cart.mDatePicker.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, Calendar.MARCH, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/3/2025", cart.mDatePicker.getText().toString());

        cart.mTimePicker.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:05 in 24-hour form is shown in 12-hour form as 2:05 PM.
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2:05 PM", cart.mTimePicker.getText().toString());

        selectZone(cart, DHANMONDI);
        // The picked date and time replace the defaults in the DATE and TIME extras, using the
        // same text.
        Intent sent = placeOrder(cart);
        assertEquals("5/3/2025", sent.getStringExtra("DATE"));
        assertEquals("2:05 PM", sent.getStringExtra("TIME"));
    }

    @Test
    public void paymentDialogCashClosesAndMobilePaymentsNeedATransactionId() {
        Cart cart = openCart("200", "FALSE", true);

        // Cash needs no transaction id, so update closes the dialog at once.
        cart.paymentMethodtextview.performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.radioButtonCashOnDelivery).performClick();
        payment.findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertFalse(payment.isShowing());
        assertEquals("Cash On Delivery", cart.paymentMethodtextview.getText().toString());

        cart.paymentMethodtextview.performClick();
        payment = ShadowDialog.getLatestDialog();
        // Choosing Bkash unchecks cash and reveals the transaction field; update stays refused
        // while that field is empty.
        payment.findViewById(R.id.radioButtonBaksh).performClick();
        assertFalse(((CheckBox) payment.findViewById(R.id.radioButtonCashOnDelivery)).isChecked());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.PaymentTypeEDITTEXT).getVisibility());
        payment.findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertTrue(payment.isShowing());
        ((EditText) payment.findViewById(R.id.PaymentTypeEDITTEXT)).setText("TX123");
        payment.findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertFalse(payment.isShowing());
        assertEquals("Bkash", cart.paymentMethodtextview.getText().toString());

        selectZone(cart, DHANMONDI);
        // A mobile payment is sent as the method name, " : " and the transaction id.
        assertEquals("Bkash : TX123", placeOrder(cart).getStringExtra("PAYMENT"));

        // Cancel keeps the method chosen before; the dialog opens on cash again.
        cart.paymentMethodtextview.performClick();
        payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.radioButtonUCASH).performClick();
        payment.findViewById(R.id.buttonCancel_paymentDialogue).performClick();
        assertEquals("Bkash : TX123", placeOrder(cart).getStringExtra("PAYMENT"));
        // After the cancel the dialog reopens on cash, so update without a change switches the
        // order back to Cash On Delivery.
        cart.paymentMethodtextview.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate_paymentDialogue).performClick();
        assertEquals("Cash On Delivery", placeOrder(cart).getStringExtra("PAYMENT"));
    }

    @Test
    public void placeOrderChecksMinimumThenEasternMedicalThenZoneThenPhone() {
        // The first check is the restaurant's MORDER: 380 is below 500, so the toast names 500 and
        // no activity starts.
        Cart small = openCart("500", "FALSE", true);
        small.place_order.performClick();
        assertEquals("MIN ORDER IS 500\n  Please  Order More ", lastToast());
        assertNull(shadowOf(small).getNextStartedActivity());

        // A second Cart over the stored 380 of items with MORDER 300 passes the minimum, but
        // Eastern Medical has its own 700 floor, and that is checked before the zone.
        Cart cart = start(Cart.class, cartIntent("300", "FALSE"));
        selectZone(cart, EASTERN);
        cart.place_order.performClick();
        assertTrue(ShadowToast.showedToast("Eastern Medical MIN ORDER IS 700 Tk\n  Please  Order More "));
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Back at the placeholder position, the zone check fires next.
        selectZone(cart, SELECT);
        cart.place_order.performClick();
        assertEquals(" Please Select Your Zone", lastToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        selectZone(cart, DHANMONDI);
        // Even with a zone chosen, a five-digit phone such as 12345 is refused, so the phone check
        // comes last.
        cart.mobileNumView.performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.GetPhoneNUmberEDITTEXT)).setText("12345");
        phone.findViewById(R.id.btnUpdatePhoneDialogue).performClick();
        cart.place_order.performClick();
        assertEquals(" Please Enter Correct Phone Number  ", lastToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // With no zones loaded nothing is selected.
        put("zone", null);
        // Deleting the zone node leaves the spinner empty, which place-order treats like the
        // placeholder.
        Cart noZones = start(Cart.class, cartIntent("200", "FALSE"));
        noZones.place_order.performClick();
        assertEquals(" Please Select Your Zone", lastToast());
        assertNull(shadowOf(noZones).getNextStartedActivity());
    }

    @Test
    public void placeOrderRefusesWhenTheProfileHasNoPhone() {
        // Without a profile the phone view falls back to No Number, which place-order refuses like
        // a wrong number.
        Cart cart = openCart("200", "FALSE", false);
        assertEquals("No Number", cart.mobileNumView.getText().toString());
        selectZone(cart, DHANMONDI);
        cart.place_order.performClick();
        assertEquals(" Please Enter Correct Phone Number  ", lastToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void checkoutShowsTheOrderAndConfirmPushesItThenHistoryShowsIt() {
        CheckOutActivity checkOut = openCheckOut();
        // Checkout rebuilds the same rows from the ORDERLIST extra and adds the 50 charge: 380 +
        // 50 = 430.
        assertEquals(Arrays.asList(Arrays.asList("2", "Burger", "300"), Arrays.asList("1", "Cola", "80")), rows(checkOut.recyclerView));
        assertEquals("Items : 380 BDT", checkOut.itemTotalView.getText().toString());
        assertEquals("Delivery Charge : 50 BDT", checkOut.deliveryChargeView.getText().toString());
        assertEquals("Total : 430 BDT", checkOut.finalPriceView.getText().toString());

        checkOut.commentEditText.setText("Ring twice");
        // Confirm writes one order node, and its comment holds both the typed note and the payment
        // text. The local cart is emptied, as the count of 0 below shows.
        checkOut.confirmButton.performClick();
        modelForOrderUpload order = onlyOrder();
        assertEquals("430", order.getFinalprice());
        assertEquals("Birds Grill", order.getResturantname());
        assertEquals("01711111111", order.getPh());
        assertEquals("5 Lake Road", order.getAddress());
        assertEquals("Dhanmondi", order.getZone());
        assertEquals("50", order.getDelivercharge());
        assertTrue(order.getComment(), order.getComment().contains("Ring twice"));
        assertTrue(order.getComment(), order.getComment().contains("Cash On Delivery"));
        assertEquals(0, new Database(RuntimeEnvironment.getApplication()).getCountCarts());

        // Confirm then leads to the history, whose only row shows the restaurant and the final
        // 430.
        OrderHistroy history = next(checkOut, OrderHistroy.class);
        List<List<String>> shown = rows(history.mrecyclerView);
        assertEquals(1, shown.size());
        assertTrue(shown.toString(), shown.get(0).contains("Birds Grill") && shown.get(0).contains("430"));
    }

    /** The history opens over the home page, which clears the order's screens, so Back lands home. */
    @Test
    public void confirmedOrderThenBackReachesTheHomePage() {
        CheckOutActivity checkOut = openCheckOut();
        checkOut.confirmButton.performClick();
        idle();

        OrderHistroy history = next(checkOut, OrderHistroy.class);
        // After the history, the next started Intent is HomePage with clear-top and single-top, so
        // the order screens beneath it leave the back stack.
        Intent below = shadowOf(checkOut).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), below.getComponent().getClassName());
        int clearsAbove = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking with both flags checks that each is set, whatever other flags the Intent
        // carries.
        assertEquals(clearsAbove, below.getFlags() & clearsAbove);
        assertTrue(checkOut.isFinishing());
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    @Test
    public void historyListsOnlyTheUsersOrdersNewestFirstColouredByStatus() {
        signIn();
        String uid = FirebaseAuth.getInstance().getUid();
        // With no orders the spinner stops too; once closed, the list no longer follows the database.
        OrderHistroy empty = start(OrderHistroy.class);
        // An empty Orders node still hides the loading spinner.
        assertEquals(View.GONE, empty.spinKitView.getVisibility());
        destroy(empty);
        // The orders are written after the first screen is destroyed; o2 belongs to another user
        // and must not appear.
        put("Orders/o1", historyOrder(uid, "Birds Grill", "PENDING"));
        put("Orders/o2", historyOrder("someone-else", "Other Place", "PENDING"));
        put("Orders/o3", historyOrder(uid, "Dhaka Kitchen", "Rejected"));
        put("Orders/o4", historyOrder(uid, "Roma Pizza", "Delivered"));
        OrderHistroy history = start(OrderHistroy.class);
        // The destroyed screen's adapter still counts zero, so that screen stopped following the
        // database.
        assertEquals(0, empty.mrecyclerView.getAdapter().getItemCount());

        List<View> shown = rowsTopDown(history.mrecyclerView);
        List<String> names = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        for (View row : shown) {
            names.add(((TextView) row.findViewById(R.id.ResturantName)).getText().toString());
            colours.add(((TextView) row.findViewById(R.id.orderStatus)).getCurrentTextColor());
        }
        // Rows appear in reverse write order with o4 first, and the userid filter drops o2.
        assertEquals(Arrays.asList("Roma Pizza", "Dhaka Kitchen", "Birds Grill"), names);
        // Status colours: Delivered is green, Rejected is red and PENDING is blue.
        assertEquals(Arrays.asList(Color.GREEN, Color.RED, Color.BLUE), colours);

        // Tapping the middle row (Dhaka Kitchen) opens a details dialog, where the price shows
        // finalprice with a Tk suffix.
        shown.get(1).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals(Arrays.asList("Dhaka Kitchen", "Soup x 1 = 250 BDT", "250Tk", "Rejected", "Call first"),
                Arrays.asList(text(details, R.id.resNameDialogue_ORDERHISTROY), text(details, R.id.orderListDialogue_ORDERHISTROY),
                        text(details, R.id.priceViewDialogue_ORDERHISTROY), text(details, R.id.orderstatusDialogue_ORDERHISTROY),
                        text(details, R.id.commedntDialogue_ORDERHISTROY)));
    }

    /**
     * Two items totalling 2 × 150 + 1 × 80 = 380; openCart stores them, and the tests compare the
     * ORDERLIST extra against them.
     */
    private static List<Order> cartItems() {
        return Arrays.asList(new Order("Burger", "2", "150"), new Order("Cola", "1", "80"));
    }

    /** signInWithZones, the cart items of 380; then Cart. */
    private static Cart openCart(String morder, String freeDelivery, boolean withProfile) {
        signInWithZones(withProfile);
        // Each item goes into the local cart store before Cart starts, because Cart lists that
        // store when it opens.
        for (Order order : cartItems()) {
            new Database(RuntimeEnvironment.getApplication()).addToCart(order);
        }
        return start(Cart.class, cartIntent(morder, freeDelivery));
    }

    /** The Cart of openCart, zone Dhanmondi, Place Order: the checkout screen. */
    private static CheckOutActivity openCheckOut() {
        // MORDER 200 is below the 380 total and Dhanmondi is a real zone, so place-order passes
        // every check.
        Cart cart = openCart("200", "FALSE", true);
        selectZone(cart, DHANMONDI);
        cart.place_order.performClick();
        return next(cart, CheckOutActivity.class);
    }

    /** What a restaurant screen sends to Cart. */
    private static Intent cartIntent(String morder, String freeDelivery) {
        // The three extras carry the restaurant name, the minimum order and the free-delivery
        // flag, all as strings, with the flag "TRUE" or "FALSE".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cart.class);
        intent.putExtra("HOTELNAME", "Birds Grill");
        intent.putExtra("MORDER", morder);
        intent.putExtra("ISFREEDELIVERY", freeDelivery);
        return intent;
    }

    private static void selectZone(Cart cart, int position) {
        // idle lets the spinner's selection callback run, so the charge and zone fields are
        // updated before the caller reads them.
        cart.ZoneSpinner.setSelection(position);
        idle();
    }

    private static Intent placeOrder(Cart cart) {
        cart.place_order.performClick();
        // getNextStartedActivity consumes the Intent, so each call sees only the activity started
        // by this click.
        Intent sent = shadowOf(cart).getNextStartedActivity();
        // When nothing starts, the last toast in the failure message tells which check refused the
        // order.
        assertNotNull("nothing started; toast: " + lastToast(), sent);
        return sent;
    }

    private static Map<String, Object> historyOrder(String uid, String restaurant, String status) {
        // Every history order shares the same list, price 250 and comment; only the user,
        // restaurant and status vary.
        return node("userid", uid, "resturantname", restaurant, "orderlist", "Soup x 1 = 250 BDT", "finalprice", "250",
                "order_status", status, "comment", "Call first", "orderDate", "1-1-2025 NOW");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The list's rows laid out tall, in the order they appear on screen from the top. */
    private static List<View> rowsTopDown(RecyclerView list) {
        // rows is called to lay the list out so its children exist, and its result is dropped.
        rows(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        // Child index order need not match screen order, so the children are sorted by their top
        // edge.
        Collections.sort(out, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Integer.compare(a.getTop(), b.getTop());
            }
        });
        return out;
    }
}

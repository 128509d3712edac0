/*
 * Robolectric tests that drive the profile page, its edit form and the vouchers list against
 * database data written through the base class helpers, then check both the screens and the stored
 * nodes. Each test signs in, seeds the path the screen reads, starts the activity and follows to
 * the next activity it launches. Both tests end by destroying the screen, writing again and
 * checking that the old views or adapter kept their contents, so each screen has to stop listening
 * once destroyed.
 */
package com.valdarel.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.valdarel.hungrybirds.models.modelForProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The profile page and its edit form, and the vouchers list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndVouchersTest extends AppTestBase {

    @Test
    public void profileShowsUserAndEditSavesKeepingTheRest() {
        signIn();
        // The profile node is keyed by the signed-in user's id, so signIn() has to run before this
        // path is built.
        String path = "users/" + FirebaseAuth.getInstance().getUid();
        // Argument order, as the getters checked further down show: name, mail, image, total spent
        // 900, total reviews 3, total orders 5, phone, banned flag, address.
        put(path, new modelForProfile("Rahim", "rahim@example.com", "pic", "900", "3", "5", PHONE, "false", "1 Road"));
        profielActivity profile = start(profielActivity.class);
        // containsAll ignores order and any extra labels on the page; the image link "pic" is not
        // expected among the texts.
        assertTrue(texts(profile.findViewById(android.R.id.content)).containsAll(
                Arrays.asList("Rahim", PHONE, "1 Road", "rahim@example.com", "5", "3", "900")));

        profile.findViewById(R.id.editBtnProfile).performClick();
        AcountUpdatePage form = next(profile, AcountUpdatePage.class);
        EditText name = form.findViewById(R.id.updateNameEditText);
        EditText address = form.findViewById(R.id.updateAdressEditText);
        assertEquals("Rahim", name.getText().toString());
        assertEquals(PHONE, ((EditText) form.findViewById(R.id.updatePhoneEditText)).getText().toString());
        assertEquals("1 Road", address.getText().toString());
        assertEquals("rahim@example.com", ((EditText) form.findViewById(R.id.updateMailEditText)).getText().toString());

        // An empty name must be refused: a toast, the stored name unchanged and the form still
        // open.
        name.setText("");
        form.findViewById(R.id.updateSaveButton).performClick();
        idle();
        assertEquals("Enter Your Name", lastToast());
        // Reading the node back proves that the refused save wrote nothing.
        assertEquals("Rahim", read(path).getValue(modelForProfile.class).getUser_name());
        assertFalse(form.isFinishing());

        name.setText("Karim");
        address.setText("2 Lake Road");
        form.findViewById(R.id.updateSaveButton).performClick();
        idle();
        modelForProfile saved = read(path).getValue(modelForProfile.class);
        // Only name and address were edited, so the other seven fields must come back exactly as
        // seeded, showing the save keeps the rest of the profile.
        assertEquals(Arrays.asList("Karim", "2 Lake Road", "rahim@example.com", PHONE, "pic", "900", "3", "5", "false"),
                Arrays.asList(saved.getUser_name(), saved.getUser_address(), saved.getUser_mail(), saved.getPhone(),
                        saved.getUser_image(), saved.getTotal_spent(), saved.getTotal_review(), saved.getTotal_order(), saved.getIsbanned()));
        assertTrue(form.isFinishing());
        List<String> shown = texts(profile.findViewById(android.R.id.content));
        // The profile page behind the form updates without being restarted, so it must still be
        // listening to the node when the form saves.
        assertTrue(shown.toString(), shown.contains("Karim") && shown.contains("2 Lake Road") && !shown.contains("Rahim"));

        // Once the page is gone, it no longer follows the profile.
        destroy(profile);
        // Only one child is changed; the destroyed page must go on showing "Karim".
        put(path + "/user_name", "Nadia");
        idle();
        assertTrue(texts(profile.findViewById(android.R.id.content)).contains("Karim"));
    }

    @Test
    public void vouchersShowVisibleCouponsOnlyAndTapGoesHome() {
        signIn();
        // c1 is the only hidden coupon; c2 and c3 are visible.
        put("coupons/c1", coupon("HIDE1", "true"));
        put("coupons/c2", coupon("SAVE10", "false"));
        put("coupons/c3", coupon("SAVE20", "false"));
        vouchersActivity vouchers = start(vouchersActivity.class);
        RecyclerView list = vouchers.mrecyclerView;
        List<List<String>> rows = rows(list);
        // The hidden coupon still takes an adapter position: three rows, with row 0 collapsed to
        // zero height and no text.
        assertEquals(3, rows.size());
        assertEquals(0, list.getChildAt(0).getHeight());
        assertTrue(rows.get(0).isEmpty());
        assertTrue(rows.get(1).toString(), rows.get(1).contains("Coupon Code :SAVE10") && list.getChildAt(1).getHeight() > 0);
        assertTrue(rows.get(2).toString(), rows.get(2).contains("Coupon Code :SAVE20") && list.getChildAt(2).getHeight() > 0);

        // once every coupon is visible, the row that held the hidden one must get its height back
        put("coupons/c1/isHidden", "false");
        // Flipping only the isHidden child must redraw row 0 in place with its own code.
        rows = rows(list);
        for (int i = 0; i < 3; i++) {
            assertTrue(rows.get(i).toString(), list.getChildAt(i).getHeight() > 0 && !rows.get(i).isEmpty());
        }
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Coupon Code :HIDE1"));

        // Position 1 is the visible SAVE10 row; tapping it has to open HomePage.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        next(vouchers, HomePage.class);

        // Once the list is gone, it no longer follows the database.
        destroy(vouchers);
        put("coupons/c4", coupon("SAVE30", "false"));
        idle();
        // c4 arrives after destroy, so the count must stay at the three coupons loaded before.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * The code doubles as pushid, and isHidden is the only field the tests vary.
     */
    private static Object coupon(String code, String hidden) {
        return node("code", code, "discount", "10", "resturents", "Birds Grill", "imagelink", "img",
                "date", "31 Dec", "pushid", code, "maxThereshold", "500", "isHidden", hidden);
    }
}

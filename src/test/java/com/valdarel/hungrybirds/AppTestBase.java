package com.valdarel.hungrybirds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdarel.hungrybirds.models.modelForOrderUpload;
import com.valdarel.hungrybirds.viewHolders.viewHolderForMenus;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared set-up for the app's tests: a fresh database replacement and auth stand-in for each test
 * (their singletons outlive a test in Robolectric's sandbox), and small helpers that start screens
 * from the Intent the screen before sent, idle the main looper and read what a screen shows.
 */
public abstract class AppTestBase {
    public static final String PHONE = "01700000000";
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void freshBackends() throws Exception {
        controllers.clear();
        for (Class<?> backend : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = backend.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Puts a value (a String, a Map or a model) at a path of the database replacement. */
    protected static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** A map from alternating keys and values, for database nodes. */
    protected static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A restaurant node; extra keys (tab flags, menus, ratingGroup...) may follow. */
    protected static Map<String, Object> restaurant(String name, String isOpen, String discount, String freeDelivery, Object... extra) {
        Map<String, Object> map = node("name", name, "image", "img", "address", "1 Road", "morder", "200",
                "mtime", "30 min", "otime", "10 AM", "ratingpoint", "4.0", "discount", discount,
                "freeDelivery", freeDelivery, "isOPen", isOpen, "query", name.toLowerCase(), "category", "restaurant");
        map.putAll(node(extra));
        return map;
    }

    protected static Map<String, Object> menuItem(String fname, String fprice, String category) {
        return node("fname", fname, "fprice", fprice, "flink", "link", "details", fname + " details",
                "category", category, "query", fname.toLowerCase());
    }

    /** The node at a path of the database replacement, read as the app reads it. */
    protected static DataSnapshot read(String path) {
        final DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    protected static List<DataSnapshot> children(DataSnapshot snapshot) {
        List<DataSnapshot> out = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            out.add(child);
        }
        return out;
    }

    protected static void signIn() {
        FirebaseAuth.getInstance().signInWithPhoneNumber(PHONE);
    }

    /** Signs in, puts the three delivery zones and, if withProfile, users/<uid> with a phone and address. */
    protected static void signInWithZones(boolean withProfile) {
        signIn();
        if (withProfile) {
            put("users/" + FirebaseAuth.getInstance().getUid(), node("user_name", "Rafi", "phone", "01711111111", "user_address", "5 Lake Road"));
        }
        put("zone", node("z0", node("zone", "-Please Select Your Zone-", "price", "0"),
                "z1", node("zone", "Eastern Medical", "price", "30"),
                "z2", node("zone", "Dhanmondi", "price", "50")));
    }

    /** The one order in Orders, checked as this user's, PENDING and keyed by its own orderID. */
    protected static modelForOrderUpload onlyOrder() {
        List<DataSnapshot> orders = children(read("Orders"));
        assertEquals(1, orders.size());
        modelForOrderUpload order = orders.get(0).getValue(modelForOrderUpload.class);
        assertEquals(FirebaseAuth.getInstance().getUid(), order.getUserid());
        assertEquals("PENDING", order.getOrder_status());
        assertEquals(orders.get(0).getKey(), order.getOrderID());
        return order;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Ends the life of an activity that start began, as leaving it for good does. */
    protected static void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
        idle();
    }

    /** How many rows each adapter holds. */
    protected static List<Integer> itemCounts(List<RecyclerView.Adapter<?>> adapters) {
        List<Integer> out = new ArrayList<>();
        for (RecyclerView.Adapter<?> adapter : adapters) {
            out.add(adapter.getItemCount());
        }
        return out;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts the activity that from started last, built from the Intent it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews below view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Selects the home page's tab i by tapping it and returns its page's list. */
    protected static RecyclerView tabList(HomePage home, int i) {
        ((ViewGroup) home.tabLayout.getChildAt(0)).getChildAt(i).performClick();
        idle();
        Fragment page = ((viewPagerAdapter) home.viewPager.getAdapter()).getItem(i);
        return find(page.getView(), RecyclerView.class);
    }

    protected static void tap(RecyclerView list, int position) {
        rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the cart button of a menu row. */
    protected static void tapCart(RecyclerView list, int position) {
        rows(list);
        ((viewHolderForMenus) list.findViewHolderForAdapterPosition(position)).cart.performClick();
        idle();
    }

    /** The first view below view that is of that class (what is a Class) or shows that text. */
    @SuppressWarnings("unchecked")
    protected static <T> T find(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts of each row of a list. */
    protected static List<List<String>> rows(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }
}

package com.talsalix.ops.view.activity;

import static com.talsalix.ops.TestSupport.nav;
import static com.talsalix.ops.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.talsalix.ops.R;
import com.talsalix.ops.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4-6: staying signed in and signing out, the toolbar dialogs and the bottom bars of Main. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Fires the toolbar menu item as a tap would, then runs the main looper so the dialog or
     * activity it starts exists before the caller checks.
     */
    private static void menu(Main main, int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the message view of the most recent dialog, failing first if that dialog is no longer
     * showing.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void relaunchStaysSignedInAndLogoutSignsOut() {
        Main main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        // With the session saved by signIn, a fresh launcher screen forwards straight to Main.
        AuthenticationOtp relaunch = Robolectric.buildActivity(AuthenticationOtp.class).setup().get();
        Intent next = shadowOf(relaunch).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());

        menu(main, R.id.logout);
        assertFalse(prefs("user_details").contains("pin"));
        assertFalse(prefs("user_details").contains("staffId"));
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthenticationOtp.class.getName(), out.getComponent().getClassName());
        // The sign-in screen started after logout may restart itself, for example to apply the
        // language. The loop drains every intent it starts and fails if any goes elsewhere, such
        // as back to Main.
        AuthenticationOtp signIn = Robolectric.buildActivity(AuthenticationOtp.class, out).setup().get();
        for (Intent i; (i = shadowOf(signIn).getNextStartedActivity()) != null; ) {
            assertEquals(AuthenticationOtp.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void aboutProfileAndQrDialogs() {
        Main main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        menu(main, R.id.aboutApp);
        assertEquals("Env: " + main.getString(R.string.env) + "\nBuild Version: " + main.getString(R.string.build),
                dialogMessage());

        menu(main, R.id.profile);
        // The profile dialog joins the seeded manager's name, store name, address and pincode,
        // with a blank line after the name.
        assertEquals("Manoj Verma\n\nMain Store\n12 Market Road, Jaipur\n302001", dialogMessage());

        // Picasso's requests are answered here, so the test fetches nothing from outside.
        List<String> loaded = new ArrayList<>();
        // Picasso accepts a singleton only before one has been built, so this must come before the
        // QR item first loads an image.
        Picasso.setSingletonInstance(new Picasso.Builder(main).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Claiming every request means this handler answers all of them, and each one is
                // recorded.
                loaded.add(data.uri.toString());
                return true;
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        menu(main, R.id.qr);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        ImageView image = qr.findViewById(R.id.qr_image);
        // Picasso batches its results on a delayed message: the clock has to move on.
        TestSupport.await(() -> {
            // Each pass moves the clock on by 250 ms and runs whatever falls due, until the QR
            // image has a drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() != null;
        });
        // Exactly one image request was made, the one for the QR code.
        assertEquals(1, loaded.size());
    }

    @Test
    public void bottomBarOpensEachSectionAndHidesOnFormScreens() {
        Main main = TestSupport.signIn(TestSupport.ADMIN_MOBILE, TestSupport.ADMIN_PIN);
        // A super admin gets the main bar while the staff bar stays gone, and the customer section
        // opens first.
        BottomNavigationView bar = main.findViewById(R.id.bottom_nav);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_nav_staff).getVisibility());
        NavController nav = nav(main);
        assertEquals(R.id.customer, nav.getCurrentDestination().getId());
        // Parallel arrays: views[i] is a view that only the layout of sections[i] contains, which
        // proves the section was really shown.
        int[] sections = {R.id.trip, R.id.store, R.id.ledger, R.id.customer};
        int[] views = {R.id.trip_list, R.id.storeFrameLayout, R.id.ib_load_report, R.id.customer_list};
        for (int i = 0; i < sections.length; i++) {
            bar.setSelectedItemId(sections[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sections[i], nav.getCurrentDestination().getId());
            assertNotNull(main.findViewById(views[i]));
        }
        // Opening the add-customer form hides the bar; popping back to the list shows it again.
        main.findViewById(R.id.add_customer_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void storeExecutiveGetsTheStaffBar() {
        Main main = TestSupport.signIn(TestSupport.EXE_MOBILE, TestSupport.EXE_PIN);
        BottomNavigationView staffBar = main.findViewById(R.id.bottom_nav_staff);
        assertEquals(View.VISIBLE, staffBar.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_nav).getVisibility());
        // A store executive's bar has two items and no store section; the add-customer form hides
        // it just as it hides the main bar.
        assertEquals(2, staffBar.getMenu().size());
        assertEquals(null, staffBar.getMenu().findItem(R.id.store));
        staffBar.setSelectedItemId(R.id.trip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.trip, nav(main).getCurrentDestination().getId());
        staffBar.setSelectedItemId(R.id.customer);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.add_customer_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.add_or_edit_cust, nav(main).getCurrentDestination().getId());
        assertEquals(View.GONE, staffBar.getVisibility());
    }
}

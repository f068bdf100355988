package com.talsalix.ops.view.activity;

import static com.talsalix.ops.TestSupport.await;
import static com.talsalix.ops.TestSupport.click;
import static com.talsalix.ops.TestSupport.prefs;
import static com.talsalix.ops.TestSupport.root;
import static com.talsalix.ops.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.talsalix.ops.R;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.model.PashumartOps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: OTP sign-in, PIN sign-in and the language choice, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Puts one digit in each of the four boxes and taps verify; the code must have at least four
     * characters or substring throws.
     */
    private static void enterOtp(Activity a, String otp) {
        type(a, R.id.otp1, otp.substring(0, 1));
        type(a, R.id.otp2, otp.substring(1, 2));
        type(a, R.id.otp3, otp.substring(2, 3));
        type(a, R.id.otp4, otp.substring(3, 4));
        click(root(a), R.id.btn_verify_otp);
    }

    private static void assertSignedIn(Activity a, String mobile, String role) {
        SharedPreferences user = prefs("user_details");
        // The seeded data has two stores and three routes; waiting for both counts lets the saves
        // finish before any key is read.
        await(() -> prefs("stores").getInt("noOfStores", 0) == 2 && prefs("routes").getInt("noOfRoutes", 0) == 3);
        assertEquals(mobile, user.getString("staffMobile", null));
        // The signed-in mobile is saved under both keys, staffMobile and mobile.
        assertEquals(mobile, user.getString("mobile", null));
        assertEquals(role, user.getString("staffRole", null));
        assertEquals("Main Store", user.getString("storeName", null));
        assertEquals("302001", user.getString("storePincode", null));
        assertEquals("Main Store", prefs("stores").getString("storeName_0", null));
        assertEquals("Jaipur City", prefs("routes").getString("routeName_0", null));
        assertTrue(startedMain(a));
    }

    /** The launcher also restarts itself once to apply the first language choice. */
    private static boolean startedMain(Activity a) {
        // Drains started intents in order and stops at the first one for Main. Intents read here
        // are consumed, so a later call sees only newer ones.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(Main.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void otpSignInSavesProfileAndOpensMain() {
        Activity a = Robolectric.buildActivity(AuthenticationOtp.class).setup().get();
        type(a, R.id.et_mobile, TestSupport.EXE_MOBILE);
        click(root(a), R.id.btn_send_otp);
        // The OTP boxes appear as soon as send is tapped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.otp_layout).getVisibility());
        enterOtp(a, TestSupport.otpFor(TestSupport.EXE_MOBILE));
        assertSignedIn(a, TestSupport.EXE_MOBILE, "STORE_EXE");
    }

    @Test
    public void wrongOtpShowsServerMessage() {
        Activity a = Robolectric.buildActivity(AuthenticationOtp.class).setup().get();
        type(a, R.id.et_mobile, TestSupport.MANAGER_MOBILE);
        click(root(a), R.id.btn_send_otp);
        String otp = TestSupport.otpFor(TestSupport.MANAGER_MOBILE);
        // Picks a code sure to differ from the real one: 0000, unless the real one is 0000, in
        // which case 1111.
        enterOtp(a, otp.equals("0000") ? "1111" : "0000");
        // A re-enabled verify button together with a toast shows the server's reply was handled.
        await(() -> a.findViewById(R.id.btn_verify_otp).isEnabled() && ShadowToast.getLatestToast() != null);
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertNull(prefs("user_details").getString("staffMobile", null));
        assertFalse(startedMain(a));
    }

    @Test
    public void emptyOrShortMobileIsAFieldError() {
        Activity a = Robolectric.buildActivity(AuthenticationOtp.class).setup().get();
        EditText mobile = a.findViewById(R.id.et_mobile);
        click(root(a), R.id.btn_send_otp);
        // String.valueOf turns a missing error into the text null, so a failed assertion still
        // shows a readable value. An empty field gives the not-empty message, and five digits such
        // as 98765 give the invalid-number message; the OTP boxes stay hidden.
        assertEquals(a.getString(R.string.not_empty_msg), String.valueOf(mobile.getError()));
        type(a, R.id.et_mobile, "98765");
        click(root(a), R.id.btn_send_otp);
        assertEquals(a.getString(R.string.enter_valid_num_msg), String.valueOf(mobile.getError()));
        assertEquals(View.GONE, a.findViewById(R.id.otp_layout).getVisibility());
    }

    @Test
    public void pinSignInSavesProfileAndOpensMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest declares Authentication as a launcher activity before using it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(r -> Authentication.class.getName().equals(r.activityInfo.name)));
        Activity a = Robolectric.buildActivity(Authentication.class).setup().get();
        List<String> urls = new ArrayList<>();
        // Records the URL of each request queued from here on.
        PashumartOps.getRequestQueue().addRequestEventListener((r, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                urls.add(r.getUrl());
        });
        type(a, R.id.et_mobile, TestSupport.ADMIN_MOBILE);
        type(a, R.id.et_pin, TestSupport.ADMIN_PIN);
        click(root(a), R.id.btn_login);
        assertSignedIn(a, TestSupport.ADMIN_MOBILE, "SUPER_ADMIN");
        // Sign-in calls the /auth/user endpoint with a query string, yet no queued URL carries a
        // pin parameter. On failure the message lists every URL.
        assertTrue(urls.stream().anyMatch(u -> u.contains("/auth/user?")));
        assertFalse(urls.toString(), urls.stream().anyMatch(u -> u.contains("pin=")));
        // After PIN sign-in the pin key exists but holds an empty string.
        assertEquals("", prefs("user_details").getString("pin", null));
    }

    @Test
    public void wrongPinShowsServerMessage() {
        Activity a = Robolectric.buildActivity(Authentication.class).setup().get();
        type(a, R.id.et_mobile, TestSupport.ADMIN_MOBILE);
        // 9999 differs from the seeded admin PIN 1111.
        type(a, R.id.et_pin, "9999");
        click(root(a), R.id.btn_login);
        await(() -> a.findViewById(R.id.btn_login).isEnabled() && ShadowToast.getLatestToast() != null);
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(startedMain(a));
    }

    @Test
    public void hindiShowsHindiStrings() {
        Activity a = Robolectric.buildActivity(AuthenticationOtp.class).setup().get();
        ((Spinner) a.findViewById(R.id.language_option)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("hi", prefs("user_details").getString("locale", null));
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertNotNull(restart);
        Activity hindi = Robolectric.buildActivity(AuthenticationOtp.class, restart).setup().get();
        String label = ((Button) hindi.findViewById(R.id.btn_send_otp)).getText().toString();
        // Any character in the Devanagari block U+0900 to U+097F shows the label came from Hindi
        // resources.
        assertTrue(label, label.matches(".*[\\u0900-\\u097F].*"));

        ((Spinner) hindi.findViewById(R.id.language_option)).setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Item 0 switches back, and the screen built from the restart intent must show the default
        // English label.
        Activity english = Robolectric.buildActivity(AuthenticationOtp.class, shadowOf(hindi).getNextStartedActivity()).setup().get();
        assertEquals("en", prefs("user_details").getString("locale", null));
        assertEquals(english.getString(R.string.send_otp_label),
                ((Button) english.findViewById(R.id.btn_send_otp)).getText().toString());
    }
}

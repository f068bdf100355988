package com.talsalix.ops;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.view.activity.Authentication;
import com.talsalix.ops.view.activity.Main;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import opsserver.OpsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the tests: the server stand-in on the port of the server_url setting, waiting
 * for Volley's replies on the paused main looper, and signing in through the real screen.
 */
public final class TestSupport {
    /** Seeded staff (stubs/server/seed.json): mobile and PIN of each role. */
    public static final String ADMIN_MOBILE = "9000000001";
    public static final String ADMIN_PIN = "1111";
    public static final String MANAGER_MOBILE = "9000000002";
    public static final String MANAGER_PIN = "2222";
    public static final String EXE_MOBILE = "9000000003";
    public static final String EXE_PIN = "3333";

    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in once per JVM and copies what it prints, so a test can read the OTP. */
    public static synchronized void startServer() {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
        OpsServer.start(Uri.parse(context().getString(R.string.server_url)).getPort());
    }

    /** The last OTP the stand-in printed for this mobile in place of an SMS. */
    public static String otpFor(String mobile) {
        await(() -> lastOtp(mobile) != null);
        return lastOtp(mobile);
    }

    private static String lastOtp(String mobile) {
        String otp = null;
        synchronized (console) {
            Matcher m = Pattern.compile("OTP for " + mobile + ": (\\d{4})").matcher(console.toString());
            while (m.find()) {
                otp = m.group(1);
            }
        }
        return otp;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static NavController nav(Main main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    public static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in with mobile and PIN on the Authentication screen and waits until the profile,
     * stores and routes are saved; returns the Main screen that sign-in starts.
     */
    public static Main signIn(String mobile, String pin) {
        startServer();
        Activity auth = Robolectric.buildActivity(Authentication.class).setup().get();
        type(auth, R.id.et_mobile, mobile);
        type(auth, R.id.et_pin, pin);
        click(root(auth), R.id.btn_login);
        await(() -> prefs("stores").contains("noOfStores") && prefs("routes").contains("noOfRoutes"));
        Intent next = shadowOf(auth).getNextStartedActivity();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, next).setup();
        return main.get();
    }

    private static final class Tee extends PrintStream {
        Tee(OutputStream out) {
            super(out, true);
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            synchronized (console) {
                console.write(buf, off, len);
            }
        }
    }

    /** The requests the app queues from now on, so a test can fail one as Volley does. */
    public static List<Request<?>> queued() {
        List<Request<?>> sent = new CopyOnWriteArrayList<>();
        PashumartOps.getRequestQueue().addRequestEventListener((r, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                sent.add(r);
        });
        return sent;
    }
}

/*
 * Robolectric tests of the trip screens, run as a store manager. Each test first signs in through
 * TestSupport, which starts the test server and saves the stores and routes preferences that the
 * screens read. The helpers then move Main's navigation controller and fill or click views.
 * Because the main looper is paused, every click needs an idle or an await before replies show.
 * Tests that only check that a late reply does not crash sleep one second and then idle once,
 * since there is no view change to wait for.
 */
package com.talsalix.ops.view.fragment;

import static com.talsalix.ops.TestSupport.await;
import static com.talsalix.ops.TestSupport.click;
import static com.talsalix.ops.TestSupport.nav;
import static com.talsalix.ops.TestSupport.prefs;
import static com.talsalix.ops.TestSupport.root;
import static com.talsalix.ops.TestSupport.text;
import static com.talsalix.ops.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;


import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.talsalix.ops.R;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.service.LocationService;
import com.talsalix.ops.view.activity.Main;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 20: creating, listing, starting and ending trips, with the location service. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    private static void navigate(Main main, int id) {
        nav(main).navigate(id);
        // Runs the fragment transaction, so the destination's views exist before findViewById
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry with this text in a spinner. */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // The comparison is String.equals against the entry object, and the loop has no break,
            // so the last match wins. When nothing matches, the spinner keeps its current
            // selection.
            if (text.equals(spinner.getItemAtPosition(i)))
                spinner.setSelection(i);
        }
    }

    /** Fills and sends the CreateTrip screen with a route name and a quantity, without waiting. */
    private static void createTrip(Main main, String route, String qty) {
        navigate(main, R.id.createTrip);
        select(main.findViewById(R.id.cust_routes), route);
        type(main, R.id.et_new_prod_quantity, qty);
        // The click is not followed by an idle, so each caller decides when the create reply may
        // be handled.
        main.findViewById(R.id.btn_add).performClick();
    }

    private static ListView loadTrips(Main main) {
        navigate(main, R.id.trip);
        ListView list = main.findViewById(R.id.trip_list);
        click(root(main), R.id.btn_load_trips);
        // Takes Load trips being enabled again as the sign that the list reply was applied. The
        // list reference stays valid afterwards because the same ListView is reused.
        await(() -> main.findViewById(R.id.btn_load_trips).isEnabled());
        return list;
    }

    /** The newest trip's row (the stand-in lists the newest first). */
    private static View newestRow(ListView list) {
        // With a null convertView, every call inflates a fresh row from the adapter's current
        // data. A row fetched earlier keeps the old texts, which is why the awaits below fetch the
        // row again on each check.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void createStartAndEndTripRunsLocationService() {
        Main main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        createTrip(main, "Jaipur City", "25");
        await(() -> main.findViewById(R.id.trip_create_succcessful).getVisibility() == View.VISIBLE);
        // After a successful create, the form is reset: the route spinner goes back to position 0
        // and the quantity field is empty.
        assertEquals(0, ((Spinner) main.findViewById(R.id.cust_routes)).getSelectedItemPosition());
        assertEquals("", ((EditText) main.findViewById(R.id.et_new_prod_quantity)).getText().toString());

        ListView list = loadTrips(main);
        View row = newestRow(list);
        assertEquals("Jaipur City", text(row, R.id.trip_route));
        assertEquals("25", text(row, R.id.trip_total_item_count));
        assertEquals("NEW", text(row, R.id.trip_status));

        Application app = RuntimeEnvironment.getApplication();
        row.findViewById(R.id.start_trip).performClick();
        // Starting a trip first asks for fine location only, and no service starts until that
        // request is answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Result 0 is PackageManager.PERMISSION_GRANTED, so this plays the user allowing the
        // request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals(Integer.parseInt(text(row, R.id.trip_id)), started.getIntExtra("TripId", 0));
        // Robolectric only records the started intent. Building the service with that same intent
        // runs onStartCommand, which reads TripId, goes to the foreground and registers the
        // listener.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Exactly one listener shows that the updates request went through.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        await(() -> "STARTED".equals(text(newestRow(list), R.id.trip_status)));

        newestRow(list).findViewById(R.id.end_trip).performClick();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop is only recorded, so destroy is called by hand to run onDestroy, which removes
        // the listener.
        service.destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        await(() -> "ENDED".equals(text(newestRow(list), R.id.trip_status)));
        assertEquals(View.VISIBLE, newestRow(list).findViewById(R.id.done_trip).getVisibility());
    }

    @Test
    public void noRouteOrEmptyQuantityIsRefusedBeforeSending() throws InterruptedException {
        Main main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        int toasts = ShadowToast.shownToastCount();
        // Picking the all-routes entry counts as no route chosen, and the create is refused with a
        // toast.
        createTrip(main, main.getString(R.string.all_route_label), "5");
        assertEquals(main.getString(R.string.error_select_route), ShadowToast.getTextOfLatestToast());
        // An empty quantity is refused through the field's error rather than a toast.
        createTrip(main, "Sanganer", "");
        EditText qty = main.findViewById(R.id.et_new_prod_quantity);
        assertEquals(main.getString(R.string.not_empty_msg), String.valueOf(qty.getError()));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // A total of one new toast, together with the invisible success marker after the wait,
        // shows that neither attempt reached the server.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.trip_create_succcessful).getVisibility());
    }

    /** The create and list replies come after the user left CreateTrip and then the trip list. */
    @Test
    public void repliesAfterLeavingCreateTripOrTheListDoNotCrash() throws InterruptedException {
        Main main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        createTrip(main, "Sanganer", "5");
        // Leaves CreateTrip while its create reply is still pending.
        nav(main).popBackStack();
        navigate(main, R.id.trip);
        // Registered before the click, so the list request is entry 0 of sent.
        List<Request<?>> sent = TestSupport.queued();
        main.findViewById(R.id.btn_load_trips).performClick();
        // Leaves the trip list before the list reply is handled.
        nav(main).popBackStack();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // A failure of the list request, after leaving, is dropped too.
        sent.get(0).deliverError(new NoConnectionError());
    }

    /** A start reply that comes after Load trips cleared the list (here for a route with no trips). */
    @Test
    public void startReplyAfterReloadDoesNotCrash() throws InterruptedException {
        Main main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        createTrip(main, "Jaipur City", "5");
        await(() -> main.findViewById(R.id.trip_create_succcessful).getVisibility() == View.VISIBLE);
        ListView list = loadTrips(main);
        newestRow(list).findViewById(R.id.start_trip).performClick();
        // Ajmer Road is used as a route with no trips, so the reload empties the list that the
        // pending start reply refers to.
        select(main.findViewById(R.id.ldr_routes), "Ajmer Road");
        click(root(main), R.id.btn_load_trips);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list shows that the late start reply put no row back.
        assertEquals(0, list.getCount());
    }

    /** Main opens before the sign-in's routes reply is saved (a first launch); the trip screens still get the routes. */
    @Test
    public void routesSavedAfterMainFirstReadThemAreShown() {
        TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        // Clears the routes that the first sign-in saved, so the next Main starts with no routes.
        prefs("routes").edit().clear().commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // This second sign-in saves the routes only after Main has already read the empty
        // preferences.
        TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        navigate(main, R.id.createTrip);
        Spinner routes = main.findViewById(R.id.cust_routes);
        // Four entries, with the first route at position 1, show that CreateTrip picked up the
        // routes saved later.
        assertEquals(4, routes.getCount());
        assertEquals("Jaipur City", routes.getItemAtPosition(1));
    }
}

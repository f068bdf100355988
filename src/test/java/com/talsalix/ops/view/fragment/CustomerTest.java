/*
 * Drives the manager's Main activity under Robolectric through customer search, the Sell-screen
 * lookup, adding and editing a customer, referral and balance-due reminders, and checks screen
 * text against the server's data. Each test starts from a fresh sign-in made in setUp. The helpers
 * type, click and then wait until the triggering button is enabled again, which is how a test
 * knows a network reply has been handled. Checks rely on seeded mobiles 9800000001 to 9800000003,
 * while freshMobile supplies numbers that take the not-found and add paths on every run. Some
 * tests hold or queue requests so that replies land after a screen is gone, and pass if nothing
 * throws.
 */
package com.talsalix.ops.view.fragment;

import static com.talsalix.ops.TestSupport.await;
import static com.talsalix.ops.TestSupport.click;
import static com.talsalix.ops.TestSupport.nav;
import static com.talsalix.ops.TestSupport.root;
import static com.talsalix.ops.TestSupport.text;
import static com.talsalix.ops.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.view.activity.Main;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7-10 and 14: customer search, lookup in Sell, add/edit, refer and the WhatsApp reminder. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Activity returned by signIn for the current test; every helper reads its views through it,
     * so it must be set before any helper runs.
     */
    private Main main;

    @Before
    public void setUp() {
        // search() types into the first screen's fields without navigating, so it relies on signIn
        // leaving Main on the customer search screen.
        main = TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
    }

    /**
     * Builds a ten-digit number from a leading 7 and the nanosecond clock modulo 10^9, zero-padded
     * to nine digits: nanoTime 12345678901234 gives 678901234, so 7678901234. The leading 7 keeps
     * it apart from the seeded 98 numbers.
     */
    private static String freshMobile() {
        return "7" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /**
     * An empty string leaves that field blank, so only the other one filters. The wait on the
     * search button being enabled again marks the reply as handled. The list is measured and laid
     * out at a fixed size so that getChildAt has row views to return.
     */
    private ListView search(String mobile, String name) {
        type(main, R.id.et_phone, mobile);
        type(main, R.id.et_name, name);
        click(root(main), R.id.ib_search);
        await(() -> main.findViewById(R.id.ib_search).isEnabled());
        ListView list = main.findViewById(R.id.customer_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Navigates to Sell only when it is not already shown, so repeated lookups reuse one Sell
     * screen. The idle lets navigation finish before the phone field is typed into, and the wait
     * ends once the check button is enabled again.
     */
    private void lookup(String mobile) {
        if (nav(main).getCurrentDestination().getId() != R.id.sell) {
            nav(main).navigate(R.id.sell);
            shadowOf(Looper.getMainLooper()).idle();
        }
        type(main, R.id.et_phone, mobile);
        click(root(main), R.id.btn_check);
        await(() -> main.findViewById(R.id.btn_check).isEnabled());
    }

    /**
     * Drains the main looper after the pop so the previous fragment is back before the caller
     * reads its views.
     */
    private void back() {
        nav(main).popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each reminder tap needs
     * exactly one call here. The intent must be a VIEW intent to that package, with phone set to
     * the mobile prefixed by +91 and text set to the reminder string filled with name, balance due
     * and due date.
     */
    private void assertReminder(CustDetailPoJo c) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("com.whatsapp", i.getPackage());
        Uri data = i.getData();
        assertEquals("+91" + c.getCustMobile(), data.getQueryParameter("phone"));
        assertEquals(main.getString(R.string.bal_due_reminder_msg, c.getCustName(), c.getBalanceDue(), c.getDueDate()),
                data.getQueryParameter("text"));
    }

    /**
     * Reads the verify-mobile reply over HTTP straight from the server, past the app, so a test
     * can see what was stored. The \A delimiter makes Scanner return the whole body as one token,
     * and try-with-resources closes the stream.
     */
    private static JSONObject serverRecord(String mobile) throws Exception {
        try (Scanner s = new Scanner(new URL(RestUtil.verifyMobile(mobile)).openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    @Test
    public void searchListsRowsAndTapOpensSell() {
        ListView list = search("", "sita");
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("#1-2", ((TextView) row.findViewById(R.id.cust_id)).getText().toString());
        assertEquals("Sita Devi", ((TextView) row.findViewById(R.id.cust_name)).getText().toString());
        assertEquals("Sanganer", ((TextView) row.findViewById(R.id.cust_location)).getText().toString());
        assertEquals("Sanganer", ((TextView) row.findViewById(R.id.cust_routes)).getText().toString());
        assertEquals("9800000002", ((TextView) row.findViewById(R.id.cust_mobile)).getText().toString());
        // The same customer shows CUSTOMER on the Sell screen, so a blank type cell in the list
        // for this row is expected, while the next row shows WHOLESALER.
        assertEquals("", ((TextView) row.findViewById(R.id.cust_type)).getText().toString());
        // Only the shape ": yyyy-mm-dd" is checked, since the dates come from the server.
        assertTrue(((TextView) row.findViewById(R.id.createdOn)).getText().toString().matches(": \\d{4}-\\d\\d-\\d\\d"));
        assertTrue(((TextView) row.findViewById(R.id.lastUpdatedOn)).getText().toString().matches(": \\d{4}-\\d\\d-\\d\\d"));

        list = search("9800000003", "");
        assertEquals(1, list.getCount());
        assertEquals("WHOLESALER", ((TextView) list.getChildAt(0).findViewById(R.id.cust_type)).getText().toString());

        // performItemClick fires the list's item listener as a tap would. The idle lets the
        // navigation to Sell complete before the destination is read.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.sell, nav(main).getCurrentDestination().getId());
        assertEquals("Gupta Traders", text(main, R.id.tv_cust_name));
        assertEquals("9800000003", text(main, R.id.et_phone));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_cust_detail).getVisibility());

        // After coming back, the search screen must show its last result again; the wait allows
        // for the list refilling after the back step.
        back();
        ListView again = main.findViewById(R.id.customer_list);
        await(() -> again.getCount() == 1);
        assertEquals("Gupta Traders", ((CustDetailPoJo) again.getItemAtPosition(0)).getCustName());

        // A search that fails after its screen is gone does not crash the app.
        List<Request<?>> sent = TestSupport.queued();
        nav(main).navigate(R.id.customer);
        shadowOf(Looper.getMainLooper()).idle();
        back();
        // The error goes to the first request recorded by queued(), whose screen back() has
        // already removed; the test only requires that no exception is thrown.
        sent.get(0).deliverError(new NoConnectionError());
    }

    @Test
    public void balanceDueFilterAndRemindersFromRowAndSell() {
        // The advanced filters stay hidden until tv_advance is tapped, so the spinners are set
        // only after the block is visible.
        click(root(main), R.id.tv_advance);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_advance_search).getVisibility());
        ((Spinner) main.findViewById(R.id.til_bal_due)).setSelection(1);
        // Balance-due filter position 1 must keep only customers with a positive balance, as the
        // loop checks for every row.
        ListView list = search("", "");
        assertTrue(list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(((CustDetailPoJo) list.getItemAtPosition(i)).getBalanceDue() > 0);
        }
        // The first row's label reads "Due ₹<balance> for ...". Tapping it must start the same
        // reminder that the Sell screen's button sends later for this customer.
        CustDetailPoJo c = (CustDetailPoJo) list.getItemAtPosition(0);
        TextView due = list.getChildAt(0).findViewById(R.id.tv_bal_due_label);
        assertEquals(View.VISIBLE, due.getVisibility());
        assertTrue(due.getText().toString().startsWith("Due ₹" + c.getBalanceDue() + " for "));
        due.performClick();
        assertReminder(c);

        ((Spinner) main.findViewById(R.id.til_bal_due)).setSelection(0);
        ((Spinner) main.findViewById(R.id.ldr_routes)).setSelection(1);
        ((Spinner) main.findViewById(R.id.til_cust_type)).setSelection(2);
        // With the balance filter back at 0, route position 1 and type position 2 must return only
        // route id 1 wholesalers, so this depends on the order of entries in those spinners.
        list = search("", "");
        assertTrue(list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            CustDetailPoJo other = (CustDetailPoJo) list.getItemAtPosition(i);
            assertEquals(1, other.getRouteId());
            assertEquals(CustDetailPoJo.CustomerType.WHOLESALER, other.getCustomerType());
        }

        // The remind button is visible on Sell for this customer, and its intent must match the
        // one sent from the row.
        lookup(c.getCustMobile());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bal_due_remind_btn).getVisibility());
        click(root(main), R.id.bal_due_remind_btn);
        assertReminder(c);
    }

    @Test
    public void sellLookupShowsDetailsOrNotFoundOrFieldError() {
        lookup("9800000002");
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_cust_detail).getVisibility());
        assertEquals("Sita Devi", text(main, R.id.tv_cust_name));
        // The id appears in brackets. Balance due shows as a negative rupee amount and credit as a
        // plain one; only their shape is matched.
        assertEquals("(2)", text(main, R.id.tv_cust_id));
        assertEquals("CUSTOMER", text(main, R.id.tv_cust_type));
        assertEquals("₹2000", text(main, R.id.tv_lending_limit_val));
        assertTrue(text(main, R.id.tv_balance_due_val).matches("-₹\\d+"));
        assertTrue(text(main, R.id.tv_credit_bal_val).matches("₹\\d+"));
        // For a known customer the add button stays GONE. The next lookup uses a fresh number to
        // reach the not-found case.
        assertEquals(View.GONE, main.findViewById(R.id.add_cust_btn).getVisibility());

        lookup(freshMobile());
        assertEquals(main.getString(R.string.mobile_not_found_msg), text(main, R.id.tv_error_msg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_error_msg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_cust_btn).getVisibility());
        // On not found, the detail block becomes INVISIBLE rather than GONE, so it keeps its
        // layout space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cl_cust_detail).getVisibility());

        EditText phone = main.findViewById(R.id.et_phone);
        // A five-digit number is rejected on the field during the tap itself, which is why no wait
        // follows.
        type(main, R.id.et_phone, "98000");
        click(root(main), R.id.btn_check);
        assertEquals(main.getString(R.string.enter_valid_num_msg), String.valueOf(phone.getError()));
    }

    @Test
    public void addThenEditCustomerAndRefusals() {
        String mobile = freshMobile();
        lookup(mobile);
        // The add button carries the looked-up number into the add screen's mobile field.
        click(root(main), R.id.add_cust_btn);
        assertEquals(R.id.add_or_edit_cust, nav(main).getCurrentDestination().getId());
        assertEquals(mobile, text(main, R.id.et_new_cust_mobile));
        // Tapping add with an empty name sets the not-empty error on the name field.
        click(root(main), R.id.btn_add);
        assertEquals(main.getString(R.string.not_empty_msg),
                String.valueOf(((EditText) main.findViewById(R.id.et_new_cust_name)).getError()));
        type(main, R.id.et_new_cust_name, "Kamla Bai");
        type(main, R.id.et_new_cust_credit, "300");
        type(main, R.id.et_new_cust_lending_limit, "4000");
        type(main, R.id.et_new_cust_location, "Bassi");
        ((Spinner) main.findViewById(R.id.cust_routes)).setSelection(1);
        ((Spinner) main.findViewById(R.id.cust_type)).setSelection(1);
        // Route position 1 and type position 1 are saved here, and Sell later shows the customer
        // as WHOLESALER on route Sanganer. success_check becomes visible once the server accepts.
        click(root(main), R.id.btn_add);
        await(() -> main.findViewById(R.id.success_check).getVisibility() == View.VISIBLE);

        back();
        // Sell reloads the new customer on its own. The wait needs both the enabled check button
        // and the new name, so it ends only after that reload.
        await(() -> main.findViewById(R.id.btn_check).isEnabled() && "Kamla Bai".equals(text(main, R.id.tv_cust_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_cust_detail).getVisibility());
        assertEquals("WHOLESALER", text(main, R.id.tv_cust_type));
        assertEquals("₹300", text(main, R.id.tv_credit_bal_val));
        assertEquals("₹4000", text(main, R.id.tv_lending_limit_val));

        // The edit form is filled from the customer on Sell. Credit is disabled in edit mode, so
        // only the other fields can change.
        click(root(main), R.id.cust_profile_edit);
        assertEquals("Kamla Bai", text(main, R.id.et_new_cust_name));
        assertEquals("Bassi", text(main, R.id.et_new_cust_location));
        assertEquals("Sanganer", ((Spinner) main.findViewById(R.id.cust_routes)).getSelectedItem());
        assertFalse(main.findViewById(R.id.et_new_cust_credit).isEnabled());
        type(main, R.id.et_new_cust_name, "Kamla Devi");
        type(main, R.id.et_new_cust_lending_limit, "4500");
        click(root(main), R.id.btn_add);
        await(() -> main.findViewById(R.id.success_check).getVisibility() == View.VISIBLE);

        // Switching the mobile to a seeded number owned by another customer makes the server
        // refuse. The error arrives asynchronously, and the success mark must be GONE afterwards.
        type(main, R.id.et_new_cust_mobile, "9800000001");
        click(root(main), R.id.btn_add);
        EditText m = main.findViewById(R.id.et_new_cust_mobile);
        await(() -> m.getError() != null);
        assertTrue(String.valueOf(m.getError()), String.valueOf(m.getError()).startsWith("Mobile number already belongs to"));
        assertEquals(View.GONE, main.findViewById(R.id.success_check).getVisibility());

        back();
        // Sell must show the values of the successful edit, not those of the refused one.
        await(() -> main.findViewById(R.id.btn_check).isEnabled() && "Kamla Devi".equals(text(main, R.id.tv_cust_name)));
        assertEquals("₹4500", text(main, R.id.tv_lending_limit_val));

        // Saved after the user has gone back: no crash, and the customer is still marked for reload.
        click(root(main), R.id.cust_profile_edit);
        // Stopping the shared request queue holds the save, so back() runs before any reply. After
        // restart the reply reaches a screen that is gone, and the SellViewModel flag must still
        // ask Sell to reload the customer.
        PashumartOps.getRequestQueue().stop();
        click(root(main), R.id.btn_add);
        back();
        PashumartOps.getRequestQueue().start();
        await(() -> new ViewModelProvider(main).get(SellViewModel.class).isInvalidateCustDetail());
    }

    @Test
    public void referAddsCustomerLinkedToReferrer() throws Exception {
        // The refer screen shows the looked-up customer as referrer and prefills the new
        // customer's location from them.
        lookup("9800000001");
        click(root(main), R.id.refer_n_earn_btn);
        assertEquals("Ramesh Kumar", text(main, R.id.tv_referer_name));
        assertEquals("Malviya Nagar", text(main, R.id.et_new_cust_location));
        // Refer with an empty mobile sets the not-empty error on the mobile field before anything
        // is sent.
        click(root(main), R.id.btn_refer);
        EditText m = main.findViewById(R.id.et_new_cust_mobile);
        assertEquals(main.getString(R.string.not_empty_msg), String.valueOf(m.getError()));

        String mobile = freshMobile();
        type(main, R.id.et_new_cust_mobile, mobile);
        type(main, R.id.et_new_cust_name, "Gopal Singh");
        click(root(main), R.id.btn_refer);
        // On success both input fields are cleared for the next referral.
        await(() -> main.findViewById(R.id.add_customer_succcessful).getVisibility() == View.VISIBLE);
        assertEquals("", text(main, R.id.et_new_cust_mobile));
        assertEquals("", text(main, R.id.et_new_cust_name));
        // The stored record is read from the server: its code must be 0, its name the one typed,
        // and refererId is expected to be 1 for the referring customer.
        JSONObject added = serverRecord(mobile);
        assertEquals(0, added.getInt("code"));
        assertEquals("Gopal Singh", added.getString("displayName"));
        assertEquals(1, added.getInt("refererId"));

        // Referring the same mobile again must be refused with a field error and leave the stored
        // name unchanged.
        type(main, R.id.et_new_cust_mobile, mobile);
        type(main, R.id.et_new_cust_name, "Gopal Again");
        click(root(main), R.id.btn_refer);
        await(() -> m.getError() != null);
        assertEquals("Gopal Singh", serverRecord(mobile).getString("displayName"));
    }
}

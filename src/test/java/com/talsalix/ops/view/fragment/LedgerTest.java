/*
 * Signs in, opens the ledger screen, picks report, period and filter spinners by position, loads a
 * report and reads the table in report_layout. In that table child 0 is the header row and each
 * later child is a data row of TextView cells. load waits for the load button to be enabled again
 * and then expects the success toast, so every load in these tests must succeed. One test leaves
 * while a report is in flight and checks only that nothing crashes and the customer screen is
 * current.
 */
package com.talsalix.ops.view.fragment;

import static com.talsalix.ops.TestSupport.await;
import static com.talsalix.ops.TestSupport.click;
import static com.talsalix.ops.TestSupport.nav;
import static com.talsalix.ops.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;


import com.talsalix.ops.R;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.view.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 21: ledger reports drawn as a table with headers and text columns from string resources. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    /**
     * Each call signs in anew. The idle lets navigation to the ledger finish before any spinner is
     * looked up.
     */
    private static Main openLedger(String mobile, String pin) {
        Main main = TestSupport.signIn(mobile, pin);
        nav(main).navigate(R.id.ledger);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Idling after setSelection lets any work that the selection posts run before the next step
     * reads the screen.
     */
    private static void select(Main main, int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LinearLayout load(Main main) {
        click(root(main), R.id.ib_load_report);
        await(() -> main.findViewById(R.id.ib_load_report).isEnabled());
        assertEquals("Report loaded successfully!", ShadowToast.getTextOfLatestToast());
        return main.findViewById(R.id.report_layout);
    }

    /**
     * row is a child index of the table and col a cell index within that row; both casts assume
     * the layout the report screen builds.
     */
    private static String cell(LinearLayout table, int row, int col) {
        return ((TextView) ((LinearLayout) table.getChildAt(row)).getChildAt(col)).getText().toString();
    }

    @Test
    public void salesByCustomerTypeShowsResourceHeadersAndTypeNames() {
        Main main = openLedger(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        // Report position 2 with customer type position 2 must give four headers: period, customer
        // type, orders and sale amount. Every data row must name the wholesaler type from
        // resources and have a positive order count.
        select(main, R.id.ldr_report, 2);
        select(main, R.id.ldr_duration, 2);
        select(main, R.id.til_cust_type, 2);
        LinearLayout table = load(main);
        int[] headers = {R.string.rpt_period, R.string.rpt_customer_type, R.string.rpt_orders, R.string.rpt_sale_amount};
        assertEquals(headers.length, ((LinearLayout) table.getChildAt(0)).getChildCount());
        for (int i = 0; i < headers.length; i++)
            assertEquals(main.getString(headers[i]), cell(table, 0, i));
        assertTrue(table.getChildCount() > 1);
        for (int r = 1; r < table.getChildCount(); r++) {
            assertEquals(main.getString(R.string.rpt_wholesaler), cell(table, r, 1));
            assertTrue(Integer.parseInt(cell(table, r, 2)) > 0);
        }
    }

    @Test
    public void leavingBeforeTheReportArrivesDoesNotCrash() throws InterruptedException {
        Main main = openLedger(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        // performClick is used so that nothing waits for the reply. After the pop, the one-second
        // sleep lets the reply come back and the idle delivers it to a screen that has left.
        main.findViewById(R.id.ib_load_report).performClick();
        nav(main).popBackStack();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.customer, nav(main).getCurrentDestination().getId());
    }

    @Test
    public void dateRangeWithNoDataShowsOnlyHeaders() {
        Main main = openLedger(TestSupport.ADMIN_MOBILE, TestSupport.ADMIN_PIN);
        // The stores spinner is shown for the admin sign-in, and a store is chosen there before
        // loading.
        Spinner stores = main.findViewById(R.id.ldr_stores);
        assertTrue(stores.isShown());
        select(main, R.id.ldr_stores, 1);
        // Duration position 7 is paired with explicit picker dates for a past year that has no
        // data, so only the header row is built.
        select(main, R.id.ldr_duration, 7);
        ((DatePicker) main.findViewById(R.id.ldr_frm_dt)).updateDate(2001, 0, 1);
        ((DatePicker) main.findViewById(R.id.ldr_to_dt)).updateDate(2001, 11, 31);
        LinearLayout table = load(main);
        assertEquals(1, table.getChildCount());
        assertEquals(main.getString(R.string.rpt_period), cell(table, 0, 0));
    }
}

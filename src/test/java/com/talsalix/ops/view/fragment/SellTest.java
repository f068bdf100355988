/*
 * Drives the Sell flow end to end against a running server: each test creates a fresh customer and
 * order data through direct HTTP calls built by RestUtil, then steers the app's Main activity
 * through Sell, the shop, Pay, order detail and the credit screen, and compares screen text with
 * what the server then reports. The static helpers read the JSON "data" object of a reply and
 * check its "code", where 0 means success. The instance helpers share the `main` field, so
 * openSell must run before openShop, row or leaveWhilePending. Requests run off the main thread,
 * so the tests wait with await and drain the main looper with idle.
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
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.view.activity.Main;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-13: a sale through catalog, cart, payment and order detail, a reward claim and a credit payment. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {
    /**
     * Set by openSell. Every instance helper and UI assertion reads it, so each test signs in
     * through openSell before touching the screen.
     */
    private Main main;

    private static JSONObject get(String url) throws Exception {
        // The response body is read whole as UTF-8, and only its "data" object is returned.
        // Callers check its "code" themselves.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Signs in and adds a new customer on the stand-in; returns its mobile. */
    private static String newCustomer(String type, int lendingLimit) throws Exception {
        // The server calls below carry the signed-in staff, so sign-in has to come first.
        TestSupport.signIn(TestSupport.EXE_MOBILE, TestSupport.EXE_PIN);
        // Builds a ten-digit mobile: "96" followed by a zero-padded random number below 100000000.
        // For example, nextInt returning 1234 gives "9600001234".
        String mobile = "96" + String.format("%08d", new Random().nextInt(100000000));
        // The customer is created with an opening value of 0 and the given lending limit and type.
        // A non-zero code fails the test at once.
        assertEquals(0, get(RestUtil.addNewCust(mobile, "Test " + mobile, 0, lendingLimit, "Bazar", 1, type)).getInt("code"));
        return mobile;
    }

    /** Places an order on the stand-in as the app's Pay does, to give a customer points or a balance due. */
    private static void order(int custId, int productId, int quantity, OrderDetailPojo.PaymentMethod mode) throws Exception {
        // Builds the same order object the Pay screen sends: one product line, the payment mode,
        // and marked delivered.
        OrderDetailPojo o = new OrderDetailPojo();
        o.addOrUpdateItem(productId, quantity);
        o.setPaymentMethod(mode);
        o.setDelivered(true);
        // Each call takes a new transaction id from RestUtil.getTxnId. The trailing 1 is passed
        // through unchanged.
        assertEquals(0, get(RestUtil.cart(custId, RestUtil.getTxnId(), o, 1)).getInt("code"));
    }

    private static JSONObject customer(String mobile) throws Exception {
        // Returns the customer record that the verify-mobile lookup gives. The tests read its
        // "id", "balanceDue" and "rewardBal".
        return get(RestUtil.verifyMobile(mobile));
    }

    private static int stock(int productId) throws Exception {
        // Scans the whole catalog for the row whose "product_id" matches and returns its "count".
        // An absent product fails the test rather than returning a default.
        JSONArray cat = get(RestUtil.catalog()).getJSONArray("catalog");
        for (int i = 0; i < cat.length(); i++) {
            if (cat.getJSONObject(i).getInt("product_id") == productId)
                return cat.getJSONObject(i).getInt("count");
        }
        throw new AssertionError("no product " + productId);
    }

    private void awaitScreen(int destination) {
        // Polls the navigation controller until the current destination is the given one. This is
        // how each test waits for a screen change that depends on a server reply.
        await(() -> nav(main).getCurrentDestination().getId() == destination);
    }

    /** Signs in, opens Sell and looks the customer up as the app does. */
    private void openSell(String mobile) {
        // Replaces `main` with the activity that sign-in returns, so each test works on its own
        // signed-in Main.
        main = TestSupport.signIn(TestSupport.EXE_MOBILE, TestSupport.EXE_PIN);
        nav(main).navigate(R.id.sell);
        // Drains the main looper so the Sell fragment is created and its views exist before they
        // are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        type(main, R.id.et_phone, mobile);
        click(root(main), R.id.btn_check);
        // The customer detail panel only becomes visible after the lookup reply arrives. Waiting
        // for it means the customer is loaded before a shop button is pressed.
        await(() -> main.findViewById(R.id.cl_cust_detail).getVisibility() == View.VISIBLE);
    }

    /** Opens the shop with the given button of Sell and waits for the catalog rows. */
    private ListView openShop(int button) {
        // The same shop screen opens for a new sale or for a reward claim, depending on the
        // button. The helper then waits until the adapter has at least one row, so row() never
        // scans an empty list.
        click(root(main), button);
        awaitScreen(R.id.newShop);
        ListView list = main.findViewById(R.id.catalog_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The catalog row of the named product, as the list draws it. */
    private View row(ListView list, String name) {
        // Each row is drawn fresh with getView and no recycled view, and matched on the exact
        // item_name text. The view it returns is not attached to the list, yet clicks on its
        // buttons still reach the adapter's handlers.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View r = a.getView(i, null, list);
            if (name.equals(((TextView) r.findViewById(R.id.item_name)).getText().toString()))
                return r;
        }
        throw new AssertionError("no row " + name);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A wholesaler buys two Mineral Mixture and one Dewormer Bolus with a discount of 8, for later
     * delivery on credit. The test then checks the order detail, the server's stock, balance,
     * points and order record, and the Sell screen after returning home.
     */
    @Test
    public void sellsAtWholesalePriceAndShowsTheOrder() throws Exception {
        String mobile = newCustomer("WHOLESALER", 50000);
        // Records the server stock of product 3 before the sale, so the decrease of exactly 2 can
        // be checked after payment.
        int mineralStock = stock(3);
        openSell(mobile);
        ListView list = openShop(R.id.btn_new_sell);
        View mineral = row(list, "Mineral Mixture 1kg");
        assertEquals("\u20B9200", rowText(mineral, R.id.item_price));
        // The row shows the wholesale price of 200 with the saving against the regular price in
        // brackets, here 40.
        assertEquals("(-40.0)", rowText(mineral, R.id.wholesale_saving));
        click(mineral, R.id.add_item);
        // Add gives 1, two pluses give 3, and one minus leaves 2, as the next assertion checks.
        click(mineral, R.id.btn_plus);
        click(mineral, R.id.btn_plus);
        click(mineral, R.id.btn_minus);
        assertEquals("2", rowText(mineral, R.id.added_quantity));
        click(row(list, "Dewormer Bolus"), R.id.add_item);

        click(root(main), R.id.btn_go_to_cart);
        awaitScreen(R.id.pay);
        // 448 is the two Mineral Mixture at 200 each, which is 400, plus the Dewormer Bolus line.
        // With the cart's two rows that leaves 48 for the dewormer.
        assertEquals("\u20B9448", text(main, R.id.tv_total_val));
        assertEquals(2, ((ListView) main.findViewById(R.id.cart_item_list)).getAdapter().getCount());
        type(main, R.id.et_discount, "8");
        click(root(main), R.id.apply_discount);
        // Payable is the total less the applied discount: 448 − 8 = 440.
        assertEquals("\u20B9440", text(main, R.id.tv_payable_val));
        click(root(main), R.id.is_delivered_btn);
        ((Spinner) main.findViewById(R.id.ldr_del_date)).setSelection(2);
        // Spinner entry 2 was chosen just above. The order record checked below is expected to
        // carry a promised delivery date two days from today.
        click(root(main), R.id.btn_pay);

        awaitScreen(R.id.order_detail);
        assertEquals("\u20B9440", text(main, R.id.tv_payable_val));
        // No payment method is chosen on Pay, and the whole 440 becomes balance due. The screen
        // shows that balance with a leading minus.
        assertEquals("-\u20B9440", text(main, R.id.tv_bal_due_val));
        assertEquals("-\u20B98", text(main, R.id.tv_discount_val));
        // The asserted 22 points equal 5% of the 440 paid. The same 22 is then checked as the
        // customer's reward balance on the server.
        assertEquals("22 " + main.getString(R.string.reward_earned_msg), text(main, R.id.tv_reward_msg));
        assertEquals(mineralStock - 2, stock(3));
        JSONObject c = customer(mobile);
        assertEquals(440, c.getInt("balanceDue"));
        assertEquals(22, c.getInt("rewardBal"));
        // Reads the customer's first order of today. This fresh customer has only this one order.
        JSONObject o = get(RestUtil.orders(c.getInt("id"), "ALL", "TODAY", 0, null, null, 0, 10))
                .getJSONArray("records").getJSONObject(0);
        assertEquals(LocalDate.now().plusDays(2) + " 00:00:00", o.getString("promisedDeliveryDate"));
        assertEquals(8, o.getInt("discount"));

        click(root(main), R.id.btn_home);
        awaitScreen(R.id.sell);
        // Back on Sell, the customer's balance due is reloaded, so the test waits for it rather
        // than reading it once.
        await(() -> text(main, R.id.tv_balance_due_val).equals("-\u20B9440"));
    }

    /**
     * Two refusals. Going to an empty cart stays on the shop with a toast, and a Cattle Feed 50kg
     * costing 1300 is refused for a customer whose lending limit is 1000.
     */
    @Test
    public void emptyCartAndLendingLimitAreRefused() throws Exception {
        String mobile = newCustomer("CUSTOMER", 1000);
        openSell(mobile);
        ListView list = openShop(R.id.btn_new_sell);
        click(root(main), R.id.btn_go_to_cart);
        assertEquals("Empty Cart!", ShadowToast.getTextOfLatestToast());
        // The Empty Cart toast is checked together with the destination. This proves the cart
        // check runs in the app, before any screen change.
        assertEquals(R.id.newShop, nav(main).getCurrentDestination().getId());

        View feed = row(list, "Cattle Feed 50kg");
        assertEquals("\u20B91300", rowText(feed, R.id.item_price));
        click(feed, R.id.add_item);
        click(root(main), R.id.btn_go_to_cart);
        awaitScreen(R.id.pay);
        click(root(main), R.id.btn_pay);
        // The Pay button is disabled while the request is out. It being enabled again marks the
        // refusal reply as handled.
        await(() -> main.findViewById(R.id.btn_pay).isEnabled());
        assertEquals(main.getString(R.string.exceeded_lending_limit_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.pay, nav(main).getCurrentDestination().getId());
        // The refused order leaves the customer owing nothing on the server.
        assertEquals(0, customer(mobile).getInt("balanceDue"));
    }

    /** Goes back while the request of the button is pending, then lets its reply arrive. */
    private void leaveWhilePending(int button) throws InterruptedException {
        // The click is made directly, and the back-stack pop follows at once, so the screen is
        // gone before the reply arrives. The one-second sleep then lets the reply come back off
        // the main thread, and idle delivers it to a fragment that no longer exists.
        main.findViewById(button).performClick();
        nav(main).popBackStack();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingCartOrPayBeforeTheReplyDoesNotCrash() throws Exception {
        // Leaves the shop while its cart request is pending, and then leaves Pay while its pay
        // request is pending. Each back step must land on the previous screen without a crash.
        String mobile = newCustomer("CUSTOMER", 5000);
        openSell(mobile);
        click(row(openShop(R.id.btn_new_sell), "Dewormer Bolus"), R.id.add_item);
        leaveWhilePending(R.id.btn_go_to_cart);
        // Popping the shop returns to Sell. This is why the shop is opened again before the second
        // half.
        assertEquals(R.id.sell, nav(main).getCurrentDestination().getId());

        click(row(openShop(R.id.btn_new_sell), "Dewormer Bolus"), R.id.add_item);
        click(root(main), R.id.btn_go_to_cart);
        awaitScreen(R.id.pay);
        leaveWhilePending(R.id.btn_pay);
        // Popping Pay returns to the shop.
        assertEquals(R.id.newShop, nav(main).getCurrentDestination().getId());
        // The order is stored even though the screen was left.
        assertEquals(1, get(RestUtil.orders(customer(mobile).getInt("id"), "ALL", "TODAY", 0, null, null, 0, 10))
                .getJSONArray("records").length());
    }

    /**
     * A customer earns points from a prepaid order placed directly on the server, then claims a
     * reward in the shop.
     */
    @Test
    public void claimsARewardWithPoints() throws Exception {
        String mobile = newCustomer("CUSTOMER", 0);
        int custId = customer(mobile).getInt("id");
        // Ten of product 3 bought prepaid give 120 points, as asserted next.
        order(custId, 3, 10, OrderDetailPojo.PaymentMethod.PREPAID);
        assertEquals(120, customer(mobile).getInt("rewardBal"));
        openSell(mobile);
        // The claim button opens the same shop screen as a new sale, but it is expected to list
        // only the two reward items.
        ListView list = openShop(R.id.claim_reward_btn);
        assertEquals(2, list.getAdapter().getCount());
        View bucket = row(list, "Steel Bucket");
        // The Steel Bucket costs 400 points. With 120 held, the row shows 400 − 120 = 280 more
        // needed, and its add button is disabled.
        assertEquals("400 Points\nNeed 280 more points", rowText(bucket, R.id.item_price));
        assertFalse(bucket.findViewById(R.id.add_item).isEnabled());
        click(row(list, "Feed Scoop"), R.id.add_item);

        click(root(main), R.id.btn_go_to_cart);
        awaitScreen(R.id.pay);
        // The Feed Scoop is priced at 100 points. Pay offers the reward option and hides the
        // credit option.
        assertEquals("100", text(main, R.id.tv_payable_val_hdr));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_reward).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rb_credit).getVisibility());
        click(root(main), R.id.btn_pay);

        awaitScreen(R.id.order_detail);
        // After the claim, 120 − 100 = 20 points remain. The same value shows on screen and on the
        // server.
        assertEquals("20", text(main, R.id.tv_reward_bal_val));
        assertEquals(20, customer(mobile).getInt("rewardBal"));
    }

    /**
     * Product 4 is bought twice on credit, which leaves a balance due of 120. The credit screen
     * then refuses 121, accepts 50, and leaves 70.
     */
    @Test
    public void takesACreditPaymentUpToTheBalanceDue() throws Exception {
        String mobile = newCustomer("CUSTOMER", 5000);
        order(customer(mobile).getInt("id"), 4, 2, OrderDetailPojo.PaymentMethod.CREDIT);
        openSell(mobile);
        click(root(main), R.id.cust_credit_btn);
        awaitScreen(R.id.credit_balance);
        assertEquals("\u20B9120", text(main, R.id.tv_balance_due_val));
        ListView history = main.findViewById(R.id.credit_history_list);
        // The history list starts with the single credit order.
        await(() -> history.getAdapter().getCount() == 1);

        type(main, R.id.et_credit, "121");
        click(root(main), R.id.btn_credit);
        // 121 exceeds the 120 due. The credit field shows an error, and no request is checked for.
        assertEquals(main.getString(R.string.credit_grt_bal_due), ((TextView) main.findViewById(R.id.et_credit)).getError().toString());

        type(main, R.id.et_credit, "50");
        click(root(main), R.id.btn_credit);
        // The balance and the history both reload after the reply: 120 − 50 = 70, and the history
        // gains a second row.
        await(() -> text(main, R.id.tv_balance_due_val).equals("\u20B970") && history.getAdapter().getCount() == 2);
        View top = history.getAdapter().getView(0, null, history);
        assertEquals("CREDIT", rowText(top, R.id.txn_type));
        // The newest entry is drawn first, with a plus sign for the payment received.
        assertEquals("+\u20B950", rowText(top, R.id.amount));
        assertEquals(70, customer(mobile).getInt("balanceDue"));

        // Replies and failures that come after the user has left the screen do not crash it, and
        // the credit reply loads no history for the screen that is gone.
        List<Request<?>> sent = TestSupport.queued();
        // With the app's queue stopped, nothing is sent yet. A credit of 20 is submitted and the
        // screen left, then the credit screen is opened and left again, so every reply reaches a
        // screen that is gone.
        PashumartOps.getRequestQueue().stop();
        type(main, R.id.et_credit, "20");
        click(root(main), R.id.btn_credit);
        nav(main).popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        click(root(main), R.id.cust_credit_btn);
        nav(main).popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        PashumartOps.getRequestQueue().start();
        // Once the queue restarts, every request in the recorded list must have had its response
        // delivered, and the main looper must be drained, before the test counts the history
        // loads.
        await(() -> sent.stream().allMatch(Request::hasHadResponseDelivered));
        shadowOf(Looper.getMainLooper()).idle();
        Object[] loads = sent.stream().filter(r -> r.getUrl().contains("credit/history")).toArray();
        // Exactly one history load is expected, the one from reopening the screen. The credit
        // reply adds none. An error is then delivered to that load by hand, so the failure path
        // also runs on a detached screen.
        assertEquals(1, loads.length);
        ((Request<?>) loads[0]).deliverError(new NoConnectionError());
    }
}

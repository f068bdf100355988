/*
 * Exercises the store screen's purchase-order and stock-transfer tabs on Main: booking with items
 * typed into catalog rows, listing orders, expanding a row to fetch its items, and cancelling,
 * with stock read from the catalog held by StoreViewModel. StoreTest helpers open the store at a
 * tab index (2 for purchases, 3 for transfers here), find and tap rows by text, and idle the main
 * looper. StoreTest.server creates products and orders directly, so the app's loaded catalog does
 * not know them. Several tests stop the shared request queue, leave or recreate the screen and
 * then release replies or deliver errors, passing if nothing throws. Others check refusals: no
 * items, no destination, and costs that do not fit in an int.
 */
package com.talsalix.ops.view.fragment;

import static com.talsalix.ops.TestSupport.await;
import static com.talsalix.ops.TestSupport.click;
import static com.talsalix.ops.TestSupport.nav;
import static com.talsalix.ops.TestSupport.root;
import static com.talsalix.ops.TestSupport.text;
import static com.talsalix.ops.TestSupport.type;
import static com.talsalix.ops.view.fragment.StoreTest.idle;
import static com.talsalix.ops.view.fragment.StoreTest.row;
import static com.talsalix.ops.view.fragment.StoreTest.store;
import static com.talsalix.ops.view.fragment.StoreTest.tapRow;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.talsalix.ops.R;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.view.activity.Main;
import com.talsalix.ops.viewmodel.StoreViewModel;

import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-19: purchase orders and stock transfers, listed and booked against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTransferTest {
    /**
     * The server is started before every test. PicassoProvider is set up by hand because
     * Robolectric does not create declared content providers on its own.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Types a count and then a price into the booking row of the product. */
    private static void item(Main main, String product, String count, String price, int priceId) {
        // row() returns null when no row's item_name matches, which would fail here on the next
        // line. priceId selects item_price for purchases or wholesale_price for transfers.
        View row = row(main.findViewById(R.id.inventory_list), R.id.item_name, product);
        ((EditText) row.findViewById(R.id.available_qty)).setText(count);
        ((EditText) row.findViewById(priceId)).setText(price);
    }

    @Test
    public void purchaseOrdersListBookExpandAndCancel() {
        String product = StoreTest.newProduct();
        // The admin sign-in shows the stores spinner. Store position 1 with duration position 2
        // must list the seeded supplier row.
        Main main = store(TestSupport.ADMIN_MOBILE, TestSupport.ADMIN_PIN, 2);
        Spinner stores = main.findViewById(R.id.ldr_stores);
        assertEquals(View.VISIBLE, stores.getVisibility());
        stores.setSelection(1);
        ((Spinner) main.findViewById(R.id.ldr_duration)).setSelection(2);
        ListView list = main.findViewById(R.id.purchase_order_list);
        click(root(main), R.id.btn_load_orders);
        await(() -> row(list, R.id.source, "Rajasthan Feeds Ltd") != null);

        // Costs of 40 and 10 plus 5 units at 70 make a total of 40 + 10 + 350 = 400, checked later
        // as ₹400, with ₹350 on the item line.
        click(root(main), R.id.btn_book_purchase_order);
        String source = "Supplier " + System.nanoTime();
        type(main, R.id.b_po_source, source);
        type(main, R.id.b_po_transport_cost, "40");
        type(main, R.id.b_po_misc_cost, "10");
        item(main, product, "5", "70", R.id.item_price);
        click(root(main), R.id.btn_confirm_booking);
        await(() -> main.findViewById(R.id.po_booked_success_msg).getVisibility() == View.VISIBLE);

        // The catalog is requested again after leaving the booking screen. The new product, at 50
        // units after the cancel below, reads 55 here because the purchase added 5.
        main.onBackPressed();
        idle();
        StoreTest.svm(main).requestToUpdateCatalog(null);
        await(() -> stock(main, product) == 55);
        ListView orders = main.findViewById(R.id.purchase_order_list);
        click(root(main), R.id.btn_load_orders);
        await(() -> row(orders, R.id.source, source) != null);
        // tapRow expands the row, which fetches its items; the wait covers the item adapter being
        // set and filled.
        View row = tapRow(orders, R.id.source, source);
        assertEquals("₹400", text(row, R.id.total));
        ListView items = row.findViewById(R.id.order_item_list_view);
        await(() -> items.getAdapter() != null && items.getCount() == 1);
        View line = items.getAdapter().getView(0, null, items);
        assertEquals(product, text(line, R.id.item_name));
        assertEquals("₹350", text(line, R.id.total_amount));

        // No catalog reload happens before the stock check, so the cancel reply must already have
        // taken the 5 units back out of the held catalog by the time the status text changes.
        click(row, R.id.cancel_order_btn);
        await(() -> text(row, R.id.order_status).equals(main.getString(R.string.order_status_cancelled)));
        assertEquals(50, stock(main, product));

        // Loaded again, the cancelled order offers no cancel.
        click(root(main), R.id.btn_load_orders);
        await(() -> row(orders, R.id.source, source) != null);
        // A cancelled order's cancel button is INVISIBLE after the list is loaded again.
        assertEquals(View.INVISIBLE, tapRow(orders, R.id.source, source).findViewById(R.id.cancel_order_btn).getVisibility());
    }

    /** The count of the product in the catalog that the app holds. */
    private static int stock(Main main, String product) {
        // The catalog entry is matched by name. get() throws if the product is absent, so the
        // product must already be in the loaded catalog.
        return StoreTest.svm(main).getCatalog().values().stream().filter(c -> c.getName().equals(product))
                .findFirst().get().getCount();
    }

    @Test
    public void cancelOfPurchaseWithProductNewerThanCatalog() {
        // The store screen and its catalog load first. The product and purchase are created
        // through the server afterwards, so the cancelled order refers to an item the app's
        // catalog lacks.
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 2);
        // Another staff adds a product after this catalog was loaded and books a purchase of it.
        int id = StoreTest.server("inventory/add?name=Later+Item+" + System.nanoTime() + "&price=100&wholesalePrice=80&quantity=1&category=FEED", 2).optInt("id");
        // The source is sent with spaces as dashes in txnId and as + in the query. The + signs in
        // items likewise stand for spaces between the product id and the two numbers after it.
        String source = "Supplier " + System.nanoTime();
        StoreTest.server("purchase/book?txnId=" + source.replace(' ', '-') + "&source=" + source.replace(' ', '+') + "&transportCost=0&miscCost=0&items=" + id + "+2+70", 2);
        // The test passes if the cancel completes for a product the catalog does not contain.
        loadOpenAndCancel(main, main.findViewById(R.id.purchase_order_list), R.id.source, source);
    }

    /** Loads the orders, opens the row with this text, waits for its one item and cancels it. */
    private static void loadOpenAndCancel(Main main, ListView list, int id, String text) {
        click(root(main), R.id.btn_load_orders);
        await(() -> row(list, id, text) != null);
        View row = tapRow(list, id, text);
        ListView items = row.findViewById(R.id.order_item_list_view);
        await(() -> items.getAdapter() != null && items.getCount() == 1);
        // Cancel is tapped only after the items have arrived, so the cancel path works with a
        // loaded item list.
        click(row, R.id.cancel_order_btn);
        await(() -> text(row, R.id.order_status).equals(main.getString(R.string.order_status_cancelled)));
    }

    @Test
    public void purchaseItemsArrivingAfterTheTabIsLeftAreDropped() throws InterruptedException {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 2);
        ((Spinner) main.findViewById(R.id.ldr_duration)).setSelection(2);
        ListView list = main.findViewById(R.id.purchase_order_list);
        click(root(main), R.id.btn_load_orders);
        await(() -> row(list, R.id.source, "Rajasthan Feeds Ltd") != null);
        View row = row(list, R.id.source, "Rajasthan Feeds Ltd");
        // The reply is held back until the tab has been left.
        List<Request<?>> sent = TestSupport.queued();
        // With the queue stopped, the item request made by expanding the row is held. Tab 3 is
        // selected before start() releases the request, so its reply lands after the purchase tab
        // is gone.
        PashumartOps.getRequestQueue().stop();
        list.performItemClick(row, list.getPositionForView(row), 0);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(3).select();
        idle();
        PashumartOps.getRequestQueue().start();
        // The sleep gives the released reply time to come back, and the idle runs its callback.
        Thread.sleep(1000);
        idle();
        // A failure, after leaving, is dropped too.
        sent.get(0).deliverError(new NoConnectionError());
    }

    @Test
    public void purchaseScreensOpenedBeforeStoresAndCatalogArrive() {
        // As on a first launch, Main opens before the stores and the catalog are saved.
        TestSupport.signIn(TestSupport.ADMIN_MOBILE, TestSupport.ADMIN_PIN);
        // Clearing the saved stores after sign-in and opening with no catalog reproduces a first
        // launch. The stores spinner is GONE, and booking with no items shows the item-list error
        // toast.
        TestSupport.prefs("stores").edit().clear().commit();
        Main main = StoreTest.open(StoreTest.withoutCatalog(), 2);
        assertEquals(View.GONE, main.findViewById(R.id.ldr_stores).getVisibility());
        click(root(main), R.id.btn_book_purchase_order);
        type(main, R.id.b_po_source, "Any Supplier");
        type(main, R.id.b_po_transport_cost, "0");
        type(main, R.id.b_po_misc_cost, "0");
        click(root(main), R.id.btn_confirm_booking);
        assertEquals(main.getString(R.string.error_item_list), ShadowToast.getTextOfLatestToast());

        // Loading stores writes noOfStores to the stores preferences. After leaving the booking
        // screen, the stores spinner must be shown, so its visibility follows those saved stores.
        PashumartOps.getRequestQueue().start();
        new ViewModelProvider(main).get(StoreViewModel.class).loadStores();
        await(() -> TestSupport.prefs("stores").contains("noOfStores"));
        main.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ldr_stores).getVisibility());
    }

    @Test
    public void purchaseBookingWithoutItemsIsRefused() {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 2);
        click(root(main), R.id.btn_book_purchase_order);
        type(main, R.id.b_po_source, "Any Supplier");
        type(main, R.id.b_po_transport_cost, "0");
        type(main, R.id.b_po_misc_cost, "0");
        click(root(main), R.id.btn_confirm_booking);
        assertEquals(main.getString(R.string.error_item_list), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.po_booked_success_msg).getVisibility());

        // A cost beyond int range is refused on its field.
        item(main, "Cattle Feed 50kg", "1", "1000", R.id.item_price);
        type(main, R.id.b_po_transport_cost, "99999999999");
        click(root(main), R.id.btn_confirm_booking);
        assertEquals("Invalid cost", String.valueOf(((EditText) main.findViewById(R.id.b_po_transport_cost)).getError()));
        assertEquals(View.GONE, main.findViewById(R.id.po_booked_success_msg).getVisibility());
    }

    @Test
    public void stockTransfersBookListExpandAndCancel() {
        String product = StoreTest.newProduct();
        // Destination store position 2 is shown later as North Depot on the order row.
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 3);
        click(root(main), R.id.btn_book_stock_transfer_order);
        ((Spinner) main.findViewById(R.id.ldr_stores)).setSelection(2);
        type(main, R.id.b_po_transport_cost, "30");
        type(main, R.id.b_po_misc_cost, "5");
        // For transfers the price goes into wholesale_price; the item line later shows quantity 4
        // and the price text "₹75 x ".
        item(main, product, "4", "75", R.id.wholesale_price);
        click(root(main), R.id.btn_confirm_booking);
        await(() -> main.findViewById(R.id.sto_booked_success_msg).getVisibility() == View.VISIBLE);

        main.onBackPressed();
        idle();
        ListView list = main.findViewById(R.id.stock_transfer_order_list);
        click(root(main), R.id.btn_load_orders);
        await(() -> list.getCount() > 0);
        // The new order is taken to be the one with the largest id in the list, so this relies on
        // the latest booking having the highest id.
        int id = maxId(list);
        View row = tapRow(list, R.id.order_id, ": " + id);
        assertEquals("North Depot", text(row, R.id.destStore));
        ListView items = row.findViewById(R.id.order_item_list_view);
        await(() -> items.getAdapter() != null && items.getCount() == 1);
        View line = items.getAdapter().getView(0, null, items);
        assertEquals(product, text(line, R.id.item_name));
        assertEquals("4", text(line, R.id.item_quantity));
        assertEquals("\u20B975 x ", text(line, R.id.item_price));

        click(row, R.id.cancel_order_btn);
        await(() -> text(row, R.id.order_status).equals(main.getString(R.string.order_status_cancelled)));

        // Loaded again, the cancelled order offers no cancel.
        click(root(main), R.id.btn_load_orders);
        await(() -> list.getCount() > 0);
        View again = tapRow(list, R.id.order_id, ": " + id);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.cancel_order_btn).getVisibility());
    }

    @Test
    public void transferCancelOfProductNotInCatalog() throws JSONException {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 3);
        // Added and transferred by the server after this catalog was loaded.
        int product = StoreTest.server("inventory/add?name=Late+Item+" + System.nanoTime() + "&price=100&wholesalePrice=80&quantity=5&category=FEED", 2).getInt("id");
        // The server returns the new transfer's id, and its row is then found by the ": <id>"
        // text.
        int id = StoreTest.server("transfer/book?txnId=late" + System.nanoTime() + "&destStoreId=2&transportCost=0&miscCost=0&items=" + product + "+2+80", 2).getInt("id");
        loadOpenAndCancel(main, main.findViewById(R.id.stock_transfer_order_list), R.id.order_id, ": " + id);
    }

    @Test
    public void transferRepliesAfterLeavingDoNotCrash() throws InterruptedException {
        String product = StoreTest.newProduct();
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 3);
        click(root(main), R.id.btn_book_stock_transfer_order);
        ((Spinner) main.findViewById(R.id.ldr_stores)).setSelection(2);
        type(main, R.id.b_po_transport_cost, "0");
        type(main, R.id.b_po_misc_cost, "0");
        item(main, product, "1", "80", R.id.wholesale_price);
        // Back before the booking's reply arrives.
        main.findViewById(R.id.btn_confirm_booking).performClick();
        // The pop happens before the booking reply arrives; reply() then lets it land on a screen
        // that has left.
        nav(main).popBackStack();
        reply();

        ListView list = main.findViewById(R.id.stock_transfer_order_list);
        click(root(main), R.id.btn_load_orders);
        await(() -> list.getCount() > 0);
        View row = row(list, R.id.order_id, ": ");
        // The screen turns while the items and the list are on their way.
        List<Request<?>> sent = TestSupport.queued();
        // Expanding a row and reloading the list both send requests, and recreate() replaces the
        // activity before their replies. Every recorded request then also gets an error, which
        // must be dropped without a crash.
        list.performItemClick(row, list.getPositionForView(row), 0);
        main.findViewById(R.id.btn_load_orders).performClick();
        main.recreate();
        reply();
        // Their failures, after leaving, are dropped too.
        for (Request<?> r : sent)
            r.deliverError(new NoConnectionError());
    }

    @Test
    public void restoredTransferBookingWithoutCatalogIsRefused() {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 3);
        click(root(main), R.id.btn_book_stock_transfer_order);
        // Stopped in the background, the app restarts on the booking screen with no catalog.
        Bundle state = new Bundle();
        // Saving the instance state and building a new Main from it restores the booking screen
        // without a catalog. Booking must then fail with the item-list error toast.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Main again = Robolectric.buildActivity(Main.class, main.getIntent()).setup(state).get();
        ((Spinner) again.findViewById(R.id.ldr_stores)).setSelection(2);
        type(again, R.id.b_po_transport_cost, "0");
        type(again, R.id.b_po_misc_cost, "0");
        click(root(again), R.id.btn_confirm_booking);
        assertEquals(again.getString(R.string.error_item_list), ShadowToast.getTextOfLatestToast());
    }

    /** Lets the pending reply arrive and runs it on the main looper. */
    private static void reply() throws InterruptedException {
        // The sleep is real time for the network reply to return off the main thread; the idle
        // then runs the callback posted to the main looper.
        Thread.sleep(1000);
        idle();
    }

    /**
     * Each row is built through the adapter rather than read from laid-out children, so every row
     * counts. The id is the text after ": ", so ": 17" gives 17. An empty list returns 0.
     */
    private static int maxId(ListView list) {
        int max = 0;
        for (int i = 0; i < list.getCount(); i++) {
            String id = text(list.getAdapter().getView(i, null, list), R.id.order_id);
            max = Math.max(max, Integer.parseInt(id.substring(id.indexOf(": ") + 2)));
        }
        return max;
    }

    @Test
    public void transferBookingWithoutDestinationIsRefused() {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 3);
        click(root(main), R.id.btn_book_stock_transfer_order);
        type(main, R.id.b_po_transport_cost, "0");
        type(main, R.id.b_po_misc_cost, "0");
        item(main, "Cattle Feed 50kg", "1", "1200", R.id.wholesale_price);
        // With no destination chosen, the not-empty error is set on the spinner's selected
        // TextView rather than on the spinner itself.
        click(root(main), R.id.btn_confirm_booking);
        Spinner stores = main.findViewById(R.id.ldr_stores);
        assertEquals(main.getString(R.string.not_empty_msg), ((TextView) stores.getSelectedView()).getError().toString());
        assertEquals(View.GONE, main.findViewById(R.id.sto_booked_success_msg).getVisibility());

        // A cost beyond int range is refused on its field too.
        stores.setSelection(2);
        // Misc cost 99999999999 also exceeds int range and is refused on its own field.
        type(main, R.id.b_po_misc_cost, "99999999999");
        click(root(main), R.id.btn_confirm_booking);
        assertEquals("Invalid cost", String.valueOf(((EditText) main.findViewById(R.id.b_po_misc_cost)).getError()));
        assertEquals(View.GONE, main.findViewById(R.id.sto_booked_success_msg).getVisibility());
    }
}

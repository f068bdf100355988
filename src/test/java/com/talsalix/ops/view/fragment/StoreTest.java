/*
 * Drives the Store screens against a server started before each test: customer orders (load,
 * expand, deliver, cancel), inventory edits, refresh, sharing and delisting, and adding a product
 * with a photo. Data is set up through `server`, which sends a request as a given staff id and
 * fails unless the reply's code is 0. The screen is opened through signIn, then `store` or `open`,
 * and rows are found by drawing each adapter row and then scrolling to it, so clicks land on the
 * list's real child view. Some tests stop the app's request queue to hold replies back, then
 * restart it to check late replies and errors.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.talsalix.ops.R;
import com.talsalix.ops.TestSupport;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.view.activity.Main;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-17: customer orders, inventory and adding a product, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Before
    public void setUp() {
        // The server must be running before any sign-in. The Picasso content provider is set up by
        // hand so the image loading the screens use can start.
        TestSupport.startServer();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** A request straight to the stand-in, as the given staff, to set up data; returns its "data". */
    static JSONObject server(String path, int staffId) {
        // The path must already hold a query string, since the staff id is appended with "&". Any
        // failure, including a non-zero code, is rethrown unchecked, so static helpers and lambdas
        // can call this without declaring exceptions.
        try (InputStream in = new URL(TestSupport.context().getString(R.string.server_url) + path + "&staffId=" + staffId).openStream()) {
            JSONObject d = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            // The data object is the assertion message, so a refused request shows the server's
            // reply.
            assertEquals(d.toString(), 0, d.getInt("code"));
            return d;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new product with 50 in stock at store 1, for tests that change stock or prices. */
    static String newProduct() {
        // nanoTime makes each name unique between tests. Spaces become "+" so the name is a valid
        // query value.
        String name = "Test Item " + System.nanoTime();
        server("inventory/add?name=" + name.replace(' ', '+') + "&price=100&wholesalePrice=80&quantity=50&category=FEED", 2);
        return name;
    }

    /** Signs in, waits for the catalog and opens the Store screen at the given tab. */
    static Main store(String mobile, String pin, int tab) {
        Main main = TestSupport.signIn(mobile, pin);
        // Opening Store only after the catalog is in the view model means the inventory tab has
        // rows to show.
        await(() -> svm(main).getCatalog() != null);
        return open(main, tab);
    }

    /**
     * A new Main after sign-in, as on a first launch: its requests, the catalog's among them, wait
     * until the app's queue is started again.
     */
    static Main withoutCatalog() {
        // Stopping the queue first keeps the new activity's startup requests, the catalog's among
        // them, waiting until a test calls start().
        PashumartOps.getRequestQueue().stop();
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Opens the Store screen at the given tab. */
    static Main open(Main main, int tab) {
        // The tab is selected only after idle has created the Store fragment and its tab layout.
        // The second idle lets the chosen tab draw.
        nav(main).navigate(R.id.store);
        idle();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle();
        return main;
    }

    static SellViewModel svm(Main main) {
        // Scoped to the activity, so it returns the same SellViewModel that the app's fragments
        // share.
        return new ViewModelProvider(main).get(SellViewModel.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row that holds the given text in view textId, scrolled into view. */
    static View row(ListView list, int textId, String text) {
        // Matching uses contains, so a partial text such as "(1)" matches the first row that holds
        // it. setSelection followed by idle scrolls that row on screen, and the attached child is
        // then found by its offset from the first visible position. When no row holds the text,
        // the result is null.
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (text(v, textId).contains(text)) {
                list.setSelection(i);
                idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    static View tapRow(ListView list, int textId, String text) {
        // Finds the attached row and then clicks it as an item, with its real position and id, so
        // the list's own item listener runs. In these tests that listener expands the row.
        View row = row(list, textId, text);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        idle();
        return row;
    }

    static void awaitToast(String text) {
        // Polls because the toast follows a server reply.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int newOrder() {
        // Items are given as productId:quantity. Here one of product 4 is sold prepaid to customer
        // 1, not yet delivered, so the test can still mark it delivered and cancel it. optInt
        // gives 0 if the reply has no orderId.
        return server("cart?custId=1&items=4:1&paymentMode=PREPAID&confirm=1&delivered=0&deliveryDate=2030-01-01", 2)
                .optInt("orderId");
    }

    /**
     * A manager loads store orders, expands a new one, marks it delivered, cancels it, and checks
     * the stock and the list after a redraw and a reload.
     */
    @Test
    public void storeOrdersLoadExpandDeliverAndCancel() {
        String orderId = String.valueOf(newOrder());
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 0);
        ListView list = main.findViewById(R.id.cust_order_list);
        click(root(main), R.id.ib_load_orders);
        await(() -> list.getCount() > 0);
        // The order count shown equals the number of rows, and the total amount is a currency sign
        // followed by digits.
        assertEquals(String.valueOf(list.getCount()), text(main, R.id.order_total));
        assertTrue(text(main, R.id.total_amount).matches("₹\\d+"));

        View row = tapRow(list, R.id.order_id, orderId);
        ListView items = row.findViewById(R.id.order_item_list_view);
        await(() -> items.getAdapter() != null && items.getCount() == 1);
        assertEquals("Dewormer Bolus", text(items.getAdapter().getView(0, null, items), R.id.item_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancel_order_btn).getVisibility());

        click(row, R.id.mark_delivered);
        awaitToast("Order " + orderId + " marked delivered");
        assertTrue(((CheckBox) row.findViewById(R.id.delivery_status)).isChecked());

        // The catalog is keyed by product id, and 4 is the product the order holds. Cancelling is
        // expected to return the one unit to this cached entry.
        CatalogItemPojo dewormer = svm(main).getCatalog().get(4);
        int count = dewormer.getCount();
        click(row, R.id.cancel_order_btn);
        awaitToast("Order " + orderId + " cancelled");
        assertEquals("Cancelled", text(row, R.id.order_status));
        assertEquals(count + 1, dewormer.getCount());
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // Redrawing from the adapter shows whether the cancelled state is kept in the list's data
        // and not just in the old row view. The cancel button must stay disabled after the redraw.
        View redrawn = tapRow(list, R.id.order_id, orderId);
        assertEquals("Cancelled", text(redrawn, R.id.order_status));
        assertFalse(redrawn.findViewById(R.id.cancel_order_btn).isEnabled());

        ((Spinner) main.findViewById(R.id.ldr_order_type)).setSelection(3);
        // Reloads with another order-type filter, entry 3 of the spinner, and expects the
        // cancelled order to still be listed.
        click(root(main), R.id.ib_load_orders);
        await(() -> row(list, R.id.order_id, orderId) != null);
    }

    /**
     * The product in this order is added and sold on the server after the app's catalog was
     * loaded. Cancelling must still succeed and show Cancelled, even though the catalog has no
     * entry for it.
     */
    @Test
    public void cancelOfOrderWithProductNewerThanCatalog() {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 0);
        // Added and sold by the server after this catalog was loaded.
        int product = server("inventory/add?name=Late+Item+" + System.nanoTime() + "&price=100&wholesalePrice=80&quantity=5&category=FEED", 2).optInt("id");
        String orderId = String.valueOf(server("cart?custId=1&items=" + product + ":1&paymentMode=PREPAID&confirm=1&delivered=0&deliveryDate=2030-01-01", 2).optInt("orderId"));
        ListView list = main.findViewById(R.id.cust_order_list);
        click(root(main), R.id.ib_load_orders);
        await(() -> row(list, R.id.order_id, orderId) != null);
        View row = tapRow(list, R.id.order_id, orderId);
        ListView items = row.findViewById(R.id.order_item_list_view);
        await(() -> items.getAdapter() != null && items.getCount() == 1);
        click(row, R.id.cancel_order_btn);
        awaitToast("Order " + orderId + " cancelled");
        assertEquals("Cancelled", text(row, R.id.order_status));
    }

    /**
     * An executive looks up customer 1 and lists their orders over a longer period (entry 2 of the
     * duration spinner). Every row is customer 1's and offers no cancel button. Then the test
     * checks that late replies and errors after leaving do no harm.
     */
    @Test
    public void sellOrdersListOneCustomerWithoutCancelForExecutive() {
        Main main = TestSupport.signIn(TestSupport.EXE_MOBILE, TestSupport.EXE_PIN);
        nav(main).navigate(R.id.sell);
        idle();
        type(main, R.id.et_phone, "9800000001");
        click(root(main), R.id.btn_check);
        await(() -> svm(main).getCustDetail() != null && svm(main).getCustDetail().getCustId() == 1);
        click(root(main), R.id.cust_orders);
        ListView list = main.findViewById(R.id.cust_order_list);
        ((Spinner) main.findViewById(R.id.ldr_duration)).setSelection(2);
        // The duration spinner is set to entry 2 before loading.
        click(root(main), R.id.ib_load_orders);
        await(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++)
            assertTrue(text(list.getAdapter().getView(i, null, list), R.id.cust_name).endsWith("(1)"));
        View row = tapRow(list, R.id.cust_name, "(1)");
        ListView items = row.findViewById(R.id.order_item_list_view);
        await(() -> items.getAdapter() != null && items.getCount() > 0);
        assertEquals(View.GONE, row.findViewById(R.id.cancel_order_btn).getVisibility());

        // Replies and failures that come after the user has left the screen do not crash it.
        List<Request<?>> sent = TestSupport.queued();
        // The queue is stopped so the next two requests wait. After the redraw, clicking the
        // collapsed row requests its items, and the load button requests the list again; both wait
        // until the screen has been popped.
        PashumartOps.getRequestQueue().stop();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        View collapsed = row(list, R.id.cust_name, "(1)");
        list.performItemClick(collapsed, list.getPositionForView(collapsed), 0);
        click(root(main), R.id.ib_load_orders);
        nav(main).popBackStack();
        idle();
        PashumartOps.getRequestQueue().start();
        // Both held requests must have had their replies delivered to the departed screen. Then an
        // error is delivered to each as well.
        await(() -> sent.size() == 2 && sent.stream().allMatch(Request::hasHadResponseDelivered));
        idle();
        for (Request<?> r : sent)
            r.deliverError(new NoConnectionError());
    }

    private static void refresh(Main main) throws Exception {
        SwipeRefreshLayout srl = main.findViewById(R.id.refresh_inv);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called the way a swipe would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Refreshing is switched on first, so waiting for it to turn off waits for the app to
        // finish handling the refresh reply.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        await(() -> !srl.isRefreshing());
    }

    /**
     * Only sets the three edit fields of an inventory row. Nothing is sent until the row's update
     * button is clicked.
     */
    private static void edit(View row, String count, String price, String wholesale) {
        ((EditText) row.findViewById(R.id.available_qty)).setText(count);
        ((EditText) row.findViewById(R.id.item_price)).setText(price);
        ((EditText) row.findViewById(R.id.wholesale_price)).setText(wholesale);
    }

    /**
     * A manager's inventory picks up a new product only after a refresh, then saves a new count
     * and prices, shares the product, and delists it.
     */
    @Test
    public void inventoryUpdateRefreshShareAndDelist() throws Exception {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 1);
        ListView list = main.findViewById(R.id.inventory_list);
        String name = newProduct();
        // The product was added after the inventory loaded, so it shows only after a refresh.
        assertNull(row(list, R.id.item_name, name));
        refresh(main);
        View row = row(list, R.id.item_name, name);
        assertNotNull(row);

        edit(row, "7", "95.5", "85");
        click(row, R.id.update_inv_btn);
        await(() -> row.findViewById(R.id.inv_update_success).getVisibility() == View.VISIBLE);
        // A fresh getView at the same position shows the saved wholesale price as "85.0", so the
        // value is held as a decimal number.
        View redrawn = list.getAdapter().getView(list.getPositionForView(row), null, list);
        assertEquals("85.0", text(redrawn, R.id.wholesale_price));
        refresh(main);
        View saved = row(list, R.id.item_name, name);
        assertEquals("7", text(saved, R.id.available_qty));
        assertEquals("95.5", text(saved, R.id.item_price));
        assertEquals("85.0", text(saved, R.id.wholesale_price));

        click(saved, R.id.share_prod_btn);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        // The share text carries the 95.5 price as 96. The intent is checked to be aimed at one
        // messaging app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(name + " now at ₹96"));

        ((CheckBox) saved.findViewById(R.id.delist)).setChecked(true);
        // Ticking delist and updating makes the product disappear from the list after the next
        // refresh.
        click(saved, R.id.update_inv_btn);
        await(() -> saved.findViewById(R.id.inv_update_success).getVisibility() == View.VISIBLE);
        refresh(main);
        assertNull(row(list, R.id.item_name, name));
    }

    @Test
    public void priceBelowWholesaleOrEmptyCountIsRefused() {
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 1);
        View row = row(main.findViewById(R.id.inventory_list), R.id.item_name, "Cattle Feed 50kg");
        edit(row, "40", "1100", "1200");
        click(row, R.id.update_inv_btn);
        assertEquals(main.getString(R.string.wrong_price_set), ShadowToast.getTextOfLatestToast());
        assertTrue(row.findViewById(R.id.update_inv_btn).isEnabled());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.inv_update_success).getVisibility());

        edit(row, "", "1100", "1000");
        click(row, R.id.update_inv_btn);
        assertEquals(main.getString(R.string.not_empty_msg),
                String.valueOf(((EditText) row.findViewById(R.id.available_qty)).getError()));
        assertTrue(row.findViewById(R.id.update_inv_btn).isEnabled());
    }

    @Test
    public void storeTabsLeaveWithTheStoreScreen() {
        TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        String title = String.valueOf(main.get().getSupportActionBar().getTitle());
        open(main.get(), 1);
        nav(main.get()).popBackStack();
        idle();
        // A tab left behind in the activity would come back with it and set its own title.
        main.recreate();
        idle();
        assertEquals(title, String.valueOf(main.get().getSupportActionBar().getTitle()));
    }

    @Test
    public void inventoryOpenedBeforeTheCatalogFillsWhenItArrives() {
        TestSupport.signIn(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN);
        Main main = open(withoutCatalog(), 1);
        ListView list = main.findViewById(R.id.inventory_list);
        assertNull(svm(main).getCatalog());
        PashumartOps.getRequestQueue().start();
        await(() -> row(list, R.id.item_name, "Cattle Feed 50kg") != null);
    }

    private static Main addProductScreen() {
        // Signs in as manager, opens the inventory tab, and presses add-product.
        Main main = store(TestSupport.MANAGER_MOBILE, TestSupport.MANAGER_PIN, 1);
        click(root(main), R.id.btn_add_product);
        return main;
    }

    private static void fillProduct(Main main, String name, int category) {
        // Sets a price of 120, a wholesale price of 100, a quantity of 12 and the given category
        // entry, then submits. Entry 0 is what the form treats as no category chosen.
        type(main, R.id.et_new_prod_name, name);
        type(main, R.id.et_new_prod_price, "120");
        type(main, R.id.et_new_wholesale_price, "100");
        type(main, R.id.et_new_prod_quantity, "12");
        ((Spinner) main.findViewById(R.id.spn_prod_category)).setSelection(category);
        click(root(main), R.id.btn_add);
    }

    private static Bitmap photoShown(Main main) {
        // Returns null when the image view holds no bitmap drawable, for example before any photo
        // is chosen.
        ImageView photo = main.findViewById(R.id.iv_add_photo);
        return photo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photo.getDrawable()).getBitmap() : null;
    }

    private static Intent choosePhoto(Main main, int option) {
        // The photo view opens a chooser dialog. Clicking an option there starts an activity for a
        // result, and that intent is returned so the test can answer it.
        click(root(main), R.id.iv_add_photo);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * A product gets a photo from the camera, which is replaced by one from the gallery. Once
     * added, it appears with a count of 12 in the view model's catalog and in the inventory list.
     */
    @Test
    public void addProductWithPhotoShowsInRefreshedCatalog() throws Exception {
        Main main = addProductScreen();
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent camera = choosePhoto(main, R.id.tv_camera_option);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera result carries the bitmap in its "data" extra, and the very same bitmap
        // object must appear in the view.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        idle();
        assertEquals(shot, photoShown(main));

        Intent gallery = choosePhoto(main, R.id.tv_gallery_option);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A small PNG is registered as the content behind the picked URI, so the app can open and
        // decode it. The result must be a bitmap other than the camera one.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertTrue(photoShown(main) != null && photoShown(main) != shot);

        String name = "Calf Starter " + System.nanoTime();
        fillProduct(main, name, 2);
        await(() -> main.findViewById(R.id.add_product_succcessful).getVisibility() == View.VISIBLE);
        Predicate<CatalogItemPojo> added = c -> c.getName().equals(name) && c.getCount() == 12;
        // The new product must appear in the view model's catalog with a count of 12, which shows
        // that the catalog was reloaded after the add.
        await(() -> svm(main).getCatalog().values().stream().anyMatch(added));
        // Going back returns to the inventory tab, which must then list the new product.
        main.onBackPressed();
        idle();
        assertNotNull(row(main.findViewById(R.id.inventory_list), R.id.item_name, name));
    }

    @Test
    public void addProductWithoutCategoryOrWholesalePriceShowsError() {
        Main main = addProductScreen();
        String name = "No Category " + System.nanoTime();
        fillProduct(main, name, 0);
        assertEquals(main.getString(R.string.not_empty_msg),
                ((TextView) main.findViewById(R.id.tv_prod_category)).getError().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.add_product_succcessful).getVisibility());

        ((Spinner) main.findViewById(R.id.spn_prod_category)).setSelection(2);
        // Category entry 2 is chosen and only the wholesale price is cleared, so the wholesale
        // price is the only missing field.
        type(main, R.id.et_new_wholesale_price, "");
        click(root(main), R.id.btn_add);
        assertEquals(main.getString(R.string.not_empty_msg),
                String.valueOf(((EditText) main.findViewById(R.id.et_new_wholesale_price)).getError()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.add_product_succcessful).getVisibility());
    }
}

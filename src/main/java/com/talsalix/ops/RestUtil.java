/*
 * Each public method pairs one server path with its query parameters and passes them to url(),
 * which adds the configured base address, puts the stored staff id first and appends the remaining
 * pairs URL-encoded. url reads the application context from PashumartOps and the "user_details"
 * preferences on every call. So PashumartOps.onCreate must have run first, and until a staffId has
 * been stored the URLs carry staffId=0. The WhatsApp link is built outside url and carries no
 * staff id, and getTxnId returns a fresh random id.
 */
package com.talsalix.ops;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Builds the URLs of the server API, all for GET but sign-in's, which is a POST. Every URL starts
 * from the base address in the string resource server_url and carries the signed-in staff id,
 * from which the server takes the caller's store and role.
 */
public class RestUtil {

    /**
     * Indexed by the order type spinner position.
     */
    public static final String[] orderType = {"ALL", "NOT_DELIVERED", "DELIVERED", "CANCELLED"};

    /**
     * Indexed by the duration spinner positions; entry 7 is the custom date range, which sends
     * the from and to dates.
     */
    public static final String[] duration = {"TODAY", "YESTERDAY", "LAST_7_DAYS", "THIS_MONTH",
            "LAST_MONTH", "LAST_3_MONTHS", "THIS_YEAR", "DATE_RANGE"};

    /**
     * Indexed by the report spinner position in Ledger.
     */
    public static final String[] reports = {"SALES", "SALES_BY_PAYMENT_MODE", "SALES_BY_CUSTOMER_TYPE",
            "COLLECTION", "BALANCE_DUE", "REWARD", "PURCHASE"};

    /**
     * Indexed by the period spinner position in Ledger.
     */
    public static final String[] period = {"DAY", "WEEK", "MONTH", "YEAR"};

    /**
     * The result is base, one slash, path, "?staffId=" and then "&name=value" for each pair. For
     * example, with a base B that has no trailing slash and a stored staffId of 7,
     * url("order/items", "orderId", 42) gives B + "/order/items?staffId=7&orderId=42". Parameter
     * names are appended unencoded, so they must already be URL-safe.
     */
    private static String url(String path, Object... params) {
        Context context = PashumartOps.getAppContext();
        StringBuilder sb = new StringBuilder(context.getString(R.string.server_url));
        // A slash is added only when the base lacks one, so a base with or without a trailing
        // slash gives exactly one separator before the path.
        if (sb.charAt(sb.length() - 1) != '/')
            sb.append('/');
        sb.append(path);
        SharedPreferences pref = context.getSharedPreferences("user_details", Context.MODE_PRIVATE);
        // The staff id always comes first, which is why every later parameter can start with '&'.
        sb.append("?staffId=").append(pref.getInt("staffId", 0));
        // params holds name and value pairs; a null value is left out.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // The whole pair is skipped, so an optional String argument passed as null is absent
            // from the URL instead of being sent as "null". An odd trailing name with no value is
            // never reached because of the i + 1 bound.
            if (params[i + 1] != null)
                sb.append('&').append(params[i]).append('=').append(encode(String.valueOf(params[i + 1])));
        }
        return sb.toString();
    }

    /**
     * Form-encodes a value: a space becomes '+', ':' becomes "%3A" and ',' becomes "%2C". Every
     * Java platform supports UTF-8, so the catch only turns the checked exception into an
     * unchecked one.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call returns a new random value, so a caller that must send the same transaction id
     * again has to keep the returned string.
     */
    public static String getTxnId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Both phone and message are encoded, so a space in the message arrives as '+'.
     */
    public static String balanceDueReminderMsg(String phone, String msg) {
        return "https://api.whatsapp.com/send?phone=" + encode(phone) + "&text=" + encode(msg);
    }

    /**
     * Sign-in is sent as a POST: the PIN or OTP goes in its body, not in this URL.
     */
    public static String authUser(String mobile) {
        return url("auth/user", "mobile", mobile);
    }

    /**
     * A null langPref leaves lang out of the URL.
     */
    public static String sendOtp(String mobile, String langPref) {
        return url("auth/otp", "mobile", mobile, "lang", langPref);
    }

    public static String store() {
        return url("store/list");
    }

    public static String route() {
        return url("route/list");
    }

    /**
     * Primitive arguments can never be null, so balDue, routeId, rewardBal, offset and limit are
     * always sent, even as 0. Only mobile, name and custType drop out when they are null.
     */
    public static String customer(String mobile, String name, int balDue, int routeId, int rewardBal,
                                  String custType, int offset, int limit) {
        return url("customer/search", "mobile", mobile, "name", name, "balDue", balDue, "routeId", routeId,
                "rewardBal", rewardBal, "custType", custType, "offset", offset, "limit", limit);
    }

    public static String verifyMobile(String mobile) {
        return url("customer/verify", "mobile", mobile);
    }

    public static String addNewCust(String mobile, String name, int credit, int lendingLimit,
                                    String location, int routeId, String custType) {
        return url("customer/add", "mobile", mobile, "name", name, "credit", credit,
                "lendingLimit", lendingLimit, "location", location, "routeId", routeId, "custType", custType);
    }

    public static String editCust(int custId, String mobile, String name, int lendingLimit,
                                  String location, int routeId, String custType) {
        return url("customer/edit", "custId", custId, "mobile", mobile, "name", name,
                "lendingLimit", lendingLimit, "location", location, "routeId", routeId, "custType", custType);
    }

    public static String refer(int refererId, String mobile, String name, String location, int routeId) {
        return url("customer/refer", "refererId", refererId, "mobile", mobile, "name", name,
                "location", location, "routeId", routeId);
    }

    public static String catalog() {
        return url("catalog");
    }

    /**
     * items is "productId:quantity" pairs joined by commas; items at quantity 0 are left out.
     * confirm 0 only prices the cart, 1 places the order.
     */
    public static String cart(int custId, String txnId, OrderDetailPojo order, int confirm) {
        // Entries follow the cart's insertion order. For example, products 3×2, 9×0 and 5×1 give
        // "3:2,5:1", which is sent as "3%3A2%2C5%3A1". An empty cart still sends an empty items
        // parameter, because the builder is never null.
        StringBuilder items = new StringBuilder();
        for (OrderDetailPojo.OrderItemPojo item : order.getAddedItems()) {
            if (item.getQuantity() <= 0)
                continue;
            // The comma is written only before the second and later entries, so the list has no
            // leading or trailing comma.
            if (items.length() > 0)
                items.append(',');
            items.append(item.getProductId()).append(':').append(item.getQuantity());
        }
        // A null payment method or delivery date drops that parameter. The date is formatted as
        // yyyy-MM-dd in the device's default time zone, with a new formatter on every call.
        Date deliveryDate = order.getPromisedDeliveryDate();
        return url("cart", "custId", custId, "txnId", txnId, "items", items,
                "paymentMode", order.getPaymentMethod() == null ? null : order.getPaymentMethod().name(),
                "discount", order.getDiscount(), "delivered", order.isDelivered() ? 1 : 0,
                "deliveryDate", deliveryDate == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(deliveryDate),
                "confirm", confirm);
    }

    public static String creditAmount(int custId, String txnId, int amount) {
        return url("credit/pay", "custId", custId, "txnId", txnId, "amount", amount);
    }

    /**
     * custId is a String here, so a null value drops it from the URL.
     */
    public static String getCreditHistory(String custId) {
        return url("credit/history", "custId", custId);
    }

    /**
     * Null fromDate and toDate are left out, so the same method serves the fixed durations and the
     * date range.
     */
    public static String orders(int custId, String orderType, String duration, int storeId, String fromDate,
                                String toDate, int offset, int limit) {
        return url("order/list", "custId", custId, "orderType", orderType, "duration", duration,
                "storeId", storeId, "fromDate", fromDate, "toDate", toDate, "offset", offset, "limit", limit);
    }

    public static String orderItem(int orderId) {
        return url("order/items", "orderId", orderId);
    }

    public static String cancelOrder(String orderId) {
        return url("order/cancel", "orderId", orderId);
    }

    public static String markDelivered(String orderId) {
        return url("order/delivered", "orderId", orderId);
    }

    /**
     * Floats go through String.valueOf, so 45.5f is sent as "45.5" and 45f as "45.0". delist is
     * sent as 1 or 0.
     */
    public static String updateInventory(int productId, int count, float price, float wholesalePrice, boolean delist) {
        return url("inventory/update", "productId", productId, "count", count, "price", price,
                "wholesalePrice", wholesalePrice, "delist", delist ? 1 : 0);
    }

    /**
     * catCode is sent under the name "category".
     */
    public static String addProduct(String name, float price, float wholesalePrice, int quantity, String catCode) {
        return url("inventory/add", "name", name, "price", price, "wholesalePrice", wholesalePrice,
                "quantity", quantity, "category", catCode);
    }

    public static String purchaseOrders(int storeId, String duration, String fromDate, String toDate,
                                        int offset, int limit) {
        return url("purchase/list", "storeId", storeId, "duration", duration, "fromDate", fromDate,
                "toDate", toDate, "offset", offset, "limit", limit);
    }

    public static String purchaseOrderItem(int orderId) {
        return url("purchase/items", "orderId", orderId);
    }

    /**
     * items is "id count price" triples separated by spaces.
     */
    public static String bookPurchaseOrder(String txnId, String source, int transportCost, int miscCost, String items) {
        // The spaces between triples are encoded as '+', so "4 10 25.5 7 2 30" travels as
        // "4+10+25.5+7+2+30".
        return url("purchase/book", "txnId", txnId, "source", source, "transportCost", transportCost,
                "miscCost", miscCost, "items", items);
    }

    public static String stockTransferOrder(int storeId, String duration, String fromDate, String toDate,
                                            int offset, int limit) {
        return url("transfer/list", "storeId", storeId, "duration", duration, "fromDate", fromDate,
                "toDate", toDate, "offset", offset, "limit", limit);
    }

    public static String stockTransferOrderItem(int orderId) {
        return url("transfer/items", "orderId", orderId);
    }

    /**
     * items is "id count price" triples separated by spaces.
     */
    public static String bookStockTransferOrder(String txnId, int destStoreId, int transportCost, int miscCost, String items) {
        return url("transfer/book", "txnId", txnId, "destStoreId", destStoreId, "transportCost", transportCost,
                "miscCost", miscCost, "items", items);
    }

    public static String trips(int storeId, int routeId, String duration, String fromDate, String toDate,
                               int offset, int limit) {
        return url("trip/list", "storeId", storeId, "routeId", routeId, "duration", duration,
                "fromDate", fromDate, "toDate", toDate, "offset", offset, "limit", limit);
    }

    /**
     * routeId, quantity and txnId are sent with the trip/create path.
     */
    public static String createTrip(int routeId, int quantity, String txnId) {
        return url("trip/create", "routeId", routeId, "quantity", quantity, "txnId", txnId);
    }

    public static String startTrip(int tripId) {
        return url("trip/start", "tripId", tripId);
    }

    public static String endTrip(int tripId) {
        return url("trip/end", "tripId", tripId);
    }

    public static String reports(String report, String duration, int storeId, String custType,
                                 String fromDate, String toDate, String period) {
        return url("report", "report", report, "duration", duration, "storeId", storeId,
                "custType", custType, "fromDate", fromDate, "toDate", toDate, "period", period);
    }

    /**
     * Passes null dates, which url leaves out, so this form suits every duration except the custom
     * range.
     */
    public static String reports(String report, String duration, int storeId, String custType, String period) {
        return reports(report, duration, storeId, custType, null, null, period);
    }
}

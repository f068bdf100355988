/*
 * Looks up a customer by mobile number, credits an amount to that customer and downloads the
 * product catalog, each as a GET request whose callbacks turn the server's data.code into status
 * values that the screen observes. A successful lookup stores the customer and, through
 * setCustDetail, starts a new empty order. A successful credit updates that stored customer's
 * balances in place and raises the invalidateCustDetail flag. The catalog is kept as three maps:
 * every item, sale items and reward items. updateCredit needs a customer with a nonzero id already
 * stored, and the catalog getters return null until a catalog request has succeeded.
 */
package com.talsalix.ops.viewmodel;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the customer, order and catalog for one selling session. Every request goes through the
 * app's one Volley queue, and all LiveData writes use setValue, so these methods and the Volley
 * callbacks must run on the main thread.
 */
public class SellViewModel extends ViewModel {

    /**
     * Fetched again from PashumartOps.getRequestQueue() at the start of each request method, and
     * only used to add requests.
     */
    private RequestQueue queue;
    /**
     * Set true after a successful credit and false after a lookup with code 0. The 1004 path
     * leaves it as it was.
     */
    private boolean invalidateCustDetail = false;
    /**
     * Null until a lookup returns code 0 or 1004. After 1004 it holds only the mobile number.
     */
    private CustDetailPoJo custDetail;
    /**
     * Written by checkForCustomer: 0 found, 4 for code 1004, 1 for any other code or a parse
     * failure, 3 for timeout or no connection, 2 for any other network error.
     */
    private final MutableLiveData<Integer> callStatus = new MediatorLiveData<>();
    private final MutableLiveData<Integer> paymentStatus = new MediatorLiveData<>();
    /**
     * False while a lookup is in flight and true again once any answer or error arrives, so the
     * screen can block repeated lookups.
     */
    private final MutableLiveData<Boolean> buttonStatus = new MediatorLiveData<>();
    /**
     * 6 after a successful catalog load, 3 for timeout or no connection, 2 for a parse failure or
     * any other network error.
     */
    private final MutableLiveData<Integer> catalogStatus = new MediatorLiveData<>();
    /**
     * Replaced by a new empty OrderDetailPojo each time setCustDetail runs.
     */
    private OrderDetailPojo orderDetail;
    /**
     * Keyed by product id. The three maps are returned as they are, so a caller's changes show
     * here until the next successful refresh swaps in new maps.
     */
    private LinkedHashMap<Integer, CatalogItemPojo> catalog;
    private LinkedHashMap<Integer, CatalogItemPojo> sellCatalog;
    private LinkedHashMap<Integer, CatalogItemPojo> rewardCatalog;

    public LiveData<Boolean> getButtonStatus() {
        return buttonStatus;
    }

    public LiveData<Integer> getCallStatus() {
        return callStatus;
    }

    public LiveData<Integer> getCatalogStatus() {
        return catalogStatus;
    }

    public LiveData<Integer> getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * postValue may be called from any thread; the value reaches observers later on the main
     * thread, and if several posts come before delivery only the last is kept.
     */
    public void setPaymentStatus(Integer val) {
        paymentStatus.postValue(val);
    }

    /**
     * Also true after a 1004 lookup, where the stored customer has only a mobile number.
     */
    public boolean isCustomerAvailable() {
        return (custDetail != null) ;
    }

    public CustDetailPoJo getCustDetail() {
        return custDetail;
    }

    /**
     * Switching customer always discards the current order.
     */
    public void setCustDetail(CustDetailPoJo custDetail) {
        this.custDetail = custDetail;
        this.orderDetail = new OrderDetailPojo();
    }

    public void setInvalidateCustDetail(boolean invalidateCustDetail) {
        this.invalidateCustDetail = invalidateCustDetail;
    }

    public boolean isInvalidateCustDetail() {
        return invalidateCustDetail;
    }

    public LinkedHashMap<Integer, CatalogItemPojo> getCatalog() {
        return this.catalog;
    }

    public LinkedHashMap<Integer, CatalogItemPojo> getSellCatalog() {
        return this.sellCatalog;
    }

    public LinkedHashMap<Integer, CatalogItemPojo> getRewardCatalog() {
        return rewardCatalog;
    }

    /**
     * The lookup result arrives only through callStatus and buttonStatus; the customer is read
     * afterwards with getCustDetail.
     */
    public void checkForCustomer(String mobile) {
        buttonStatus.setValue(false);
        queue = PashumartOps.getRequestQueue();

        String url = RestUtil.verifyMobile(mobile);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        int code = obj.getInt("code");

                        // Every field is read before the customer is stored, so one missing field
                        // throws and leaves the previous customer in place.
                        if (code == 0) {
                            CustDetailPoJo cd = new CustDetailPoJo();
                            cd.setCustId(obj.getInt("id"));
                            cd.setStoreId(obj.getInt("storeId"));
                            cd.setCustName(obj.getString("displayName"));
                            cd.setCustMobile(mobile);
                            cd.setCreditBalance(obj.getInt("creditBal"));
                            cd.setBalanceDue(obj.getInt("balanceDue"));
                            cd.setDueDate(obj.getString("dueDate"));
                            cd.setLendingLimit(obj.getInt("lendingLimit"));
                            cd.setPurchaseBal(obj.getInt("purchaseBal"));
                            cd.setRewardBalance(obj.getInt("rewardBal"));
                            cd.setRewardTotal(obj.getInt("rewardTotal"));
                            cd.setLocation(obj.getString("location"));
                            cd.setRouteId(obj.getInt("routeId"));
                            cd.setLastUpdatedOn(obj.getString("lastUpdatedOn"));
                            cd.setCreatedOn(obj.getString("createdOn"));
                            // userType must exactly match a CustomerType constant name. Otherwise
                            // valueOf throws IllegalArgumentException, handled below like a
                            // missing field.
                            cd.setCustomerType(CustDetailPoJo.CustomerType.valueOf(obj.getString("userType")));

                            // Stored before the statuses are set, because setValue notifies active
                            // observers at once and an observer reacting to status 0 must already
                            // see the new customer and its empty order.
                            setCustDetail(cd);
                            buttonStatus.setValue(true);
                            callStatus.setValue(0);
                            this.setInvalidateCustDetail(false);
                        } else if (code == 1004) {
                            CustDetailPoJo cd = new CustDetailPoJo();
                            cd.setCustMobile(mobile);
                            setCustDetail(cd);
                            buttonStatus.setValue(true);
                            callStatus.setValue(4);
                        } else {
                            buttonStatus.setValue(true);
                            callStatus.setValue(1);
                        }

                    } catch (JSONException | IllegalArgumentException e) {
                        buttonStatus.setValue(true);
                        callStatus.setValue(1);
                        Log.d("onResp", "On exception " + e.toString());
                        e.printStackTrace();
                    }
                },
                error -> {
                    buttonStatus.setValue(true);
                    // Both error kinds show the toast from the application context, since this
                    // model holds no view.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(PashumartOps.getAppContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
                        callStatus.setValue(3);
                    } else {
                        Toast.makeText(PashumartOps.getAppContext(), PashumartOps.getAppContext().getString(R.string.error_msg) + error.toString(), Toast.LENGTH_LONG).show();
                        callStatus.setValue(2);
                    }
                }
        );

        // Volley grows the timeout by timeout times multiplier on each retry, so the first attempt
        // waits 7 s and the single retry 14 s, about 21 s in all before the error callback.
        request.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1f));

        queue.add(request);
    }

    public void setOrderDetail(OrderDetailPojo detail) {
        this.orderDetail = detail;
    }

    public OrderDetailPojo getOrderDetail() {
        return this.orderDetail;
    }

    /**
     * Returns a new LiveData for each call, so each credit attempt has its own result. With no
     * customer, or a customer whose id is 0, it returns false at once and sends nothing.
     */
    public LiveData<Boolean> updateCredit(int amount) {
        MutableLiveData<Boolean> creditStatus = new MediatorLiveData<>();
        queue = PashumartOps.getRequestQueue();
        if (custDetail == null || custDetail.getCustId() == 0) {
            creditStatus.setValue(false);
            return creditStatus;
        }

        // The transaction id comes from RestUtil at the moment of the call.
        String url = RestUtil.creditAmount(custDetail.getCustId(), RestUtil.getTxnId(), amount);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        JSONObject obj = response.getJSONObject("data");

                        int code = obj.getInt("code");
                        String msg = obj.getString("msg");
                        // The server's msg is shown for success and failure codes alike. If msg is
                        // missing, the JSONException path returns false with no toast.
                        Toast.makeText(PashumartOps.getAppContext(), msg, Toast.LENGTH_LONG).show();

                        if (code == 0) {
                            // All four values are read before any is written, so a missing field
                            // leaves the stored customer unchanged.
                            int purchaseBal = obj.getInt("purchaseBal");
                            int creditBal = obj.getInt("creditBal");
                            int balanceDue = obj.getInt("balanceDue");
                            int lendingLimit = obj.getInt("lendingLimit");

                            // The balances change on the stored customer object itself, so anyone
                            // holding that object sees the new values.
                            custDetail.setPurchaseBal(purchaseBal);
                            custDetail.setCreditBalance(creditBal);
                            custDetail.setBalanceDue(balanceDue);
                            custDetail.setLendingLimit(lendingLimit);
                            setInvalidateCustDetail(true);

                            creditStatus.setValue(true);
                        } else {
                            creditStatus.setValue(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        creditStatus.setValue(false);
                    }
                },
                error -> {
                    creditStatus.setValue(false);
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(PashumartOps.getAppContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PashumartOps.getAppContext(), PashumartOps.getAppContext().getString(R.string.error_msg) + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        // A 10 s timeout with one retry at 20 s, by the same growth rule as the lookup.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));

        queue.add(request);

        return creditStatus;
    }

    /**
     * Passing no view means no toasts; failures are only logged and reported through
     * catalogStatus.
     */
    public void initialiseCatalogIfNot() {
        if (catalog == null)
            requestToUpdateCatalog(null);
    }

    /**
     * The view is used only for its context, to show toasts; with null, messages go only to the
     * log.
     */
    public void requestToUpdateCatalog(View v) {
        queue = PashumartOps.getRequestQueue();

        String url = RestUtil.catalog();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject obj = response.getJSONObject("data");
                            int code = obj.getInt("code");

                            if (code == 0) {
                                CatalogItemPojo ci;
                                JSONObject im;
                                // The three maps are rebuilt from scratch and replace the old
                                // ones only once every item has parsed. LinkedHashMap keeps the
                                // server order. Each item goes into catalog and into exactly one
                                // of rewardCatalog or sellCatalog. A repeated product_id replaces
                                // the earlier item but keeps its original position.
                                JSONArray jsonArray = (JSONArray) obj.get("catalog");
                                // len presizes only the map of all items; the split maps grow as
                                // needed.
                                int len = jsonArray.length();
                                LinkedHashMap<Integer, CatalogItemPojo> all = new LinkedHashMap<>(len);
                                LinkedHashMap<Integer, CatalogItemPojo> sell = new LinkedHashMap<>(); //Pass len if required
                                LinkedHashMap<Integer, CatalogItemPojo> reward = new LinkedHashMap<>(); // Passl en if required
                                for (int i = 0; i < len; i++) {
                                    im = (JSONObject) jsonArray.get(i);
                                    ci = new CatalogItemPojo();
                                    ci.setId(im.getInt("product_id"));
                                    ci.setSku(im.getString("sku"));
                                    ci.setCategoryCode(im.getString("category_code"));
                                    ci.setName(im.getString("name"));
                                    ci.setMrp((float) im.getDouble("mrp"));
                                    ci.setPrice((float) im.getDouble("selling_price"));
                                    ci.setWholesalePrice((float) im.getDouble("wholesale_price"));
                                    ci.setCount(im.getInt("count"));
                                    ci.setSaleMode(im.getString("sale_mode"));
                                    ci.setImageURL(im.getString("image"));
                                    ci.setRewardEarnPerc(im.getInt("reward_earn_perc"));
                                    ci.setRewardMultiplier(im.getInt("reward_multiplier"));
                                    all.put(ci.getId(), ci);
                                    if (ci.isForReward()) {
                                        reward.put(ci.getId(), ci);
                                    }else {
                                        sell.put(ci.getId(), ci);
                                    }

                                }
                                catalog = all;
                                sellCatalog = sell;
                                rewardCatalog = reward;

                                // The success toast appears only for a refresh started from a
                                // view.
                                if (v != null)
                                    Toast.makeText(v.getContext(), "Catalog updated successfully!", Toast.LENGTH_SHORT).show();
                                // A nonzero code leaves catalogStatus unchanged.
                                catalogStatus.setValue(6);
                            }
                        }catch (JSONException e){
                            // A parse failure reports 2, the same as a non-timeout network error,
                            // and the earlier maps remain in use because the swap above was not
                            // reached.
                            e.printStackTrace();
                            catalogStatus.setValue(2);
                        }
                    }}, error -> {
                    // Each error path sets a status, so observers hear of a failure even when no
                    // view was given.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        if (v != null) {
                            Log.d("Error:", v.getContext().getString(R.string.error_network_timeout));
                            Toast.makeText(v.getContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
                        } else
                            Log.d("Error:", error.toString());
                        catalogStatus.setValue(3);
                    } else {
                        if (v != null) {
                            String errMsg = v.getContext().getString(R.string.error_msg) + error.toString();
                            Log.d("Error:", errMsg);
                            Toast.makeText(v.getContext(), errMsg, Toast.LENGTH_LONG).show();
                        } else
                            Log.d("Error:", error.toString());
                        catalogStatus.setValue(2);
                    }
                }
        );
        // Same timing as the credit request: 10 s, then one retry at 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));

        queue.add(request);
    }
}

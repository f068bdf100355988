/*
 * Shows a customer's orders to staff. onCreateView sets up the filter spinners, the order list and
 * the click handlers. loadCustomerOrders builds a query from the spinner positions and the
 * optional date pickers, sends it through the shared Volley queue and fills the list adapter from
 * the JSON response. Tapping an order row expands it and calls loadOrderItem, which fetches that
 * order's line items into a list nested inside the row. The staff role read from shared
 * preferences decides whether a store can be chosen and whether a row's cancel button is shown.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.CustomerOrdersBinding;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.StoreViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOrders extends Fragment {
    private static final String TAG = CustomerOrders.class.getName();

    private CustomerOrdersBinding binding;
    /**
     * Parses the date, promised delivery date and actual delivery date strings of each order
     * record; a string that does not match this pattern leaves that date unset and is logged.
     */
    private final SimpleDateFormat df;
    StoreViewModel storeViewModel;
    /**
     * Set in onCreateView. When true, the store spinner is shown and its selection is sent as the
     * store id; otherwise loadCustomerOrders sends store 0.
     */
    boolean isSuperAdmin = false;
    /**
     * Taken from the "custId" argument; stays 0 when the fragment is created without arguments.
     */
    int custId = 0;

    public CustomerOrders() { super(); df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CustomerOrdersBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(R.string.store_order_title);

        if ( getArguments() != null ) {
            custId = getArguments().getInt("custId");
        }
        // A missing "staffRole" preference reads as an empty string, which matches neither role,
        // so both role flags end up false.
        String staffRole = PashumartOps.getAppContext()
                .getSharedPreferences("user_details", Context.MODE_PRIVATE)
                .getString("staffRole", "");
        // Declared final so the item click listener can capture it; true only for SUPER_ADMIN and
        // STORE_MANAGER.
        final boolean canStaffCancelOrder =
                "SUPER_ADMIN".equals(staffRole) || "STORE_MANAGER".equals(staffRole);
        isSuperAdmin = "SUPER_ADMIN".equals(staffRole);
        if ( isSuperAdmin ) {
            // Scoped to the activity, so this is the same instance any other fragment of this
            // activity gets from the provider.
            storeViewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);
            String stores[] = storeViewModel.getStores(true);
            // When getStores returns null, no adapter is set and the spinner is not made visible.
            if ( stores != null ) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_spinner_dropdown_item, stores);
                binding.ldrStores.setAdapter(adapter);
                binding.ldrStores.setVisibility(View.VISIBLE);
            }
        }
        /* Load Last Customer order */
        ListView custOrderListView = binding.custOrderList;
        // Starts empty. loadCustomerOrders gets this adapter back through getAdapter and casts it,
        // so the list must keep a CustomerOrderListAdapter.
        ArrayList<OrderDetailPojo> orders = new ArrayList<>();
        CustomerOrderListAdapter lastOrderListAdapter = new CustomerOrderListAdapter(getActivity(),
                    requireActivity(), orders);
        custOrderListView.setAdapter(lastOrderListAdapter);
        custOrderListView.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrderDetailPojo order =
                            (OrderDetailPojo) parent.getItemAtPosition(position);
                    LinearLayout additionalInfo = view.findViewById(R.id.additional_order_information);
                    additionalInfo.setVisibility(View.VISIBLE);
                    ListView itemListView = view.findViewById(R.id.order_item_list_view);
                    // Items are fetched only while the nested list is still hidden, so a second
                    // tap on an expanded row sends no new request; the extra information panel is
                    // shown on every tap.
                    if ( itemListView.getVisibility() == View.GONE ) {
                        itemListView.setVisibility(View.VISIBLE);
                        loadOrderItem(itemListView, order);
                        // Only roles allowed to cancel get the button shown; for other roles it
                        // keeps the visibility the row layout gives it.
                        if ( canStaffCancelOrder ) {
                            // The row's own cancel button, not a view of this screen's binding.
                            AppCompatButton cancelBtn = view.findViewById(R.id.cancel_order_btn);
                            cancelBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });


        // Orders are fetched only from this button; creating the fragment does not load them.
        binding.ibLoadOrders.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) { loadCustomerOrders(); }
            }
        );
        binding.ldrDuration.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                    // Position 7 is the duration entry that uses the from/to date pickers;
                    // loadCustomerOrders checks the same position, so the two checks must change
                    // together.
                    if ( position == 7 ) {
                        binding.ldrCustDurLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.ldrCustDurLayout.setVisibility(View.GONE);
                    }
                }
                @Override public void onNothingSelected(AdapterView<?> parent) { }
            }
        );
        // Hides the date range panel without changing the chosen duration.
        binding.ldCollapseDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { binding.ldrCustDurLayout.setVisibility(View.GONE); }
        });
        return binding.getRoot();
    }

    /**
     * Disables the load button, clears the list and totals, then sends one GET request. The button
     * is enabled again in the error listener, and in the success listener after parsing, even when
     * parsing throws a JSONException.
     */
    public void loadCustomerOrders() {
        binding.ibLoadOrders.setEnabled(false);
        ListView custOrderListView = binding.custOrderList;
        final CustomerOrderListAdapter orderListAdapter =
                (CustomerOrderListAdapter ) custOrderListView.getAdapter();
        orderListAdapter.clear();
        binding.orderTotal.setText("0");
        binding.totalAmount.setText("0");
        binding.totalBalanceDue.setText("0");

        // Spinner positions index straight into RestUtil.orderType and RestUtil.duration, so the
        // spinner entries must stay in the same order as those arrays.
        int rq_type = binding.ldrOrderType.getSelectedItemPosition();
        int rq_duration = binding.ldrDuration.getSelectedItemPosition();
        int rq_store = 0;
        // storeViewModel is only assigned for super admins, so this lookup must stay behind the
        // same flag.
        if ( isSuperAdmin )
            rq_store = storeViewModel.getStoreId((String) binding.ldrStores.getSelectedItem());

        String orderFromDate = null;
        String orderToDate = null;
        // DatePicker months are zero-based, hence the +1: month index 0 with day 5 gives "year-1-5
        // 00:00:00". The to-date ends at 23:59:59 so that its whole day is included.
        if ( rq_duration == 7 ) {
                DatePicker dp = binding.ldrFrmDt;
                orderFromDate = dp.getYear() + "-" + (dp.getMonth()+1) + "-" + dp.getDayOfMonth()
                        + " 00:00:00";
                dp = binding.ldrToDt;
                orderToDate = dp.getYear() + "-" + (dp.getMonth()+1) + "-" + dp.getDayOfMonth()
                        + " 23:59:59";
                // Collapses the picker panel once its values have been read.
                binding.ldrCustDurLayout.setVisibility(View.GONE);
        }
        // Both dates stay null for any duration other than position 7.
        String url = RestUtil.orders(custId, RestUtil.orderType[rq_type],
                RestUtil.duration[rq_duration], rq_store, orderFromDate, orderToDate, 0, 100);

        RequestQueue queue = PashumartOps.getRequestQueue();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url,null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Returns before touching any view if the fragment no longer has a context.
                    if (getContext() == null) return;
                    try {
                        JSONObject data = response.getJSONObject("data");
                        int code = data.getInt("code");
                        // Only code 0 is handled. Any other code leaves the cleared list and zero
                        // totals in place and just re-enables the button.
                        switch (code) {
                            case 0:
                                // A code 0 response without "records" shows a not-found toast
                                // instead.
                                if ( data.has("records") ) {
                                    JSONArray jsonArray = (JSONArray) data.get("records");
                                    OrderDetailPojo[] oda = new OrderDetailPojo[jsonArray.length()];

                                    // The order count is the number of records. The totals come
                                    // from the response as integers prefixed with the rupee
                                    // string.
                                    binding.orderTotal.setText("" + oda.length);
                                    binding.totalAmount.setText(getContext().getString(R.string.rupees)
                                            + data.getInt("totalAmount"));
                                    binding.totalBalanceDue.setText(getContext().getString(R.string.rupees)
                                            + data.getInt("totalBalanceDue"));
                                    for (int i = 0; i < oda.length; i++) {
                                        JSONObject record = (JSONObject) jsonArray.get(i);
                                        OrderDetailPojo od = new OrderDetailPojo();
                                        od.setId(record.getInt("id"));
                                        od.setCustId(record.getInt("custId"));
                                        od.setStoreId(record.getInt("storeId"));
                                        od.setCustName(record.getString("custName"));
                                        od.setItemQuantity(record.getInt("quantity"));
                                        od.setItemCount(record.getInt("itemCount"));
                                        od.setDiscount(record.getInt("discount"));
                                        od.setSpTotal((float) record.getDouble("total"));
                                        od.setPayable(record.getInt("payable"));
                                        od.setStatus(record.getInt("status"));
                                        od.setRewardPtsUsed(record.getInt("rewardPtsUsed"));
                                        od.setRewardPtsEarned(record.getInt("rewardPtsEarned"));
                                        // paymentMode is optional: if it is absent or empty, the
                                        // method stays unset. A name that is not a PaymentMethod
                                        // constant makes valueOf throw IllegalArgumentException,
                                        // which is caught here so the record is still added.
                                        try {
                                            if (record.has("paymentMode")
                                                    && record.getString("paymentMode").length() > 0)
                                                od.setPaymentMethod(OrderDetailPojo.PaymentMethod.valueOf(
                                                        record.getString("paymentMode")));
                                        } catch (Exception e) { e.printStackTrace(); }
                                        // Only 1 counts as delivered; 0 or any other value gives
                                        // false.
                                        od.setDelivered(record.getInt("isDelivered") == 1);
                                        // Like the getInt calls above, these throw JSONException
                                        // on a missing key. That ends the loop, so the records
                                        // after it are not added.
                                        String date = record.getString("date");
                                        String pddt = record.getString("promisedDeliveryDate");
                                        String addt = record.getString("actualDeliveryDate");
                                        // Each date is parsed in its own try, so one malformed
                                        // value leaves only that field unset.
                                        try {
                                            od.setDate(df.parse(date));
                                        } catch (ParseException e) {
                                            Log.e(TAG, "onResponse: Invalid date : " + date + " Error: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        try {
                                            od.setPromisedDeliveryDate(df.parse(pddt));
                                        } catch (ParseException e) {
                                            Log.e(TAG, "onResponse: Invalid promised delivery date : " + pddt + " Error: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        try {
                                            od.setActualDeliveryDate(df.parse(addt));
                                        } catch (ParseException e) {
                                            Log.e(TAG, "onResponse: Invalid actual delivery date : " + addt + " Error: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        oda[i] = od;
                                        orderListAdapter.add(od);
                                    }
                                    orderListAdapter.notifyDataSetChanged();
                                    Toast.makeText(getContext(), "Order upload successful!", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (getContext() != null)
                                        Toast.makeText(getContext(), "No order found!",
                                                Toast.LENGTH_SHORT).show();
                                }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    binding.ibLoadOrders.setEnabled(true);
                }
            },
            error -> {
                if (getContext() == null) return;
                String error_message;
                // Timeouts and missing connectivity get the network message; any other Volley
                // error shows the generic message followed by the error's text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    error_message = getContext().getString(R.string.error_network_timeout);
                    Log.d("Error:", error_message);
                } else {
                    error_message = getContext().getString(R.string.error_msg) + error.toString();
                    Log.d("Error:", error_message);
                }
                Toast.makeText(getContext(), error_message, Toast.LENGTH_LONG).show();
                binding.ibLoadOrders.setEnabled(true);
            }
        );
        // DefaultRetryPolicy with a 10000 ms initial timeout and Volley's default retry count and
        // backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add to request queue.
        queue.add(jsonObjReq);
    }

    /**
     * Fetches one order's line items and shows them in the row's nested list. Each record is first
     * added to the order object through addItem, and the list is then filled from the order's
     * added items.
     */
    private void loadOrderItem(ListView listView, OrderDetailPojo order) {
        try {
            String url = RestUtil.orderItem(order.getId());
            RequestQueue queue = PashumartOps.getRequestQueue();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url,null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (getContext() == null) return;
                            try {
                                JSONObject data = response.getJSONObject("data");
                                int code = data.getInt("code");
                                switch (code) {
                                    case 0:
                                        if (data.has("records")) {
                                            JSONArray jsonArray = (JSONArray) data.get("records");
                                            int len = jsonArray.length();
                                            for (int i = 0; i < len; i++) {
                                                JSONObject record = (JSONObject) jsonArray.get(i);
                                                order.addItem(record.getInt("id"), record.getInt("productId"),
                                                        record.getInt("quantity"),
                                                        (float) record.getDouble("sellingPrice"),
                                                        (float) record.getDouble("total"));
                                            }
                                            // The nested list gets an adapter, built from a copy
                                            // of the order's added items, only on the first
                                            // successful load; after that the existing adapter
                                            // receives the order's full item set through addAll.
                                            CustomerOrderItemListAdapter itemListAdapter = (CustomerOrderItemListAdapter) listView.getAdapter();
                                            if ( itemListAdapter == null ) {
                                                itemListAdapter = new CustomerOrderItemListAdapter(getActivity(),
                                                        requireActivity(),
                                                        new ArrayList<>(order.getAddedItems()));
                                                listView.setAdapter(itemListAdapter);
                                            } else {
                                                itemListAdapter.addAll(order.getAddedItems());
                                            }
                                            // Recomputes the nested list's height from its rows,
                                            // because that list sits inside a row of the outer
                                            // list.
                                            Utils.setListViewHeightBasedOnChildren(listView, 160);
                                            itemListAdapter.notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(getActivity(),
                                                    "Old order: No item found!", Toast.LENGTH_SHORT).show();
                                        }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    error -> {
                        // Chooses the message the same way as loadCustomerOrders, but there is no
                        // button to re-enable here.
                        if (getContext() == null) return;
                        String error_message = "";
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            error_message = getContext().getString(R.string.error_network_timeout);
                            Log.d("Error:", error_message);
                        } else {
                            error_message = getContext().getString(R.string.error_msg) + error.toString();
                            Log.d("Error:", error_message);
                        }
                        Toast.makeText(getContext(), error_message, Toast.LENGTH_LONG).show();
                    }
            );
            queue.add(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

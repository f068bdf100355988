/*
 * Lists purchase orders fetched from the server for a chosen duration and, for a super admin, a
 * chosen store, and links to the booking screen. onCreateView builds the screen, reads the staff
 * role from shared preferences and wires the listeners. It must run before loadPurchaseOrders,
 * which reads the binding, the adapter and the isSuperAdmin flag that onCreateView sets up. The
 * load button sends one Volley GET and fills the order adapter from the reply's data.records.
 * Tapping a collapsed order row expands its nested list and sends a second GET through
 * loadPurchaseOrderItem, which adds that order's lines to the row's own adapter.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.FragmentPurchaseBinding;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.model.PurchaseOrderPojo;
import com.talsalix.ops.viewmodel.StoreViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment to show list of purchase orders.
 * Also, entry to create new purchase order.
 */
public class PurchaseFragment extends Fragment {

    /**
     * Assigned in onCreateView and read later by both request callbacks to reach the list and
     * re-enable the load button.
     */
    private FragmentPurchaseBinding binding;
    /**
     * Parses each record's date field; a value that doesn't fit this pattern throws
     * ParseException, which is caught, so the order is still listed but has no date.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    StoreViewModel storeViewModel;
    /**
     * Set from the stored role on each onCreateView; loadPurchaseOrders uses it to choose between
     * the picked store's id and a store id of 0.
     */
    boolean isSuperAdmin = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPurchaseBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.purchase_order_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Capability of the staff to cancel an order is based on his role.
        storeViewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);

        // The role is read from the app-wide preferences file; a missing key gives an empty
        // string, which matches no role, so both flags stay false.
        SharedPreferences preferences = PashumartOps.getAppContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        String staffRole = preferences.getString("staffRole", "");
        // Captured by the row click listener below: only these two roles see the extra order panel
        // when a row expands.
        boolean canStaffCancelOrder = "SUPER_ADMIN".equals(staffRole) || "STORE_MANAGER".equals(staffRole);
        isSuperAdmin = "SUPER_ADMIN".equals(staffRole);

        if (isSuperAdmin) {
            // List of store is shown only to super admin.
            String stores[] = storeViewModel.getStores(true);
            // Without a store list the spinner gets no adapter and is not made visible.
            if (stores != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, stores);
                binding.ldrStores.setAdapter(adapter);
                binding.ldrStores.setVisibility(View.VISIBLE);
            }
        }

        ListView orderListView = binding.purchaseOrderList;
        // Starts empty; orders appear only after loadPurchaseOrders runs.
        ArrayList<PurchaseOrderPojo> orderList = new ArrayList<>();

        // loadPurchaseOrders gets this adapter back through getAdapter and a cast, so the ListView
        // must keep an adapter of this type.
        PurchaseOrderListAdapter adapter = new PurchaseOrderListAdapter(getActivity(), requireActivity(), orderList);
        orderListView.setAdapter(adapter);

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                PurchaseOrderPojo order = (PurchaseOrderPojo) parent.getItemAtPosition(position);

                // Each order row holds its own nested item list, so it is looked up inside the
                // tapped row view rather than in the fragment layout.
                ListView listView = view.findViewById(R.id.order_item_list_view);
                // Only a collapsed row triggers a fetch; tapping a row that is already expanded
                // does nothing, so it neither collapses nor reloads.
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                    loadPurchaseOrderItem(listView, order);
                    if (canStaffCancelOrder) {
                        LinearLayout additionalInformation = view.findViewById(R.id.additional_order_information);
                        additionalInformation.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Shows the list header, then starts the fetch; loadPurchaseOrders disables this button
        // until a reply or an error comes back.
        binding.btnLoadOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.purchaseOrderListHdr.setVisibility(View.VISIBLE);
                loadPurchaseOrders();
            }
        });

        binding.ldrDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 7 of the duration spinner is the custom range. Only that position
                // reveals the two date pickers, and loadPurchaseOrders checks the same position
                // before reading them.
                if (pos == 7) {
                    // show calendar
                    binding.ldrCustDurLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.ldrCustDurLayout.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Hides the date pickers without changing the chosen duration, so a later load still reads
        // the pickers while position 7 stays selected.
        binding.ldCollapseDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ldrCustDurLayout.setVisibility(View.GONE);
            }
        });

        binding.btnBookPurchaseOrder.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            Navigation.findNavController(v).navigate(R.id.action_store_to_bookPurchaseOrder);
        });
        return binding.getRoot();
    }

    public void loadPurchaseOrders() {
        // Disabled so repeated taps can't queue overlapping loads; both callbacks turn it back on
        // after handling the reply.
        binding.btnLoadOrders.setEnabled(false);
        ListView orderListView = binding.purchaseOrderList;
        PurchaseOrderListAdapter adapter = (PurchaseOrderListAdapter) orderListView.getAdapter();
        // Old results are dropped before the request goes out, so the list stays empty if the
        // request fails.
        adapter.clear();

        int durId = binding.ldrDuration.getSelectedItemPosition();
        // Stays 0 unless the user is a super admin; in that case the id comes from the store name
        // picked in the spinner.
        int storeId = 0;
        if (isSuperAdmin) {
            storeId = storeViewModel.getStoreId((String) binding.ldrStores.getSelectedItem());
        }

        // Both stay null unless the custom range is chosen; then they hold the picked start and
        // end days.
        String from = null, to = null;
        if (durId == 7) {
            DatePicker fdp = binding.ldrFrmDt;
            DatePicker tdp = binding.ldrToDt;

            // DatePicker months are zero-based, hence the +1. Fields are not zero-padded, so a
            // picker at year Y, month index 2, day 5 gives "Y-3-5 00:00:00". The range runs from
            // the start of the first day to the last second of the end day.
            from = fdp.getYear() + "-" + (fdp.getMonth() + 1) + "-" + fdp.getDayOfMonth() + " 00:00:00";
            to = tdp.getYear() + "-" + (tdp.getMonth() + 1) + "-" + tdp.getDayOfMonth() + " 23:59:59";

            // The picker panel closes once its dates have been read.
            binding.ldrCustDurLayout.setVisibility(View.GONE);
        }

        // The duration spinner position indexes RestUtil.duration directly, so that array's
        // entries must line up with the spinner's items.
        String url = RestUtil.purchaseOrders(storeId, RestUtil.duration[durId], from, to, 0, 100);
        RequestQueue queue = PashumartOps.getRequestQueue();

        // Request a JSON response from the provided URL.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment is detached. Returning here
                        // skips all UI work, and the load button stays disabled along with the
                        // view that is no longer shown.
                        if (getContext() == null) return;
                        try {
                            JSONObject data = response.getJSONObject("data");
                            int code = data.getInt("code");
                            // Any code other than 0 shows nothing; the button is only re-enabled
                            // below.
                            if (code == 0) {
                                if (data.has("records")) {
                                    JSONArray jsonArray = (JSONArray) data.get("records");
                                    int len = jsonArray.length();
                                    // Each record becomes a PurchaseOrderPojo. getInt and
                                    // getString throw JSONException on a missing or wrongly typed
                                    // field, which ends the loop and keeps the orders added so
                                    // far.
                                    for (int i = 0; i < len; i++) {
                                        JSONObject obj = (JSONObject) jsonArray.get(i);
                                        PurchaseOrderPojo item = new PurchaseOrderPojo();
                                        item.setId(obj.getInt("id"));
                                        item.setStoreId(obj.getInt("storeId"));
                                        // The store name is not in the reply; it is looked up in
                                        // the view model by the record's store id.
                                        item.setStoreName(storeViewModel.getStoreName(item.getStoreId()));
                                        item.setSource(obj.getString("source"));
                                        item.setItemCount(obj.getInt("itemCount"));
                                        item.setPoTotal((float) obj.getDouble("poTotal"));
                                        item.setItemPPTotal(obj.getInt("itemPPTotal"));
                                        item.setTransportCost(obj.getInt("transportCost"));
                                        item.setMiscCost(obj.getInt("miscCost"));
                                        item.setStatus(obj.getInt("status"));
                                        try {
                                            // An absent or empty paymentMode leaves the method
                                            // unset. A name with no matching PaymentMethod
                                            // constant makes valueOf throw, which is caught, so
                                            // the order is still listed.
                                            if (obj.has("paymentMode") && obj.getString("paymentMode").length() > 0) {
                                                item.setPaymentMethod(PurchaseOrderPojo.PaymentMethod.valueOf(obj.getString("paymentMode")));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            item.setDate(df.parse(obj.getString("date")));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        adapter.add(item);
                                    }
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(getContext(), "Order upload successful!", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), "No order found!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure shows the generic error text followed by the
                            // exception in a long toast.
                            Toast.makeText(getContext(), getContext().getString(R.string.error_msg) + e, Toast.LENGTH_LONG).show();
                        }
                        binding.btnLoadOrders.setEnabled(true);
                    }
                }, error -> {
                    if (getContext() == null) return;
                    // Timeouts and lost connections share one network message; any other Volley
                    // error shows the generic message followed by the error's own text.
                    if (!(error instanceof TimeoutError) && !(error instanceof NoConnectionError)) {
                        String errMsg = getContext().getString(R.string.error_msg) + error.toString();
                        Log.d("Error:", errMsg);
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                    } else {
                        Log.d("Error:", getContext().getString(R.string.error_network_timeout));
                        Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                    }

                    binding.btnLoadOrders.setEnabled(true);
                });

        queue.add(jsonObjectReq);
    }

    /**
     * Fetches one order's lines, adds each one through order.addItem and shows order.getAddedItems
     * in the row's nested list. Unlike the order load, this method disables no button.
     */
    private void loadPurchaseOrderItem(ListView listView, PurchaseOrderPojo order) {
        try {
            String url = RestUtil.purchaseOrderItem(order.getId());
            RequestQueue queue = PashumartOps.getRequestQueue();

            // Request a JSON response from the provided URL.
            JsonObjectRequest jsonObjectReq = new JsonObjectRequest
                    (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A reply that arrives after the fragment is detached is dropped.
                            if (getContext() == null) return;
                            try {
                                JSONObject data = response.getJSONObject("data");
                                int code = data.getInt("code");
                                if (code == 0) {
                                    if (data.has("records")) {
                                        JSONArray jsonArray = (JSONArray) data.get("records");
                                        int len = jsonArray.length();
                                        for (int i = 0; i < len; i++) {
                                            JSONObject obj = (JSONObject) jsonArray.get(i);
                                            int id = obj.getInt("id");
                                            int prdId = obj.getInt("productId");
                                            int qty = obj.getInt("quantity");
                                            float purchasePrice = (float) obj.getDouble("purchasePrice");
                                            float total = (float) obj.getDouble("total");
                                            order.addItem(id, prdId, qty, purchasePrice, total);
                                        }
                                        // A row expanded for the first time has no adapter, so one
                                        // is built on a new list copied from the order's added
                                        // items; a row expanded again reuses its adapter and
                                        // appends to it.
                                        PurchaseOrderItemListAdapter adapter = (PurchaseOrderItemListAdapter) listView.getAdapter();
                                        if (adapter == null) {
                                            adapter = new PurchaseOrderItemListAdapter(getActivity(),
                                                    requireActivity(), new ArrayList<>(order.getAddedItems()));
                                            listView.setAdapter(adapter);
                                        } else {
                                            adapter.addAll(order.getAddedItems());
                                        }
                                        Utils.setListViewHeightBasedOnChildren(listView, 170);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A success reply with no records means the order has no
                                        // stored lines.
                                        Toast.makeText(getActivity(), "Old order: No item found!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                // Parse errors here are only printed; the row stays expanded and
                                // shows whatever its adapter already held.
                                e.printStackTrace();
                            }
                        }
                    }, error -> {
                        if (getContext() == null) return;
                        if (!(error instanceof TimeoutError) && !(error instanceof NoConnectionError)) {
                            String errMsg = getContext().getString(R.string.error_msg) + error.toString();
                            Log.d("Error:", errMsg);
                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                        } else {
                            Log.d("Error:", getContext().getString(R.string.error_network_timeout));
                            Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                        }
                    });

            queue.add(jsonObjectReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets staff book a new purchase order: items are picked in an inventory list built from the
 * shared catalog, and the source, transport cost and misc cost are typed in. The confirm button
 * runs bookPurchaseOrder, which validates the fields and picked items, packs the items into one
 * string and sends it with a transaction id in a Volley GET. A success reply clears the text
 * fields, hides the button and shows the booked message. A failure reply or error re-enables the
 * button so the user can retry.
 */
package com.talsalix.ops.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.BookPurchaseOrderBinding;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrderBooking extends Fragment {

    private BookPurchaseOrderBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BookPurchaseOrderBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.booking_po_title);

        // The view model is scoped to the activity, so the catalog is shared with other screens.
        // With no catalog loaded the list gets no adapter, and booking is then refused with the
        // item-list error.
        SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        if (sellViewModel.getCatalog() != null) {
            InventoryListAdapter adapter = new InventoryListAdapter(getActivity(),
                    requireActivity(), InventoryListAdapter.ListView.PURCHASE_ORDER, new ArrayList<>(sellViewModel.getCatalog().values()));
            ListView listView = binding.inventoryList;
            listView.setAdapter(adapter);
        }

        binding.btnConfirmBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookPurchaseOrder(v);
            }
        });

        return binding.getRoot();
    }

    private void bookPurchaseOrder(View v) {
        // The first empty field ends the booking; fields after it are not checked.
        if (Utils.isFieldEmpty(binding.bPoSource, getString(R.string.not_empty_msg))) {
            return;
        }

        if (Utils.isFieldEmpty(binding.bPoTransportCost, getString(R.string.not_empty_msg))) {
            return;
        }

        if (Utils.isFieldEmpty(binding.bPoMiscCost, getString(R.string.not_empty_msg))) {
            return;
        }

        InventoryListAdapter adapter = (InventoryListAdapter) binding.inventoryList.getAdapter();
        // At least one item must be picked; with no catalog the list has no adapter.
        if (adapter == null || adapter.getPurchaseItems().size() == 0) {
            Toast.makeText(getContext(), R.string.error_item_list, Toast.LENGTH_LONG).show();
            return;
        }

        String source = binding.bPoSource.getText().toString();
        // Only emptiness is checked above. Text that is not a whole number within int range gets an
        // error on the field that holds it.
        Integer transportCost = Utils.intFieldValue(binding.bPoTransportCost, "Invalid cost");
        if (transportCost == null) return;
        Integer miscCost = Utils.intFieldValue(binding.bPoMiscCost, "Invalid cost");
        if (miscCost == null) return;
        Iterator<CatalogItemPojo> items = adapter.getPurchaseItems().iterator();
        StringBuffer itemStr = new StringBuffer();
        // Every picked item must have a count above 0 and a price above 0; the first one that
        // fails stops the whole booking before any request is sent.
        while (items.hasNext()) {
            CatalogItemPojo item = items.next();
            if (item.getCount() <= 0 || !(item.getPrice() > 0)) {
                Toast.makeText(getContext(), R.string.error_item_list, Toast.LENGTH_LONG).show();
                return;
            }
            // Items are written as id, count and price separated by spaces, one triple after
            // another; two items give six tokens, and trim drops the trailing space.
            itemStr.append(item.getId()).append(" ").append(item.getCount()).append(" ").append(item.getPrice()).append(" ");
        }

        // Disabled only after all checks pass, so a failed check leaves it usable. Failure replies
        // and errors turn it back on; success hides it instead.
        binding.btnConfirmBooking.setEnabled(false);

        RequestQueue queue = PashumartOps.getRequestQueue();
        // A transaction id is taken from RestUtil.getTxnId on each attempt, together with the
        // validated values.
        String url = RestUtil.bookPurchaseOrder(RestUtil.getTxnId(), source, transportCost, miscCost, itemStr.toString().trim());

        // Request a JSON response from the provided URL.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives after the fragment is detached is ignored.
                        if (getContext() == null) return;
                        try {
                            JSONObject data = response.getJSONObject("data");
                            int code = data.getInt("code");
                            if (code == 0) {
                                data.getString("msg");
                                Toast.makeText(getContext(), R.string.po_book_success, Toast.LENGTH_LONG).show();

                                // Reset all fields.
                                binding.bPoSource.getText().clear();
                                binding.bPoTransportCost.getText().clear();
                                binding.bPoMiscCost.getText().clear();
                                InventoryListAdapter adapter = (InventoryListAdapter) binding.inventoryList.getAdapter();
                                adapter.notifyDataSetChanged();
                                // Hiding the button, rather than re-enabling it, keeps the same
                                // order from being sent again from this screen.
                                binding.btnConfirmBooking.setVisibility(View.INVISIBLE);
                                binding.poBookedSuccessMsg.setVisibility(View.VISIBLE);
                            } else {
                                // The server's msg is only logged; the user sees a fixed failure
                                // text.
                                String msg = data.getString("msg");
                                Log.d("Error:", msg);
                                Toast.makeText(getContext(), R.string.po_book_failed, Toast.LENGTH_LONG).show();
                                binding.btnConfirmBooking.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.btnConfirmBooking.setEnabled(true);
                        }

                    }
                }, error -> {
                    if (getContext() == null) return;
                    // Timeouts and lost connections get the network message; other Volley errors
                    // show the generic message with the error text.
                    if (!(error instanceof TimeoutError) && !(error instanceof NoConnectionError)) {
                        String errMsg = getContext().getString(R.string.error_msg) + error.toString();
                        Log.d("Error:", errMsg);
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                    } else {
                        Log.d("Error:", getContext().getString(R.string.error_network_timeout));
                        Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                    }

                    binding.btnConfirmBooking.setEnabled(true);
                });

        queue.add(jsonObjectReq);
    }
}

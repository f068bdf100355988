/*
 * Lets staff book a stock transfer order to another store. The screen is built from the catalog
 * and store list held in activity-scoped view models. On confirm, the code checks the destination,
 * both costs and the picked items, and packs the items into one space-separated string. It then
 * sends a GET request through the app-wide Volley queue. The confirm button stays disabled while
 * the request is pending and is re-enabled on any failure. On success the cost fields are cleared
 * and the button gives way to a success message.
 */
package com.talsalix.ops.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
import com.talsalix.ops.databinding.BookStockTransferOrderBinding;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;
import com.talsalix.ops.viewmodel.StoreViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StockTransferOrderBooking extends Fragment {

    /**
     * Set in onCreateView and read by bookStockTransferOrder and its response callbacks.
     */
    private BookStockTransferOrderBinding binding;
    private StoreViewModel storeViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = BookStockTransferOrderBinding.inflate(inflater, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.booking_sto_title);

        // Scoped to the activity, so it shares the catalog other fragments of the same activity
        // have loaded.
        SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        if(sellViewModel.getCatalog() != null) {
            // Lists every catalog item as a candidate line. If the catalog is null no adapter is
            // set, and confirming later only shows the item-list error.
            InventoryListAdapter adapter = new InventoryListAdapter(getActivity(), requireActivity(), InventoryListAdapter.ListView.STOCK_TRANSFER_ORDER, new ArrayList<>(sellViewModel.getCatalog().values()));
            ListView listView = binding.inventoryList;
            listView.setAdapter(adapter);
        }

        // Kept in a field because bookStockTransferOrder maps the chosen store name back to its
        // id.
        storeViewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);
        String[] stores = storeViewModel.getStores(true);
        if(stores != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, stores);
            binding.ldrStores.setAdapter(adapter);
        }
        binding.btnConfirmBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookStockTransferOrder(v);
            }
        });
        return binding.getRoot();
    }

    private void bookStockTransferOrder(View v) {
        // Position 0 counts as no store chosen, so the error goes on the spinner's own selected
        // view.
        if (binding.ldrStores.getSelectedItemPosition() == 0) {
            TextView errorText = (TextView) binding.ldrStores.getSelectedView();
            errorText.setError(getString(R.string.not_empty_msg));
            return;
        }

        // isFieldEmpty gets the message to use, and a true result stops the booking. The misc-cost
        // check below works the same way.
        if (Utils.isFieldEmpty(binding.bPoTransportCost, getString(R.string.not_empty_msg))) {
            return;
        }
        if (Utils.isFieldEmpty(binding.bPoMiscCost, getString(R.string.not_empty_msg))) {
            return;
        }

        // The adapter is null when the catalog was missing. getPurchaseItems holds only the items
        // picked for this order.
        InventoryListAdapter adapter = (InventoryListAdapter) binding.inventoryList.getAdapter();
        if (adapter == null || adapter.getPurchaseItems().size() == 0) {
            Toast.makeText(getContext(), R.string.error_item_list, Toast.LENGTH_LONG).show();
            return;
        }
        // The spinner holds store names, and the view model turns the chosen name back into its
        // numeric id.
        int destStoreId = storeViewModel.getStoreId((String) binding.ldrStores.getSelectedItem());
        // Costs are whole numbers; text such as "12.5", or a value beyond int range, gets an error
        // on the field that holds it.
        Integer transportCost = Utils.intFieldValue(binding.bPoTransportCost, "Invalid cost");
        if (transportCost == null) return;
        Integer miscCost = Utils.intFieldValue(binding.bPoMiscCost, "Invalid cost");
        if (miscCost == null) return;

        // A single item with a count of zero or less aborts the whole booking before any request
        // is sent.
        Iterator<CatalogItemPojo> items = adapter.getPurchaseItems().iterator();
        CatalogItemPojo item;
        StringBuffer itemStr = new StringBuffer();
        while (items.hasNext()) {
            item = items.next();
            if (item.getCount() <= 0) {
                Toast.makeText(getContext(), R.string.error_item_list, Toast.LENGTH_LONG).show();
                return;
            }
            // Each item adds id, count and wholesale price, each followed by a space. For two
            // items that is six values, and trim drops the last space.
            itemStr.append(item.getId()).append(" ").append(item.getCount()).append(" ").append(item.getWholesalePrice()).append(" ");
        }

        // Disabled before sending, so a second tap can't book the same order twice while the
        // request is pending.
        binding.btnConfirmBooking.setEnabled(false);

        RequestQueue queue = PashumartOps.getRequestQueue();
        // Every field travels in the URL of the GET request, which has no body.
        String url = RestUtil.bookStockTransferOrder(RestUtil.getTxnId(), destStoreId, transportCost, miscCost, itemStr.toString().trim());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // the fragment may already be detached when the response arrives
                if (getContext() == null) return;
                try {
                    JSONObject obj = response.getJSONObject("data");
                    int resultCode = obj.getInt("code");
                    // A code of 0 in the "data" object means the booking was accepted. Any other
                    // code counts as a failure.
                    if (resultCode == 0) {
                        String successMsg = obj.getString("msg");
                        Toast.makeText(getContext(), R.string.po_book_success, Toast.LENGTH_LONG).show();
                        // cleaning up
                        binding.bPoTransportCost.getText().clear();
                        binding.bPoMiscCost.getText().clear();
                        ((InventoryListAdapter) binding.inventoryList.getAdapter()).notifyDataSetChanged();

                        // The button is hidden rather than re-enabled, so a booked screen can't
                        // submit again until the view is rebuilt.
                        binding.btnConfirmBooking.setVisibility(View.INVISIBLE);
                        binding.stoBookedSuccessMsg.setVisibility(View.VISIBLE);
                    } else {
                        // The server's message only goes to the log. The user sees the generic
                        // failure text.
                        String errMsg = obj.getString("msg");
                        Log.d("Error:", errMsg);
                        Toast.makeText(getContext(), R.string.sto_book_failed, Toast.LENGTH_LONG).show();
                        binding.btnConfirmBooking.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    binding.btnConfirmBooking.setEnabled(true);
                }
            }
        }, error -> {
            if (getContext() == null) return;
            // Timeouts and lost connections get a fixed message. Any other error has its own text
            // appended to the generic one.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Log.d("Error:", getContext().getString(R.string.error_network_timeout));
                Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            } else {
                String errMsg = getContext().getString(R.string.error_msg) + error.toString();
                Log.d("Error:", errMsg);
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
            // Re-enabled after either kind of error so the booking can be retried.
            binding.btnConfirmBooking.setEnabled(true);
        });
        queue.add(jsonObjReq);
    }
}

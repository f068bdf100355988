/*
 * Lists stock transfer orders for a chosen period and expands a tapped row to show its items. The
 * staff role in the "user_details" preferences settles two things. Super admins get a store picker
 * whose choice picks the store to query, and super admins and store managers also see extra
 * information on expanded rows. The load button clears the list, builds the query from the
 * duration spinner (with two date pickers for a custom range) and fills the adapter from the
 * returned records. Tapping a collapsed row fetches that order's items into a nested list inside
 * the row.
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
import com.talsalix.ops.databinding.FragmentTransferBinding;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.model.StockTransferOrderPojo;
import com.talsalix.ops.viewmodel.StoreViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTransferOrderFragment extends Fragment {

  private FragmentTransferBinding binding;
  StoreViewModel storeViewModel;
  /**
   * Parses the server's order date, which must match "yyyy-MM-dd HH:mm:ss" exactly.
   */
  private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Set in onCreateView from the stored role and read again in loadStockTransferOrders to decide
   * the store id sent.
   */
  boolean isSuperAdmin = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentTransferBinding.inflate(inflater, container, false);
    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.stock_transfer_title);
    ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    storeViewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);
    SharedPreferences userPref = PashumartOps.getAppContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
    // With no stored role the default "" matches neither role, so the store picker and the extra
    // order information both stay hidden.
    String staffRole = userPref.getString("staffRole", "");
    boolean canStaffCancelOrder = "SUPER_ADMIN".equals(staffRole) || "STORE_MANAGER".equals(staffRole);
    // The assignment stores the role check in the field and also decides this branch. If getStores
    // returns null, the picker is never made visible.
    if(isSuperAdmin = "SUPER_ADMIN".equals(staffRole)) {
      String[] stores = storeViewModel.getStores(true);
      if(stores != null) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, stores);
        binding.ldrStores.setAdapter(adapter);
        binding.ldrStores.setVisibility(View.VISIBLE);
      }
    }
    ListView orderListView = binding.stockTransferOrderList;
    // Starts empty and is filled only by loadStockTransferOrders through the adapter.
    ArrayList<StockTransferOrderPojo> orderList = new ArrayList<>();
    StockTransferOrderListAdapter orderAdapter = new StockTransferOrderListAdapter(getActivity(), requireActivity(), orderList);
    orderListView.setAdapter(orderAdapter);
    orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StockTransferOrderPojo order = (StockTransferOrderPojo)parent.getItemAtPosition(position);
        ListView listView = view.findViewById(R.id.order_item_list_view);
        // A row expands only from GONE. Tapping an expanded row does nothing, so each expansion
        // sends one item request.
        if(listView.getVisibility() == View.GONE) {
          listView.setVisibility(View.VISIBLE);
          loadStockTransferOrderItem(listView, order);
          if(canStaffCancelOrder) {
            LinearLayout additionalInformation = view.findViewById(R.id.additional_order_information);
            additionalInformation.setVisibility(View.VISIBLE);
          }
        }
      }
    });

    binding.btnLoadOrders.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The list header shows from the first load on.
        binding.purchaseOrderListHdr.setVisibility(View.VISIBLE);
        loadStockTransferOrders();
      }
    });
    binding.ldrDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 7 is the custom-range entry, the same index loadStockTransferOrders checks
        // before reading the date pickers.
        if (position == 7) {
          binding.ldrCustDurLayout.setVisibility(View.VISIBLE);
        } else {
          binding.ldrCustDurLayout.setVisibility(View.GONE);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    binding.ldCollapseDt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only hides the pickers. Their dates stay and are still used while position 7 is
        // selected.
        binding.ldrCustDurLayout.setVisibility(View.GONE);
      }
    });

    binding.btnBookStockTransferOrder.setOnClickListener(v -> {
      // The keyboard is hidden before leaving for the booking screen.
      Utils.hideSoftKeyboard(getActivity(), v);
      Navigation.findNavController(v).navigate(R.id.action_store_to_stockTransferOrderBooking);
    });

    return binding.getRoot();
  }

  private void loadStockTransferOrders() {
    // Disabled until the response or error handler re-enables it, which stops overlapping loads.
    binding.btnLoadOrders.setEnabled(false);

    ListView orderListView = binding.stockTransferOrderList;
    StockTransferOrderListAdapter adapter = (StockTransferOrderListAdapter)orderListView.getAdapter();
    // Cleared before the request, so old results disappear even if the load then fails.
    adapter.clear();

    String fromDate = null, toDate = null;
    int durationPos = binding.ldrDuration.getSelectedItemPosition();
    // Stays 0 unless the user is a super admin, who sends the id of the store chosen in the
    // picker.
    int dataForStoreId = 0;
    if(isSuperAdmin) {
      dataForStoreId = storeViewModel.getStoreId((String) binding.ldrStores.getSelectedItem());
    }
    if (durationPos == 7) {
      DatePicker fdp = binding.ldrFrmDt;
      DatePicker tdp = binding.ldrToDt;
      // DatePicker months start at 0, hence the +1. Parts are not zero-padded, so month index 2
      // and day 5 give "-3-5". The range covers whole days, from 00:00:00 to 23:59:59.
      fromDate = fdp.getYear() + "-" + (fdp.getMonth() + 1) + "-" + fdp.getDayOfMonth() + " 00:00:00";
      toDate = tdp.getYear() + "-" + (tdp.getMonth() + 1) + "-" + tdp.getDayOfMonth() + " 23:59:59";
      binding.ldrCustDurLayout.setVisibility(View.GONE);
    }

    // The duration array is indexed by spinner position, so it needs an entry for every position.
    // Both dates stay null unless the custom range was chosen.
    String url = RestUtil.stockTransferOrder(dataForStoreId, RestUtil.duration[durationPos], fromDate, toDate, 0, 100);
    RequestQueue queue = PashumartOps.getRequestQueue();
    JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {
        try {
          JSONObject obj = response.getJSONObject("data");
          int resultCode = obj.getInt("code");
          if (resultCode == 0) {
            // Code 0 without "records" means no orders. A nonzero code shows nothing and only
            // re-enables the button.
            if (obj.has("records")) {
              JSONArray jsonArray = (JSONArray) obj.get("records");
              int len = jsonArray.length();
              JSONObject r = null;
              for (int i = 0; i < len; i++) {
                r = (JSONObject) jsonArray.get(i);
                StockTransferOrderPojo pojo = new StockTransferOrderPojo();
                pojo.setId(r.getInt("id"));
                pojo.setStoreId(r.getInt("storeId"));
                pojo.setDestStoreId(r.getInt("destStoreId"));
                // Source and destination names come from the local store list, looked up by the
                // ids in the record.
                pojo.setSourceStoreName(storeViewModel.getStoreName(pojo.getStoreId()));
                pojo.setDestStoreName(storeViewModel.getStoreName(pojo.getDestStoreId()));
                pojo.setItemCount(r.getInt("itemCount"));
                pojo.setTransportCost(r.getInt("transportCost"));
                pojo.setMiscCost(r.getInt("miscCost"));
                // Payable and total arrive as doubles and are narrowed to float.
                pojo.setPayable((float)r.getDouble("payable"));
                pojo.setTotal((float) r.getDouble("total"));
                pojo.setStatus(r.getInt("status"));
                // An unparsable date leaves the order's date unset, but the order is still added
                // to the list.
                try {
                  pojo.setDate(df.parse(r.getString("date")));
                } catch(ParseException e) {
                  e.printStackTrace();
                }
                adapter.add(pojo);
              }
              adapter.notifyDataSetChanged();
              if(getContext() != null) Toast.makeText(getContext(), "Order upload successful!", Toast.LENGTH_SHORT).show();
            } else {
              // the fragment may already be detached when the response arrives
              if(getContext() != null) Toast.makeText(getContext(), "No order found!", Toast.LENGTH_SHORT).show();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Reached after success, a nonzero code or a JSON error alike, so the button always comes
        // back once a response arrives.
        binding.btnLoadOrders.setEnabled(true);
      }
    }, error -> {
      if (getContext() == null) return;
      if (error instanceof TimeoutError || error instanceof NoConnectionError) {
        Log.d("Error:", getContext().getString(R.string.error_network_timeout));
        Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
      } else {
        String errMsg = getContext().getString(R.string.error_msg) + error.toString();
        Log.d("Error:", errMsg);
        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
      }
      binding.btnLoadOrders.setEnabled(true);
    });
    queue.add(jsonObjReq);
  }

  /**
   * Fetches the items of one order and shows them in the nested list view of the tapped row.
   */
  private void loadStockTransferOrderItem(ListView listView, StockTransferOrderPojo order) {
    try {
      String url = RestUtil.stockTransferOrderItem(order.getId());
      RequestQueue queue = PashumartOps.getRequestQueue();
      JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
          // the fragment may already be detached when the response arrives
          if (getContext() == null) return;
          try {
            JSONObject obj = response.getJSONObject("data");
            int resultCode = obj.getInt("code");
            if (resultCode == 0) {
            // The else further down pairs with this check. Code 0 without records gives the "Old
            // order" toast.
            if (obj.has("records")) {
              JSONArray jsonArray = (JSONArray) obj.get("records");
              int len = jsonArray.length();
              JSONObject r = null;
              for (int i = 0; i < len; i++) {
                r = (JSONObject) jsonArray.get(i);
                // Each record is added to the order object itself, which then supplies the list
                // through getAddedItems.
                order.addItem(r.getInt("id"), r.getInt("productId"), r.getInt("quantity"), (float)r.getDouble("sellingPrice"), (float)r.getDouble("total"));
              }
              // The first load creates an adapter over a new list built from the order's items. If
              // the view already has an adapter, the items are appended to it.
              StockTransferOrderItemListAdapter adapter = (StockTransferOrderItemListAdapter)listView.getAdapter();
              if(adapter == null) {
                adapter = new StockTransferOrderItemListAdapter(getActivity(), requireActivity(), new ArrayList<>(order.getAddedItems()));
                listView.setAdapter(adapter);
              } else {
                adapter.addAll(order.getAddedItems());
              }
              // Runs after the adapter holds the items, so the sizing sees every row.
              Utils.setListViewHeightBasedOnChildren(listView, 170);
              adapter.notifyDataSetChanged();
                } else {
                  Toast.makeText(getActivity(), "Old order: No item found!", Toast.LENGTH_SHORT).show();
                }
              }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }, error -> {
        if (getContext() == null) return;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
          Log.d("Error:", getContext().getString(R.string.error_network_timeout));
          Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
        } else {
          String errMsg = getContext().getString(R.string.error_msg) + error.toString();
          Log.d("Error:", errMsg);
          Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
        }
      });
      queue.add(jsonObjReq);
    } catch(Exception e) {
        e.printStackTrace();
    }
  }
}

/*
 * Renders each stock transfer order as a list row showing its id, stores, status, date, item count
 * and costs, and lets the user cancel a confirmed order from that row. getView builds the row and
 * stores the row's position and status TextViews as tags on the cancel button, so the button alone
 * carries what cancelOrder needs. cancelOrder reads the position back from its tag, finds the
 * order in orderList and sends a cancel request through the app's Volley queue. On a success code
 * it marks the order cancelled, adds the items back to the SellViewModel catalog, updates the row
 * in place and hides the button.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.model.StockTransferOrderPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StockTransferOrderListAdapter extends ArrayAdapter<StockTransferOrderPojo> {

    private final Activity context;
    private final ArrayList<StockTransferOrderPojo> orderList;
    /**
     * Formats the order date as day and short month name, such as "05 Mar", in the default locale.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("dd MMM");
    /**
     * Used as the ViewModelProvider owner, so cancelOrder gets the SellViewModel instance tied to
     * this activity rather than a new one.
     */
    private final FragmentActivity fragmentActivity;

    public StockTransferOrderListAdapter(Activity context, FragmentActivity fragmentActivity, ArrayList<StockTransferOrderPojo> orderList) {

        // The layout passed here is not used for rows, because getView inflates
        // stock_transfer_order_view itself.
        super(context, R.layout.fragment_purchase, orderList);
        this.fragmentActivity = fragmentActivity;
        this.context = context;
        this.orderList = orderList;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // redraw rebuilds all views and listeners from the order data.
        View rowView= inflater.inflate(R.layout.stock_transfer_order_view, null,true);
        StockTransferOrderPojo order = orderList.get(position);

        //position in list view
        TextView positionTag = rowView.findViewById(R.id.order_list_position);
        // This text is the lookup key for cancelling: cancelOrder parses it back into an integer
        // to find the order in orderList.
        positionTag.setText(String.valueOf(position));

        //order id
        TextView orderId = rowView.findViewById(R.id.order_id);
        String idHdr = context.getResources().getString(R.string.id_hdr);
        orderId.setText(idHdr + ": " + String.valueOf(order.getId()));

        //source store
        TextView sourceStore = rowView.findViewById(R.id.source_store);
        sourceStore.setText(order.getSourceStoreName());

        //destination store
        TextView destStore = rowView.findViewById(R.id.destStore);
        destStore.setText(order.getDestStoreName());

        //order status
        TextView orderStatus = rowView.findViewById(R.id.order_status);
        // Status 1 shows as confirmed; any other value, including the 0 set by cancelOrder, shows
        // as cancelled.
        orderStatus.setText(order.getStatus() == 1 ? R.string.order_status_confirm: R.string.order_status_cancelled);

        //order date
        TextView orderDate = rowView.findViewById(R.id.order_date);
        orderDate.setText(String.valueOf(df.format(order.getDate())));

        //order item count
        TextView itemCount = rowView.findViewById(R.id.item_count);
        itemCount.setText(String.valueOf(order.getItemCount()));

        //order total amount
        TextView totalAmt = rowView.findViewById(R.id.total_amount);
        totalAmt.setText(String.valueOf(order.getTotal()));

        //order transport cost
        TextView transportCost = rowView.findViewById(R.id.transport_cost);
        String tCost = context.getResources().getString(R.string.transport_cost);
        // The currency goes directly before the amount with no space, after the header and a
        // colon.
        transportCost.setText(tCost + ": " + order.getCurrency() + String.valueOf(order.getTransportCost()));

        //order misc cost
        TextView miscCost = rowView.findViewById(R.id.misc_cost);
        String mCost = context.getResources().getString(R.string.misc_cost);
        miscCost.setText(mCost + ": " + order.getCurrency() + String.valueOf(order.getMiscCost()));

        //Cancel order btn
        AppCompatButton cancelBtn = rowView.findViewById(R.id.cancel_order_btn);
        // The TextViews are stored on the button under view ids as keys, so the click handler can
        // reach this row's views from the button alone.
        cancelBtn.setTag(R.id.order_id, orderId);
        cancelBtn.setTag(R.id.order_list_position, positionTag);
        cancelBtn.setTag(R.id.order_status, orderStatus);
        // Only a confirmed order can be cancelled; a redrawn row of a cancelled one keeps it hidden.
        cancelBtn.setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        // This finds the same button as cancelBtn, so the View passed to onClick is the button
        // holding the tags.
        rowView.findViewById(R.id.cancel_order_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(v);
            }
        });

        return rowView;

    }


    /**
     * Reads from the list given to the constructor; a position outside its range throws
     * IndexOutOfBoundsException.
     */
    public StockTransferOrderPojo getItemAtPosition(int position) {
        return orderList.get(position);
    }

    private void cancelOrder(View v) {
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
        // The row's order_id text carries the "ID: " header, so the id is taken from the order.
        String orderId = String.valueOf(getItemAtPosition(Integer.valueOf(((TextView) v.getTag(R.id.order_list_position)).getText().toString())).getId());
        String url = RestUtil.cancelOrder(orderId);
        // The app's one queue, on the application context, holds no reference to the activity.
        RequestQueue queue = PashumartOps.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, null, response -> {
            try {
                JSONObject obj = response.getJSONObject("data");
                if (obj.getInt("code") == 0) {
                    // The position is read from the row's text again when the response arrives,
                    // not captured when the click happened.
                    int position = Integer.valueOf(((TextView) v.getTag(R.id.order_list_position)).getText().toString());
                    StockTransferOrderPojo order = getItemAtPosition(position);
                    // Setting status 0 makes any later redraw of this row show cancelled with the
                    // button hidden, matching getView's rule for status 1.
                    order.setStatus(0);

                    for(StockTransferOrderPojo.StockTransferOrderItemPojo item : order.getAddedItems()) {
                        CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());
                        // Adds the transferred quantity back to the catalog count, so a count of 5
                        // with a quantity of 3 becomes 8. A product not in the catalog is skipped.
                        if (cat != null) {
                            cat.setCount(cat.getCount() + item.getQuantity());
                        }
                    }
                    ((TextView) v.getTag(R.id.order_status)).setText(R.string.order_status_cancelled);
                    v.setVisibility(View.INVISIBLE);

                    //Set invalidateCustDetail to true in SellViewModel
                    sellViewModel.setInvalidateCustDetail(true);
                    Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                }
                else {
                    // For a non-zero code only the server's message is shown; the order, catalog
                    // and button stay as they were.
                    Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
            catch (JSONException e) {
                // Raised when the response lacks the data object or its code or msg field.
                Log.d("onResp", "On exception " + e.toString());
                e.printStackTrace();
                Toast.makeText(v.getContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            // Timeouts and lost connections get a fixed network message; any other error shows the
            // generic error text followed by the error's own text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(v.getContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.error_msg) + error.toString(),
                        Toast.LENGTH_LONG).show();
            }
        });

        // The first attempt waits 10000 ms; on timeout Volley retries up to its default count,
        // growing the timeout by the default multiplier, so 10000 ms becomes 20000 ms for the
        // retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}

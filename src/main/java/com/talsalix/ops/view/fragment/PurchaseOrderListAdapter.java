/*
 * Renders purchase orders as list rows, each with a cancel button, and sends the cancel request to
 * the server. getView fills each row from the order at its position. It stores the row's id,
 * position and status TextViews as tags on the button, so cancelOrder needs only the clicked view.
 * On a success reply, the order model, the catalog in the activity-scoped SellViewModel and the
 * row's visible status are all updated in place, and the view model is flagged so the customer
 * detail is fetched again. Failures only show a toast.
 */
package com.talsalix.ops.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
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
import com.talsalix.ops.model.PurchaseOrderPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over purchase orders. Each row shows one order and has a cancel button. If the server
 * accepts the cancel, the order is marked cancelled and its item quantities come off the shared
 * catalog counts, as the purchased stock leaves the store again.
 */
public class PurchaseOrderListAdapter extends ArrayAdapter<PurchaseOrderPojo> {

    private final ArrayList<PurchaseOrderPojo> orderList;
    private final Activity context;
    private final FragmentActivity fragmentActivity;
    /**
     * One formatter instance serves every row. It prints day, month and two-digit year, and only
     * getView uses it.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy");

    public PurchaseOrderListAdapter(Activity context, FragmentActivity fragmentActivity, ArrayList<PurchaseOrderPojo> orderList) {
        // The layout id handed to ArrayAdapter is not what rows show, since getView inflates
        // purchase_order_view itself.
        super(context, R.layout.fragment_purchase, orderList);
        this.fragmentActivity = fragmentActivity;
        this.context = context;
        this.orderList = orderList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call, so the tags and visibility set below never carry
        // over from another order.
        View rowView = context.getLayoutInflater().inflate(R.layout.purchase_order_view, null, true);
        PurchaseOrderPojo order = orderList.get(position);

        TextView positionTag = rowView.findViewById(R.id.order_list_position);
        // The position is written into a TextView so the click handler can read it back through
        // the button's tag and find the order in the list.
        positionTag.setText(String.valueOf(position));
        TextView orderId = rowView.findViewById(R.id.order_id);
        orderId.setText(String.valueOf(order.getId()));

        TextView store = rowView.findViewById(R.id.store);
        store.setText(String.valueOf(order.getStoreName()));

        TextView source = rowView.findViewById(R.id.source);
        source.setText(String.valueOf(order.getSource()));

        TextView orderStatus = rowView.findViewById(R.id.order_status);
        // Status 1 shows as confirmed; any other value, including the 0 set on cancel, shows as
        // cancelled.
        orderStatus.setText(order.getStatus() == 1 ? R.string.order_status_confirm : R.string.order_status_cancelled);

        TextView total = rowView.findViewById(R.id.total);
        // The order total is rounded to a whole number with Math.round, e.g. 1234.5 becomes 1235,
        // while the transport and misc costs below are printed unrounded.
        total.setText(order.getCurrency() + String.valueOf(Math.round(order.getPoTotal())));

        TextView orderDate = rowView.findViewById(R.id.order_date);
        orderDate.setText(String.valueOf(df.format(order.getDate())));

        TextView itemCount = rowView.findViewById(R.id.item_count);
        itemCount.setText(String.valueOf(order.getItemCount()));

        TextView itemPPTotal = rowView.findViewById(R.id.item_pp_total);
        itemPPTotal.setText(context.getResources().getString(R.string.item_pp_total) + ": " + order.getCurrency() + String.valueOf(Math.round(order.getItemPPTotal())));

        TextView transportCost = rowView.findViewById(R.id.transport_cost);
        transportCost.setText(context.getResources().getString(R.string.transport_cost) + ": " + order.getCurrency() + String.valueOf(order.getTransportCost()));

        TextView miscCost = rowView.findViewById(R.id.misc_cost);
        miscCost.setText(context.getResources().getString(R.string.misc_cost) + ": " + order.getCurrency() + String.valueOf(order.getMiscCost()));

        // The resource name is the enum constant's name in lower case with a prefix, so a constant
        // PAY would resolve payment_method_pay. getIdentifier returns 0 when no such string
        // exists, and getString then throws, so every payment method needs a matching string
        // resource.
        int id = context.getResources().getIdentifier("payment_method_" + order.getPaymentMethod().name().toLowerCase(), "string", getContext().getPackageName());
        TextView paymentMethod = rowView.findViewById(R.id.payment_method);
        paymentMethod.setText(context.getResources().getString(R.string.payment_mode_label) + ": " + context.getResources().getString(id));

        AppCompatButton cancelBtn = rowView.findViewById(R.id.cancel_order_btn);
        // The three tags let cancelOrder reach this row's id, position and status views from the
        // clicked button alone.
        cancelBtn.setTag(R.id.order_id, orderId);
        cancelBtn.setTag(R.id.order_list_position, positionTag);
        cancelBtn.setTag(R.id.order_status, orderStatus);
        // Only a confirmed order can be cancelled; a redrawn row of a cancelled one keeps it hidden.
        cancelBtn.setVisibility(order.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        rowView.findViewById(R.id.cancel_order_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelOrder(v);
            }
        });
        return rowView;
    }

    /**
     * Returns the same order getItem would, read straight from the list passed to the constructor.
     */
    public PurchaseOrderPojo getItemAtPosition(int position) {
        return orderList.get(position);
    }

    /**
     * The view model is resolved from the activity, so the catalog and the invalidate flag changed
     * here are the ones other fragments of that activity see.
     */
    private void cancelOrder(View v) {
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
        // The order id is read back from the row's text, so it is the String form of getId.
        String orderId = ((TextView) v.getTag(R.id.order_id)).getText().toString();
        String url = RestUtil.cancelOrder(orderId);
        RequestQueue queue = PashumartOps.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        // A code of 0 in the data object means the server cancelled the order; any
                        // other code only shows the server's msg.
                        if (obj.getInt("code") == 0) {
                            //set the order status to cancelled and take the items out of the catalog stock
                            int position = Integer.valueOf(((TextView) v.getTag(R.id.order_list_position)).getText().toString());
                            PurchaseOrderPojo order = getItemAtPosition(position);
                            order.setStatus(0);
                            for (Iterator<PurchaseOrderPojo.PurchaseOrderItemPojo> iterator = order.getAddedItems().iterator(); iterator.hasNext(); ) {
                                PurchaseOrderPojo.PurchaseOrderItemPojo item = iterator.next();
                                // Each item's quantity is taken off the catalog entry keyed by its
                                // product id; a product not in the catalog is skipped.
                                CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());
                                if (cat != null)
                                    cat.setCount(cat.getCount() - item.getQuantity());
                            }
                            ((TextView) v.getTag(R.id.order_status)).setText(R.string.order_status_cancelled);
                            // Hiding the clicked button stops a second cancel request for the same
                            // row.
                            v.setVisibility(View.INVISIBLE);
                            // Flags the customer detail as stale; Sell fetches it again from the
                            // server the next time its view is created.
                            sellViewModel.setInvalidateCustDetail(true);
                            Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // A reply without a data object, code or msg ends here and only shows the
                        // exception text.
                        Log.d("onResp", "On exception " + e.toString());
                        e.printStackTrace();
                        Toast.makeText(v.getContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    // Timeouts and lost connections get the network message; every other Volley
                    // error shows the generic message with the error's text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(v.getContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.error_msg) + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Each try waits up to 10000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }
}

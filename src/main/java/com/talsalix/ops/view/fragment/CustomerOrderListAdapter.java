/*
 * Renders each order as one row of a customer's order list, showing store and order id, customer,
 * rounded total, order date, reward points, payment method, and confirm and delivery status, and
 * wires a cancel button and a mark-delivered button per row. getView inflates a fresh row each
 * time and stores that row's own views on each button as tags, so the click handlers can find the
 * order id, list position and status widgets. Each handler sends a GET through the shared Volley
 * queue. A reply whose data code is 0 updates the OrderDetailPojo in orderList, patches the row in
 * place and flags SellViewModel to invalidate customer detail; any other reply or error only shows
 * a toast.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOrderListAdapter extends ArrayAdapter<OrderDetailPojo> {
	private final Activity context;
	private final FragmentActivity fragmentActivity;
	/**
	 * The same list is handed to super, so the adapter and getItemAtPosition index the same
	 * objects by row position.
	 */
	private final ArrayList<OrderDetailPojo> orderList;
	/**
	 * Formats with two-digit day, month and year; shared by getView and the mark-delivered reply
	 * handler.
	 */
	private final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy");

	public CustomerOrderListAdapter(final Activity context, final FragmentActivity fragmentActivity, final ArrayList<OrderDetailPojo> orderList) {
		super(context, R.layout.customer_orders, orderList);
		this.fragmentActivity = fragmentActivity;
		this.context = context;
		this.orderList = orderList;
	}



	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is ignored, so tags and
		// listeners are always set on fresh views.
		final View rowView = inflater.inflate(R.layout.customer_order_view, null, true);

		OrderDetailPojo order = orderList.get(position);

		final TextView positionTag = rowView.findViewById(R.id.order_list_position);
		// The position is written as text so the click handlers can parse it back with
		// Integer.valueOf to find the order; it must stay a plain integer.
		positionTag.setText(String.valueOf(position));
		final TextView storeId = rowView.findViewById(R.id.store_id);
		// The trailing hyphen joins the store id to the order id shown next, as in 3-1207.
		storeId.setText(String.valueOf(order.getStoreId()) + "-");
		final TextView orderId = rowView.findViewById(R.id.order_id);
		orderId.setText(String.valueOf(order.getId()));
		final TextView custName = rowView.findViewById(R.id.cust_name);
		custName.setText(order.getCustName() + " (" + order.getCustId() + ")");
		final TextView total = rowView.findViewById(R.id.total);
		// Math.round rounds half up to a long, so a total of 249.5 shows as the currency followed
		// by 250.
		total.setText(order.getCurrency() + String.valueOf(Math.round(order.getSpTotal())));
		final TextView orderDate = rowView.findViewById(R.id.order_date);
		orderDate.setText(df.format(order.getDate()));
		final TextView rewardPtsEarned = rowView.findViewById(R.id.rewardPtsEarned);
		rewardPtsEarned.setText(String.valueOf(order.getRewardPtsEarned()));

		final TextView paymentMethod = rowView.findViewById(R.id.payment_method);
		// Builds a resource name from the enum constant, so CREDIT looks up payment_method_credit.
		// The returned id goes straight to getString, so each constant that reaches here needs a
		// matching string resource.
		int id = context.getResources().getIdentifier("payment_method_"+order.getPaymentMethod().name().toLowerCase(), "string", getContext().getPackageName());
		paymentMethod.setText(context.getResources().getString(id));
		// Only CREDIT and REWARD recolour the text; other methods keep the layout's colour.
		if(order.getPaymentMethod() == OrderDetailPojo.PaymentMethod.CREDIT) {
			paymentMethod.setTextColor(Color.RED);
		} else 	if(order.getPaymentMethod() == OrderDetailPojo.PaymentMethod.REWARD) {
			paymentMethod.setTextColor(Color.GREEN);
		}
		final AppCompatButton markDeliveredBtn = rowView.findViewById(R.id.mark_delivered);
		final CheckBox orderStatus = rowView.findViewById(R.id.order_status);
		final CheckBox deliveryStatus = rowView.findViewById(R.id.delivery_status);
		final CheckBox notDeliveryStatus = rowView.findViewById(R.id.not_delivery_status);
		final TextView deliveryDate = rowView.findViewById(R.id.delivery_date);
		final TextView deliveryLabel = rowView.findViewById(R.id.delivery_label);
		// Both status checkboxes are display-only; only the buttons change state.
		deliveryStatus.setClickable(false);
		orderStatus.setClickable(false);


		// Only status 1 shows as checked and confirmed; a cancel sets the status to 0.
		if (order.getStatus() == 1) {
			orderStatus.setChecked(true);
			orderStatus.setText(R.string.order_status_confirm);
		} else {
			orderStatus.setChecked(false);
			orderStatus.setText(R.string.order_status_cancelled);
		}

		// A delivered row shows the actual date and hides the button, and an undelivered row shows
		// the promised date and the button. A null date leaves the layout's text unchanged.
		if (order.isDelivered()) {
			deliveryStatus.setChecked(true);
			deliveryStatus.setVisibility(View.VISIBLE);
			notDeliveryStatus.setVisibility(View.GONE);
			deliveryLabel.setText(R.string.actual_delivery_date);
			if(order.getActualDeliveryDate() != null)
				deliveryDate.setText(df.format(order.getActualDeliveryDate()));
			// INVISIBLE rather than GONE keeps the button's space in the row.
			markDeliveredBtn.setVisibility(View.INVISIBLE);
		} else {
			deliveryStatus.setChecked(false);
			deliveryStatus.setVisibility(View.GONE);
			notDeliveryStatus.setVisibility(View.VISIBLE);
			deliveryLabel.setText(R.string.promised_delivery_date);
			if(order.getPromisedDeliveryDate() != null)
				deliveryDate.setText(df.format(order.getPromisedDeliveryDate()));
			markDeliveredBtn.setVisibility(View.VISIBLE);
		}
		final AppCompatButton cancelBtn = rowView.findViewById(R.id.cancel_order_btn);
		// CustomerOrders shows this button on expanded rows by role; a cancelled order's stays disabled.
		cancelBtn.setEnabled(order.getStatus() == 1);
		// Tags keyed by view ids carry this row's views to cancelOrder, which reads the order id,
		// the position and the status checkbox from them.
		cancelBtn.setTag(R.id.order_id, orderId);
		cancelBtn.setTag(R.id.order_list_position, positionTag);
		cancelBtn.setTag(R.id.order_status, orderStatus);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder(v);
			}
		});

		// The mark-delivered button carries seven tags, including itself, so its handler can
		// update the whole delivery area of this row.
		markDeliveredBtn.setTag(R.id.order_id, orderId);
		markDeliveredBtn.setTag(R.id.order_list_position, positionTag);
		markDeliveredBtn.setTag(R.id.delivery_status, deliveryStatus);
		markDeliveredBtn.setTag(R.id.not_delivery_status, notDeliveryStatus);
		markDeliveredBtn.setTag(R.id.delivery_label, deliveryLabel);
		markDeliveredBtn.setTag(R.id.delivery_date, deliveryDate);
		markDeliveredBtn.setTag(R.id.mark_delivered, markDeliveredBtn);
		markDeliveredBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markDelivered(v);
			}
		});

		return rowView;
	}


	/**
	 * Reads orderList directly, so a position outside the list throws IndexOutOfBoundsException.
	 */
	public OrderDetailPojo getItemAtPosition(int position){
		return orderList.get(position);
	}

	private void cancelOrder(View v) {
		// The ViewModel is scoped to the fragment activity, so the catalog and the invalidate flag
		// are shared with other users of that activity.
		SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
		TextView orderIdView = (TextView) v.getTag(R.id.order_id);
		String orderId = orderIdView.getText().toString();
		String url = RestUtil.cancelOrder(orderId);
		RequestQueue queue = PashumartOps.getRequestQueue();

		// The reply must hold a data object with code and msg; a missing key throws JSONException,
		// which is caught below and shown as a toast.
		final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				response -> {
					try {
						JSONObject obj = response.getJSONObject("data");
						if(obj.getInt("code") == 0) {
							//cancel this order
							int position = Integer.valueOf(((TextView) v.getTag(R.id.order_list_position)).getText().toString());
							OrderDetailPojo order = getItemAtPosition(position);
							order.setStatus(0);
							//add the qty back to available items
							for (OrderDetailPojo.OrderItemPojo item : order.getAddedItems()) {
								CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());
								// A product not in the catalog is skipped.
								if (cat != null)
									cat.setCount(cat.getCount() + item.getQuantity()); //we are on ui thread here
							}
							//update order status checkbox
							((CheckBox) v.getTag(R.id.order_status)).setText(R.string.order_status_cancelled);
							((CheckBox) v.getTag(R.id.order_status)).setChecked(false);
							//hide the cancel button
							v.setVisibility(View.INVISIBLE);

							// Raised so customer detail elsewhere reloads after the change.
							sellViewModel.setInvalidateCustDetail(true);
							Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						Log.d("onResp", "On exception " + e.toString());
						e.printStackTrace();
						Toast.makeText(v.getContext(), e.toString(), Toast.LENGTH_LONG).show();
					}
				}, error -> {
			// Timeouts and lost connections get a network message; any other error shows the
			// generic message followed by the error text.
			if(error instanceof TimeoutError || error instanceof NoConnectionError) {
				Toast.makeText(v.getContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(v.getContext(), v.getContext().getString(R.string.error_something_went_wrong) + error.toString(), Toast.LENGTH_LONG).show();
			}
		});

		// Starts with a 10000 ms timeout and keeps Volley's default retry count and backoff
		// multiplier.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsObjRequest);
	}

	private void markDelivered(View v) {
		// Follows the same request and reply steps as cancelOrder but changes no catalog counts.
		SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
		TextView orderIdView = (TextView) v.getTag(R.id.order_id);
		String orderId = orderIdView.getText().toString();
		String url = RestUtil.markDelivered(orderId);
		RequestQueue queue = PashumartOps.getRequestQueue();

		final JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
				response -> {
					try {
						JSONObject obj = response.getJSONObject("data");
						if(obj.getInt("code") == 0) {
							int position = Integer.valueOf(((TextView) v.getTag(R.id.order_list_position)).getText().toString());
							OrderDetailPojo order = getItemAtPosition(position);
							// The order object is updated too, so a later getView draws the row as
							// delivered with this date.
							order.setDelivered(true);
							// The actual delivery date is the device's current time, and the row
							// shows that same day.
							order.setActualDeliveryDate(new Date());
							((CheckBox) v.getTag(R.id.delivery_status)).setChecked(true);
							((CheckBox) v.getTag(R.id.delivery_status)).setVisibility(View.VISIBLE);
							((CheckBox) v.getTag(R.id.not_delivery_status)).setChecked(false);
							((CheckBox) v.getTag(R.id.not_delivery_status)).setVisibility(View.INVISIBLE);
							((TextView) v.getTag(R.id.delivery_label)).setText(R.string.actual_delivery_date);
							((TextView) v.getTag(R.id.delivery_date)).setText(df.format(new Date()));
							((AppCompatButton) v.getTag(R.id.mark_delivered)).setVisibility(View.INVISIBLE);
							// Raised so customer detail reloads and shows the delivery.
							sellViewModel.setInvalidateCustDetail(true);
							Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(v.getContext(), obj.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						Log.d("onResp", "On exception " + e.toString());
						e.printStackTrace();
						Toast.makeText(v.getContext(), e.toString(), Toast.LENGTH_LONG).show();
					}
				}, error -> {
			if(error instanceof TimeoutError || error instanceof NoConnectionError) {
				Toast.makeText(v.getContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(v.getContext(), v.getContext().getString(R.string.error_something_went_wrong) + error.toString(), Toast.LENGTH_LONG).show();
			}
		});

		// Same 10000 ms timeout and default retry settings as the cancel request.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsObjRequest);
	}
}

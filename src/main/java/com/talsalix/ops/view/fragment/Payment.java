/*
 * Lets the user review the priced cart, pick a payment method, set a discount and a delivery date,
 * then confirm the order with the server. Every choice is written into the OrderDetailPojo cart of
 * the activity-scoped SellViewModel that NewShop priced, and openCart paints the screen from that
 * cart before any listener is attached. The pay button disables itself and calls confirmPayment.
 * That call sends the cart, stores the server's totals, takes the sold quantities off the catalog
 * counts and moves to OrderDetail; the button is enabled again once the reply or error arrives.
 * getNext7Days feeds the delivery-date spinner from a static cache.
 */
package com.talsalix.ops.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.PaymentBinding;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment extends Fragment {

    private PaymentBinding binding;
    private SellViewModel sellViewModel;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sellViewModel= new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        binding = PaymentBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.pay_action);
        // openCart runs before the radio-group listener is attached, so the radio button it checks
        // does not call setPaymentMethod; the cart keeps the method the server returned.
        openCart();
        binding.rgPaymentMode.setOnCheckedChangeListener(((group, checkedId) -> {
            setPaymentMethod(checkedId);
        }));

        // Each time the view is built, the order defaults to delivered today, which matches the
        // date spinner that openCart disables. Unchecking the delivered switch enables the spinner
        // so a later date can be chosen.
        sellViewModel.getOrderDetail().setDelivered(true);
        sellViewModel.getOrderDetail().setPromisedDeliveryDate(new Date());
        binding.isDeliveredBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sellViewModel.getOrderDetail().setDelivered(isChecked);
                if (isChecked) {
                    binding.ldrDelDate.setEnabled(false);
                } else {
                    binding.ldrDelDate.setEnabled(true);
                }
            }
        });
        // Only the discount is stored on the cart; the payable figure is worked out here from
        // spTotal and is shown but not written back. With an spTotal of 500.4 and a discount of
        // 50, payable is 450.4 and the screen shows 450; a discount of 600 would be refused.
        binding.applyDiscount.setOnClickListener(v -> {
            OrderDetailPojo orderDetail = sellViewModel.getOrderDetail();
            String discountText = binding.etDiscount.getText().toString();
            // Text that is not a number marks the field and leaves the cart's discount as it was.
            int discount = 0;
            try {
               // Empty text, or anything that is not a whole number, throws NumberFormatException.
               discount = Integer.parseInt(discountText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                binding.etDiscount.setError("Invalid discount");
                return;
            }
            float payable = orderDetail.getSpTotal() - discount;
            if (payable < 0) {
                binding.etDiscount.setError("Discount is more than payable amount");
            } else {
                String currency = orderDetail.getCurrency();
                orderDetail.setDiscount(discount);
                binding.tvDiscountVal.setText("-" + currency + discountText);
                binding.tvPayableVal.setText(currency + Math.round(payable));
            }
        });

        // The position counts days from today, matching the labels from getNext7Days: position 0
        // is today and position 2 is two days later.
        binding.ldrDelDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Date date = new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.DATE, position);
                sellViewModel.getOrderDetail().setPromisedDeliveryDate(c.getTime());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // control may not go here
            }
        });
        binding.btnPay.setOnClickListener(v -> {
            // The reply and error handlers in confirmPayment enable the button again.
            binding.btnPay.setEnabled(false); // We disable pay button after first click to prevent duplicate request
            confirmPayment();
        });

        return binding.getRoot();
    }

    /**
     * Maps the checked radio id to a payment method; any other id leaves the cart's method
     * unchanged.
     */
    private void setPaymentMethod(int id) {
        if (id == R.id.rb_credit) {
            sellViewModel.getOrderDetail().setPaymentMethod(OrderDetailPojo.PaymentMethod.CREDIT);
        } else if (id == R.id.rb_prepaid) {
            sellViewModel.getOrderDetail().setPaymentMethod(OrderDetailPojo.PaymentMethod.PREPAID);
        } else if (id == R.id.rb_reward) {
            sellViewModel.getOrderDetail().setPaymentMethod(OrderDetailPojo.PaymentMethod.REWARD);
        }
    }

    /**
     * Fills every view from the cart without calling the server, and sets the loader and the pay
     * button to their idle state.
     */
    private void openCart(){
        OrderDetailPojo orderDetail = sellViewModel.getOrderDetail();
        String currency = orderDetail.getCurrency();

        binding.pbLoader.setVisibility(View.GONE);
        binding.btnPay.setEnabled(true);

        ArrayList<OrderDetailPojo.OrderItemPojo> items = new ArrayList<>(orderDetail.getAddedItems());
        CustomerOrderItemListAdapter adapter = new CustomerOrderItemListAdapter(getActivity(), requireActivity(), items);
        binding.cartItemList.setAdapter(adapter);
        Utils.setListViewHeightBasedOnChildren(binding.cartItemList, 125);

        binding.tvTotalVal.setText(currency + String.valueOf(Math.round(orderDetail.getSpTotal())));
        binding.tvCreditBalVal.setText("-" + currency + String.valueOf(Math.round(orderDetail.getCreditBalUsed())));
        binding.tvRewardVal.setText("-" + currency + String.valueOf(orderDetail.getRewardPtsUsed()));
        // The current discount appears only as the hint, so the field starts empty, and applying
        // with nothing typed is refused as invalid.
        binding.etDiscount.setHint(String.valueOf(orderDetail.getDiscount()));
        binding.tvDiscountVal.setText("-" + currency + String.valueOf(orderDetail.getDiscount()));
        String payableStr = currency + String.valueOf(orderDetail.getPayable());
        binding.tvPayableVal.setText(payableStr);

        // The spinner labels come from the shared static array, so position i is i days after
        // today.
        ArrayAdapter<String> next7DaysAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, getNext7Days());
        next7DaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.ldrDelDate.setEnabled(false); // if marked Delivered, set delivery date disable
        binding.ldrDelDate.setAdapter(next7DaysAdapter);

        // The earned-points text is set only when the count is positive; otherwise the view keeps
        // the text it already has.
        if (orderDetail.getRewardPtsEarned() > 0) {
            binding.tvRewardEarned.setText(orderDetail.getRewardPtsEarned() + " " +
                    getResources().getString(R.string.reward_to_be_earned_msg));
        }
        // A reward order shows the points used in the header and offers only the reward option.
        // Otherwise the payable amount is shown and credit or prepaid is offered, with credit
        // preselected unless the cart is already PREPAID.
        if (orderDetail.isRewardOrder()){
            binding.tvPayableValHdr.setText(String.valueOf(orderDetail.getRewardPtsUsed()));
            binding.rbReward.setVisibility(View.VISIBLE);
            binding.rbCredit.setVisibility(View.GONE);
            binding.rbPrepaid.setVisibility(View.GONE);
            binding.rbReward.setChecked(true);
        } else {
            binding.tvPayableValHdr.setText(payableStr);
            binding.rbReward.setVisibility(View.GONE);
            binding.rbCredit.setVisibility(View.VISIBLE);
            binding.rbPrepaid.setVisibility(View.VISIBLE);
            if (OrderDetailPojo.PaymentMethod.PREPAID == orderDetail.getPaymentMethod()) {
                binding.rbPrepaid.setChecked(true);
            } else {
                binding.rbCredit.setChecked(true);
            }
        }
    }

    /**
     * Sends the cart through the same RestUtil.cart call as NewShop.goToCart, with 1 as the last
     * argument. The body must carry a "data" object whose integer "code" selects the outcome.
     */
    private void confirmPayment() {
        String url;
        try {
            url = RestUtil.cart(sellViewModel.getCustDetail().getCustId(), RestUtil.getTxnId(), sellViewModel.getOrderDetail(), 1);
        } catch (Exception e) {
            Log.e("onResp", "On exception " + e.toString());
            e.printStackTrace();
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
            return;
        }

        RequestQueue queue = PashumartOps.getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, response -> {
            try {
                JSONObject resp = response.getJSONObject("data");
                int code = resp.getInt("code");
                if (code == 0) {
                    // Discount and reward points used are not read from this reply, so they keep
                    // the values the cart already had.
                    OrderDetailPojo cart = sellViewModel.getOrderDetail();
                    cart.setMrpTotal((float) resp.getDouble("mrpTotal"));
                    cart.setSpTotal((float) resp.getDouble("spTotal"));
                    cart.setCreditBalUsed(resp.getInt("creditBalUsed"));
                    cart.setPayable(resp.getInt("payable"));
                    cart.setRewardBal(resp.getInt("rewardBal"));
                    cart.setReewardTotal(resp.getInt("rewardTotal"));
                    cart.setRewardPtsEarned(resp.getInt("rewardPtsEarned"));
                    cart.setCreditBal(resp.getInt("creditBal"));
                    cart.setLendingAmount(resp.getInt("lendingAmount"));
                    cart.setBalanceDue(resp.getInt("balanceDue"));
                    cart.setPaymentMethod(OrderDetailPojo.PaymentMethod.valueOf(resp.getString("paymentMode")));
                    // Reduce balance from catalog
                    Iterator<OrderDetailPojo.OrderItemPojo> items = cart.getAddedItems().iterator();
                    while (items.hasNext()){
                        OrderDetailPojo.OrderItemPojo item = items.next();
                        CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());
                        cat.setCount(cat.getCount() - item.getQuantity());
                    }
                    // Set only on success, after the catalog counts have been reduced.
                    sellViewModel.setInvalidateCustDetail(true);
                    // The screen moves on only if the user has not left it meanwhile.
                    if (getContext() != null)
                        Navigation.findNavController(binding.getRoot()).navigate(R.id.pay_to_order_detail);
                } else if (code == 1017) {
                    if (getContext() != null)
                        Toast.makeText(getActivity(), R.string.exceeded_lending_limit_msg, Toast.LENGTH_LONG).show();
                } else {
                    if (getContext() != null)
                        Toast.makeText(getActivity(), resp.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException | IllegalArgumentException e) {
                Log.d("onResp", "On exception " + e.toString());
                e.printStackTrace();
                if (getContext() != null)
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            }
            // Runs after every reply, whether it succeeded, was refused or failed to parse, so a
            // refused order can be paid again.
            binding.btnPay.setEnabled(true);
        }, error -> {
            // When the fragment has detached, nothing is shown and the button is left alone.
            if (getContext() == null) return;
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), PashumartOps.getAppContext().getString(R.string.error_msg) + error.toString(), Toast.LENGTH_LONG).show();
            }
            binding.btnPay.setEnabled(true);
        });
        // 10000 ms is the initial socket timeout. Volley's default retry count and backoff
        // multiplier still apply, so Volley retries a timed-out request before the error handler
        // runs.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        queue.add(jsonObjectRequest);
    }

    /**
     * Shared by every Payment instance and filled lazily by getNext7Days; it holds seven formatted
     * days, starting with today.
     */
    private static String[] next7Days = new String[7];
    /**
     * Rebuilds the array only when its first entry is missing or differs from today's label, so
     * repeated calls on the same day reuse the same strings. After midnight, the next call shifts
     * all seven labels forward. The same array object is returned every time.
     */
    private static String[] getNext7Days() {
        // The pattern gives a short weekday, a two-digit day, a short month and a two-digit year
        // in the default locale, so the comparison with today works on whole days.
        SimpleDateFormat df = new SimpleDateFormat("E, dd MMM yy");
        Date date = new Date();
        String today = df.format(date);
        if (next7Days[0] == null || !next7Days[0].equals(today)) {
            Log.i("PAYMENT", "getNext7Days: Refreshing next 7 days");
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Label i is today plus i days, the same offset that onItemSelected adds for position
            // i.
            for (int  i= 0; i < 7; i++) {
                date = c.getTime();
                next7Days[i] = df.format(date);
                c.add(Calendar.DATE, 1);
            }
        }
        return next7Days;
    }
}

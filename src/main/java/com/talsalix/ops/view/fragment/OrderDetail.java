/*
 * Shows the confirmed order after payment, reading every figure from the cart in the
 * activity-scoped SellViewModel that Payment filled from the server reply. onCreateView hides the
 * up arrow and fills the screen. It also wires the home button back to the sell destination and
 * vibrates the device for 500 ms.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.talsalix.ops.R;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.OrderDetailBinding;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

public class OrderDetail extends Fragment{
    OrderDetailBinding binding;
    SellViewModel sellViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        binding = OrderDetailBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.order_detail_label);
        // Reads the cart as Payment left it; nothing here calls the server.
        openOrderConfirmation();
        binding.btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to the sell destination by its id rather than popping the back stack.
                Navigation.findNavController(v).navigate(R.id.sell);
            }
        });
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        return binding.getRoot();
    }

    private void openOrderConfirmation() {
        OrderDetailPojo orderDetail = sellViewModel.getOrderDetail();
        String currency = orderDetail.getCurrency();

        // The reward line appears only when the count of points earned is positive; zero hides it.
        if (sellViewModel.getOrderDetail().getRewardPtsEarned() > 0) {
            binding.tvRewardMsg.setText(orderDetail.getRewardPtsEarned() + " " + this.getString(R.string.reward_earned_msg));
            binding.tvRewardMsg.setVisibility(View.VISIBLE);
        } else {
            binding.tvRewardMsg.setVisibility(View.GONE);
        }
        // Credit shows with a leading plus and the balance due with a leading minus; with currency
        // "$" and a balance due of 120, the text is "-$120".
        binding.tvCreditBalVal.setText("+" + currency + String.valueOf(orderDetail.getCreditBal()));
        binding.tvRewardBalVal.setText(String.valueOf(orderDetail.getRewardBal()));
        binding.tvBalDueVal.setText("-" + currency + String.valueOf(orderDetail.getBalanceDue()));

        // The items are copied into a new ArrayList before reaching the adapter, so the adapter
        // does not hold the cart's own collection.
        ArrayList<OrderDetailPojo.OrderItemPojo> items = new ArrayList<>(orderDetail.getAddedItems());
        CustomerOrderItemListAdapter adapter = new CustomerOrderItemListAdapter(getActivity(), requireActivity(), items);
        binding.cartItemList.setAdapter(adapter);
        Utils.setListViewHeightBasedOnChildren(binding.cartItemList, 125);
        // The total is rounded to whole units, so 499.6 shows as 500; the other figures are
        // printed as the cart holds them.
        binding.tvTotalVal.setText(currency + String.valueOf(Math.round(orderDetail.getSpTotal())));
        binding.tvRewardUsedVal.setText("-" + currency + String.valueOf(orderDetail.getRewardPtsUsed()));
        binding.tvCreditUsedVal.setText("-" + currency + String.valueOf(orderDetail.getCreditBalUsed()));
        binding.tvDiscountVal.setText("-" + currency + String.valueOf(orderDetail.getDiscount()));
        binding.tvPayableVal.setText(currency + String.valueOf(orderDetail.getPayable()));
    }
}

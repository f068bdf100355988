/*
 * Customer lookup screen of the selling flow. A 10-character mobile is sent to
 * SellViewModel.checkForCustomer, and two LiveData streams from that view model drive the view:
 * one carries the call's result code, the other whether the check button may be pressed. On
 * success, the cached customer detail fills the balances panel and decides which action buttons
 * show. The other buttons navigate to new-sale, refer, credit-balance, customer-orders and
 * add-or-edit screens, passing the mobile or customer id in a Bundle where needed. Creating the
 * view also resets the order detail, so each visit starts a new order.
 */
package com.talsalix.ops.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.SellBinding;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

public class Sell extends Fragment {
    private SellBinding sellBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sellBinding = SellBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.customer_details_label);

        SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);

        //reset order details to empty bucket
        sellViewModel.setOrderDetail(new OrderDetailPojo());

        // The dispenser id shown is fixed at 1.
        sellBinding.tvDispenserId.setText("1");

        sellBinding.btnCheck.setOnClickListener(v -> {

            Utils.hideSoftKeyboard(getActivity(), v);
            /*
            fetch customer details for the given mobile #
             */

            String mobile = sellBinding.etPhone.getText().toString();
            // Exactly ten characters are required and the text is not trimmed, so a number with a
            // stray space is rejected.
            if (mobile.length() == 10)
                sellViewModel.checkForCustomer(mobile);
            else
                sellBinding.etPhone.setError(getString(R.string.enter_valid_num_msg));
        });
        sellViewModel.getCallStatus().observe(getViewLifecycleOwner(), status -> {
            // 0 = success, 4 = mobile not found, 3 = timeout, other = failure
            sellBinding.addCustBtn.setVisibility(View.GONE);
            if (status == 0) {
                // LiveData delivers its latest value to a new observer, so when the view is
                // recreated a stored 0 redraws the detail at once.
                updateCustomerDetailView(sellViewModel.getCustDetail());
            } else if (status == 4) {
                sellBinding.tvErrorMsg.setText(getString(R.string.mobile_not_found_msg));
                sellBinding.tvErrorMsg.setVisibility(View.VISIBLE);
                sellBinding.addCustBtn.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the panel's space in the layout while its
                // contents are hidden.
                sellBinding.clCustDetail.setVisibility(View.INVISIBLE);
            } else if (status == 3) {
                sellBinding.tvErrorMsg.setText(getString(R.string.api_timeout_msg));
                sellBinding.tvErrorMsg.setVisibility(View.VISIBLE);
                sellBinding.clCustDetail.setVisibility(View.INVISIBLE);
            } else {
                sellBinding.tvErrorMsg.setText(getString(R.string.generic_rest_api_failure_msg));
                sellBinding.tvErrorMsg.setVisibility(View.VISIBLE);
                sellBinding.clCustDetail.setVisibility(View.INVISIBLE);
            }
        });
        sellViewModel.getButtonStatus().observe(getViewLifecycleOwner(), enabled -> {
            // While the flag is false, the loader shows and the check button is disabled, so no
            // second lookup can be started from here.
            if (enabled) {
                sellBinding.pbLoader.setVisibility(View.GONE);
                sellBinding.btnCheck.setEnabled(true);
            } else {
                sellBinding.pbLoader.setVisibility(View.VISIBLE);
                sellBinding.btnCheck.setEnabled(false);
            }
        });

        //new shop click
        sellBinding.btnNewSell.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            Navigation.findNavController(v).navigate(R.id.action_sell_to_newShop);
        });

        //claim reward
        sellBinding.claimRewardBtn.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            // REWARD is set on the order detail created above, which is shared through the
            // activity-scoped view model before the new-sale screen opens.
            sellViewModel.getOrderDetail().setPaymentMethod(OrderDetailPojo.PaymentMethod.REWARD);
            Navigation.findNavController(v).navigate(R.id.action_sell_to_newShop);
        });

        //refer n earn
        sellBinding.referNEarnBtn.setOnClickListener(v -> {

            Utils.hideSoftKeyboard(getActivity(), v);
            // The refer screen takes no arguments; it reads the referrer from the shared view
            // model.
            Navigation.findNavController(v).navigate(R.id.referCustomer);
        });

        //sending credit balance request
        sellBinding.custCreditBtn.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            Navigation.findNavController(v).navigate(R.id.credit_balance);
        });
        /*
        sending balance due reminder msg via whatsapp
         */
        sellBinding.balDueRemindBtn.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            balanceDueReminder(sellViewModel.getCustDetail());
        });
        /*
        opens customer edit screen
         */
        sellBinding.custProfileEdit.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            // The mobile comes from the phone field, which updateCustomerDetailView sets to the
            // loaded customer's number.
            String mobile = sellBinding.etPhone.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "EDIT");
            bundle.putString("MOBILE", mobile);
            Navigation.findNavController(v).navigate(R.id.add_or_edit_cust, bundle);
        });
        sellBinding.custOrders.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            Bundle bundle = new Bundle();
            // A customer must be loaded here, since getCustDetail is not null-checked.
            bundle.putInt("custId", sellViewModel.getCustDetail().getCustId());
            Navigation.findNavController(v).navigate(R.id.action_sell_to_customerOrders, bundle);
        });
        /*
        add new customer on button push
         */
        sellBinding.addCustBtn.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(getActivity(), v);
            String mobile = sellBinding.etPhone.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "ADD");
            bundle.putString("MOBILE", mobile);
            Navigation.findNavController(v).navigate(R.id.add_or_edit_cust, bundle);
        });
        // When the invalidate flag is set, for example after a purchase order is cancelled, the
        // customer is fetched again by the stored mobile. Otherwise any cached detail is redrawn
        // without a server call.
        if (sellViewModel.isInvalidateCustDetail() && sellViewModel.getCustDetail() != null && sellViewModel.getCustDetail().getCustMobile() != null) {
            sellViewModel.checkForCustomer(sellViewModel.getCustDetail().getCustMobile());
        } else if (sellViewModel.getCustDetail() != null) {
            updateCustomerDetailView(sellViewModel.getCustDetail());
        }

        sellBinding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the phone field hides the keyboard.
                if (!hasFocus) {
                    Utils.hideSoftKeyboard(Sell.this.getActivity(), v);
                }
            }
        });
        return sellBinding.getRoot();
    }

    private void updateCustomerDetailView(CustDetailPoJo custDetailPoJo) {
        // The phone field is overwritten with the customer's stored number, so it matches what the
        // edit and add buttons pass on.
        sellBinding.etPhone.setText(custDetailPoJo.getCustMobile());
        sellBinding.tvCustId.setText("(" + custDetailPoJo.getCustId() + ")");
        sellBinding.tvCustName.setText(custDetailPoJo.getCustName());
        sellBinding.tvCustMobileNum.setText(custDetailPoJo.getCustMobile());
        // Linkify turns the shown number into a tappable link, such as one that dials it.
        Linkify.addLinks(sellBinding.tvCustMobileNum, Linkify.ALL);
        sellBinding.tvCustType.setText(custDetailPoJo.getCustomerType().name());
        /*
        show balances
         */
        sellBinding.tvPurchaseBalVal.setText("₹" + String.valueOf(custDetailPoJo.getPurchaseBal()));
        sellBinding.tvCreditBalVal.setText("₹" + String.valueOf(custDetailPoJo.getCreditBalance()));
        sellBinding.tvLendingLimitVal.setText("₹" + String.valueOf(custDetailPoJo.getLendingLimit()));
        // Balance due is shown with a leading minus before the rupee sign; the reward values carry
        // no currency.
        sellBinding.tvBalanceDueVal.setText("-₹" + String.valueOf(custDetailPoJo.getBalanceDue()));
        sellBinding.tvRewardBalVal.setText(String.valueOf(custDetailPoJo.getRewardBalance()));
        sellBinding.tvRewardTotalVal.setText(String.valueOf(custDetailPoJo.getRewardTotal()));

        /*
        bal due > 0, we show the balance due reminder button
        reward bal > 0 then claim reward
         */
        if (custDetailPoJo.getRewardBalance() > 0)
            sellBinding.claimRewardBtn.setVisibility(View.VISIBLE);
        else
            sellBinding.claimRewardBtn.setVisibility(View.INVISIBLE);

        // The reminder button shows only while a positive balance is due; INVISIBLE keeps its
        // space in the layout.
        if (custDetailPoJo.getBalanceDue() > 0)
            sellBinding.balDueRemindBtn.setVisibility(View.VISIBLE);
        else
            sellBinding.balDueRemindBtn.setVisibility(View.INVISIBLE);


        // Showing the panel and hiding the error text leaves the screen in the success state after
        // any earlier failure.
        sellBinding.clCustDetail.setVisibility(View.VISIBLE);
        sellBinding.tvErrorMsg.setVisibility(View.INVISIBLE);


    }

    /*
    opens whatsapp with prefilled msg for given mobile #
     */
    public void balanceDueReminder(CustDetailPoJo cust) {
        try {
            // The intent is pinned to the WhatsApp package, so only that app can handle it.
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setPackage("com.whatsapp");
            // The reminder text fills the resource's placeholders with the name, the balance due
            // and the due date, in that order.
            String msg = getResources().getString(R.string.bal_due_reminder_msg, cust.getCustName(), cust.getBalanceDue(), cust.getDueDate());
            // The fixed +91 prefix is put before the stored mobile, and RestUtil turns the number
            // and text into the URI the intent opens.
            sendIntent.setData(Uri.parse(RestUtil.balanceDueReminderMsg("+91" + cust.getCustMobile(), msg)));
            startActivity(sendIntent);
        } catch (Exception e) {
            // Any failure, including ActivityNotFoundException from startActivity when WhatsApp is
            // absent, is only printed; the user sees nothing.
            e.printStackTrace();
        }
    }
}

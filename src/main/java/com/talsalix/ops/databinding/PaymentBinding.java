/*
 * Holds typed references to the 29 views that R.layout.payment must contain, plus its
 * ConstraintLayout root. Control enters through inflate, which builds the view tree from that
 * layout, attaches it to a parent only on request and then hands the root to bind. bind can also
 * be called on its own with a tree inflated elsewhere. bind looks up every id in a fixed order and
 * either returns a complete instance or throws, so the private constructor is reached only with
 * all 30 references present. After that the instance has no mutable state, because every field is
 * final and set once.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class PaymentBinding implements ViewBinding {
    /**
     * The layout's top view. getRoot returns it, and every other field refers to a view found
     * under it by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is assigned once in the constructor. bind checks every lookup for null
     * before constructing, so none of these fields is null on any instance this class hands out.
     */
    @NonNull
    public final AppCompatButton applyDiscount;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final ListView cartItemList;

    @NonNull
    public final EditText etDiscount;

    @NonNull
    public final TextView invoiceLabel;

    @NonNull
    public final SwitchMaterial isDeliveredBtn;

    @NonNull
    public final TextView itemListLabel;

    @NonNull
    public final AppCompatSpinner ldrDelDate;

    @NonNull
    public final TextView paymentModeHdr;

    @NonNull
    public final ProgressBar pbLoader;

    @NonNull
    public final TextView promDelDtLabel;

    @NonNull
    public final RadioButton rbCredit;

    @NonNull
    public final RadioButton rbPrepaid;

    @NonNull
    public final RadioButton rbReward;

    @NonNull
    public final RadioGroup rgPaymentMode;

    @NonNull
    public final ScrollView svSelectedItemDetail;

    @NonNull
    public final TextView tvCreditBalLabel;

    @NonNull
    public final TextView tvCreditBalVal;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvDiscountLabel;

    @NonNull
    public final TextView tvDiscountVal;

    @NonNull
    public final TextView tvPayableLabel;

    @NonNull
    public final TextView tvPayableVal;

    @NonNull
    public final TextView tvPayableValHdr;

    @NonNull
    public final TextView tvRewardEarned;

    @NonNull
    public final TextView tvRewardLabel;

    @NonNull
    public final TextView tvRewardVal;

    @NonNull
    public final TextView tvTotalLabel;

    @NonNull
    public final TextView tvTotalVal;

    /**
     * Private, so bind is the only path to an instance. Seventeen parameters share the type
     * TextView and three share RadioButton, so swapping two of them here or in the call inside
     * bind still compiles but wires a field to the wrong view. The order here and in that call
     * must match.
     */
    private PaymentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton applyDiscount,
            @NonNull Button btnPay, @NonNull ListView cartItemList, @NonNull EditText etDiscount,
            @NonNull TextView invoiceLabel, @NonNull SwitchMaterial isDeliveredBtn,
            @NonNull TextView itemListLabel, @NonNull AppCompatSpinner ldrDelDate,
            @NonNull TextView paymentModeHdr, @NonNull ProgressBar pbLoader,
            @NonNull TextView promDelDtLabel, @NonNull RadioButton rbCredit, @NonNull RadioButton rbPrepaid,
            @NonNull RadioButton rbReward, @NonNull RadioGroup rgPaymentMode,
            @NonNull ScrollView svSelectedItemDetail, @NonNull TextView tvCreditBalLabel,
            @NonNull TextView tvCreditBalVal, @NonNull TextView tvDiscount,
            @NonNull TextView tvDiscountLabel, @NonNull TextView tvDiscountVal,
            @NonNull TextView tvPayableLabel, @NonNull TextView tvPayableVal,
            @NonNull TextView tvPayableValHdr, @NonNull TextView tvRewardEarned,
            @NonNull TextView tvRewardLabel, @NonNull TextView tvRewardVal,
            @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalVal) {
        this.rootView = rootView;
        this.applyDiscount = applyDiscount;
        this.btnPay = btnPay;
        this.cartItemList = cartItemList;
        this.etDiscount = etDiscount;
        this.invoiceLabel = invoiceLabel;
        this.isDeliveredBtn = isDeliveredBtn;
        this.itemListLabel = itemListLabel;
        this.ldrDelDate = ldrDelDate;
        this.paymentModeHdr = paymentModeHdr;
        this.pbLoader = pbLoader;
        this.promDelDtLabel = promDelDtLabel;
        this.rbCredit = rbCredit;
        this.rbPrepaid = rbPrepaid;
        this.rbReward = rbReward;
        this.rgPaymentMode = rgPaymentMode;
        this.svSelectedItemDetail = svSelectedItemDetail;
        this.tvCreditBalLabel = tvCreditBalLabel;
        this.tvCreditBalVal = tvCreditBalVal;
        this.tvDiscount = tvDiscount;
        this.tvDiscountLabel = tvDiscountLabel;
        this.tvDiscountVal = tvDiscountVal;
        this.tvPayableLabel = tvPayableLabel;
        this.tvPayableVal = tvPayableVal;
        this.tvPayableValHdr = tvPayableValHdr;
        this.tvRewardEarned = tvRewardEarned;
        this.tvRewardLabel = tvRewardLabel;
        this.tvRewardVal = tvRewardVal;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalVal = tvTotalVal;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
     * layout's root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes have no parent to build LayoutParams
     * from. The tree is left detached, and the caller must add getRoot to a container itself.
     */
    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it receives addView. When
     * false, parent may be null and is used only during inflation.
     */
    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The inflater still uses parent to
        // build LayoutParams of the matching type, and it returns the layout's own root. With true
        // it would return parent instead, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.payment, parent, false);
        if (attachToParent) {
            // Attaches after inflation, keeping the LayoutParams built above.
            parent.addView(root);
        }
        // All lookups and the null checks happen in bind, so both inflate paths share its failure
        // behaviour.
        return bind(root);
    }

    /**
     * Works on any tree, not only one from inflate. rootView must be a ConstraintLayout and must
     * contain all 29 ids, each with a view of the declared class. findViewById also matches
     * rootView itself, and when an id occurs twice it returns the first match found.
     */
    @NonNull
    public static PaymentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Example: if apply_discount and btn_pay are found but cart_item_list is not, id holds
        // R.id.cart_item_list at the break, and the thrown message names that entry. The 26 later
        // lookups never run, so a second missing view such as tv_total_val is reported only once
        // the first is present.
        missingId: {
            // id is set before each lookup so that, on a break, it still names the view that was
            // just searched for.
            id = R.id.apply_discount;
            // The result is cast to the declared type on assignment. A view with this id but of
            // another class therefore throws ClassCastException here instead of being reported as
            // missing.
            AppCompatButton applyDiscount = rootView.findViewById(id);
            if (applyDiscount == null) {
                break missingId;
            }

            id = R.id.btn_pay;
            Button btnPay = rootView.findViewById(id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.cart_item_list;
            ListView cartItemList = rootView.findViewById(id);
            if (cartItemList == null) {
                break missingId;
            }

            id = R.id.et_discount;
            EditText etDiscount = rootView.findViewById(id);
            if (etDiscount == null) {
                break missingId;
            }

            id = R.id.invoice_label;
            TextView invoiceLabel = rootView.findViewById(id);
            if (invoiceLabel == null) {
                break missingId;
            }

            id = R.id.is_delivered_btn;
            SwitchMaterial isDeliveredBtn = rootView.findViewById(id);
            if (isDeliveredBtn == null) {
                break missingId;
            }

            id = R.id.item_list_label;
            TextView itemListLabel = rootView.findViewById(id);
            if (itemListLabel == null) {
                break missingId;
            }

            id = R.id.ldr_del_date;
            AppCompatSpinner ldrDelDate = rootView.findViewById(id);
            if (ldrDelDate == null) {
                break missingId;
            }

            id = R.id.payment_mode_hdr;
            TextView paymentModeHdr = rootView.findViewById(id);
            if (paymentModeHdr == null) {
                break missingId;
            }

            id = R.id.pb_loader;
            ProgressBar pbLoader = rootView.findViewById(id);
            if (pbLoader == null) {
                break missingId;
            }

            id = R.id.prom_del_dt_label;
            TextView promDelDtLabel = rootView.findViewById(id);
            if (promDelDtLabel == null) {
                break missingId;
            }

            // The three radio buttons are looked up from rootView directly rather than through
            // rgPaymentMode, so each is found wherever it sits under the root.
            id = R.id.rb_credit;
            RadioButton rbCredit = rootView.findViewById(id);
            if (rbCredit == null) {
                break missingId;
            }

            id = R.id.rb_prepaid;
            RadioButton rbPrepaid = rootView.findViewById(id);
            if (rbPrepaid == null) {
                break missingId;
            }

            id = R.id.rb_reward;
            RadioButton rbReward = rootView.findViewById(id);
            if (rbReward == null) {
                break missingId;
            }

            id = R.id.rg_payment_mode;
            RadioGroup rgPaymentMode = rootView.findViewById(id);
            if (rgPaymentMode == null) {
                break missingId;
            }

            id = R.id.sv_selected_item_detail;
            ScrollView svSelectedItemDetail = rootView.findViewById(id);
            if (svSelectedItemDetail == null) {
                break missingId;
            }

            id = R.id.tv_credit_bal_label;
            TextView tvCreditBalLabel = rootView.findViewById(id);
            if (tvCreditBalLabel == null) {
                break missingId;
            }

            id = R.id.tv_credit_bal_val;
            TextView tvCreditBalVal = rootView.findViewById(id);
            if (tvCreditBalVal == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = rootView.findViewById(id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tv_discount_label;
            TextView tvDiscountLabel = rootView.findViewById(id);
            if (tvDiscountLabel == null) {
                break missingId;
            }

            id = R.id.tv_discount_val;
            TextView tvDiscountVal = rootView.findViewById(id);
            if (tvDiscountVal == null) {
                break missingId;
            }

            id = R.id.tv_payable_label;
            TextView tvPayableLabel = rootView.findViewById(id);
            if (tvPayableLabel == null) {
                break missingId;
            }

            id = R.id.tv_payable_val;
            TextView tvPayableVal = rootView.findViewById(id);
            if (tvPayableVal == null) {
                break missingId;
            }

            id = R.id.tv_payable_val_hdr;
            TextView tvPayableValHdr = rootView.findViewById(id);
            if (tvPayableValHdr == null) {
                break missingId;
            }

            id = R.id.tv_reward_earned;
            TextView tvRewardEarned = rootView.findViewById(id);
            if (tvRewardEarned == null) {
                break missingId;
            }

            id = R.id.tv_reward_label;
            TextView tvRewardLabel = rootView.findViewById(id);
            if (tvRewardLabel == null) {
                break missingId;
            }

            id = R.id.tv_reward_val;
            TextView tvRewardVal = rootView.findViewById(id);
            if (tvRewardVal == null) {
                break missingId;
            }

            id = R.id.tv_total_label;
            TextView tvTotalLabel = rootView.findViewById(id);
            if (tvTotalLabel == null) {
                break missingId;
            }

            id = R.id.tv_total_val;
            TextView tvTotalVal = rootView.findViewById(id);
            if (tvTotalVal == null) {
                break missingId;
            }

            // Reached only after all 29 lookups succeed. The cast throws ClassCastException if the
            // root is not a ConstraintLayout, so a wrong root class surfaces only when every child
            // id is present.
            return new PaymentBinding((ConstraintLayout) rootView, applyDiscount, btnPay, cartItemList,
                    etDiscount, invoiceLabel, isDeliveredBtn, itemListLabel, ldrDelDate,
                    paymentModeHdr, pbLoader, promDelDtLabel, rbCredit, rbPrepaid, rbReward,
                    rgPaymentMode, svSelectedItemDetail, tvCreditBalLabel, tvCreditBalVal, tvDiscount,
                    tvDiscountLabel, tvDiscountVal, tvPayableLabel, tvPayableVal, tvPayableValHdr,
                    tvRewardEarned, tvRewardLabel, tvRewardVal, tvTotalLabel, tvTotalVal);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and throws Resources.NotFoundException if the
        // id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so no caller ever holds a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

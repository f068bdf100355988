/*
 * Holds typed references for the order detail layout: a home button, a list for cart items and
 * twenty-three text views. Nine of those text views are named as Label/Val pairs, and five stand
 * alone. Both inflate methods load the layout and pass its root to bind, which can also take a
 * view inflated elsewhere. bind makes twenty-five lookups in a fixed order and calls the
 * constructor only after all of them succeed. The first id that finds nothing ends the search and
 * is named in a NullPointerException. Once an instance exists, its fields are final and non-null,
 * and getRoot returns the view that bind was given.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class OrderDetailBinding implements ViewBinding {
  /**
   * The same view bind received, cast to ConstraintLayout, so getRoot hands it back without
   * further checks.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHome;

  /**
   * bind only finds this ListView and sets no adapter, so whatever fills it must be attached by
   * the caller.
   */
  @NonNull
  public final ListView cartItemList;

  @NonNull
  public final TextView invoiceLabel;

  @NonNull
  public final TextView itemListLabel;

  /**
   * Each Label field and its matching Val field are separate lookups; nothing here links them, so
   * a caller updating a value leaves its label as the layout set it.
   */
  @NonNull
  public final TextView tvBalDueLabel;

  @NonNull
  public final TextView tvBalDueVal;

  @NonNull
  public final TextView tvCreditBalLabel;

  @NonNull
  public final TextView tvCreditBalVal;

  @NonNull
  public final TextView tvCreditUsedLabel;

  @NonNull
  public final TextView tvCreditUsedVal;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvDiscountVal;

  @NonNull
  public final TextView tvDueDateLabel;

  @NonNull
  public final TextView tvDueDateVal;

  @NonNull
  public final TextView tvOrderDetailLabel;

  @NonNull
  public final TextView tvOrderStatusLabel;

  @NonNull
  public final TextView tvPayableLabel;

  @NonNull
  public final TextView tvPayableVal;

  @NonNull
  public final TextView tvRewardBalLabel;

  @NonNull
  public final TextView tvRewardBalVal;

  /**
   * The only reward text view with no Label/Val partner; it is still required, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final TextView tvRewardMsg;

  @NonNull
  public final TextView tvRewardUsedLabel;

  @NonNull
  public final TextView tvRewardUsedVal;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalVal;

  /**
   * Most parameters share the TextView type, so two swapped arguments in bind's call would still
   * compile and silently store the wrong views; the call must keep this exact order.
   */
  private OrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHome,
      @NonNull ListView cartItemList, @NonNull TextView invoiceLabel,
      @NonNull TextView itemListLabel, @NonNull TextView tvBalDueLabel,
      @NonNull TextView tvBalDueVal, @NonNull TextView tvCreditBalLabel,
      @NonNull TextView tvCreditBalVal, @NonNull TextView tvCreditUsedLabel,
      @NonNull TextView tvCreditUsedVal, @NonNull TextView tvDiscountLabel,
      @NonNull TextView tvDiscountVal, @NonNull TextView tvDueDateLabel,
      @NonNull TextView tvDueDateVal, @NonNull TextView tvOrderDetailLabel,
      @NonNull TextView tvOrderStatusLabel, @NonNull TextView tvPayableLabel,
      @NonNull TextView tvPayableVal, @NonNull TextView tvRewardBalLabel,
      @NonNull TextView tvRewardBalVal, @NonNull TextView tvRewardMsg,
      @NonNull TextView tvRewardUsedLabel, @NonNull TextView tvRewardUsedVal,
      @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalVal) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.cartItemList = cartItemList;
    this.invoiceLabel = invoiceLabel;
    this.itemListLabel = itemListLabel;
    this.tvBalDueLabel = tvBalDueLabel;
    this.tvBalDueVal = tvBalDueVal;
    this.tvCreditBalLabel = tvCreditBalLabel;
    this.tvCreditBalVal = tvCreditBalVal;
    this.tvCreditUsedLabel = tvCreditUsedLabel;
    this.tvCreditUsedVal = tvCreditUsedVal;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvDiscountVal = tvDiscountVal;
    this.tvDueDateLabel = tvDueDateLabel;
    this.tvDueDateVal = tvDueDateVal;
    this.tvOrderDetailLabel = tvOrderDetailLabel;
    this.tvOrderStatusLabel = tvOrderStatusLabel;
    this.tvPayableLabel = tvPayableLabel;
    this.tvPayableVal = tvPayableVal;
    this.tvRewardBalLabel = tvRewardBalLabel;
    this.tvRewardBalVal = tvRewardBalVal;
    this.tvRewardMsg = tvRewardMsg;
    this.tvRewardUsedLabel = tvRewardUsedLabel;
    this.tvRewardUsedVal = tvRewardUsedVal;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalVal = tvTotalVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams taken from its layout attributes until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only shapes LayoutParams; the following check does the
    // adding, before bind runs.
    View root = inflater.inflate(R.layout.order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With twenty-five lookups, only the first missing id in this order is reported; for example,
    // if tv_discount_val and tv_total_val are both absent, the message names tv_discount_val.
    missingId: {
      id = R.id.btn_home;
      Button btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.cart_item_list;
      ListView cartItemList = rootView.findViewById(id);
      if (cartItemList == null) {
        break missingId;
      }

      id = R.id.invoice_label;
      TextView invoiceLabel = rootView.findViewById(id);
      if (invoiceLabel == null) {
        break missingId;
      }

      id = R.id.item_list_label;
      TextView itemListLabel = rootView.findViewById(id);
      if (itemListLabel == null) {
        break missingId;
      }

      id = R.id.tv_bal_due_label;
      TextView tvBalDueLabel = rootView.findViewById(id);
      if (tvBalDueLabel == null) {
        break missingId;
      }

      id = R.id.tv_bal_due_val;
      TextView tvBalDueVal = rootView.findViewById(id);
      if (tvBalDueVal == null) {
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

      id = R.id.tv_credit_used_label;
      TextView tvCreditUsedLabel = rootView.findViewById(id);
      if (tvCreditUsedLabel == null) {
        break missingId;
      }

      id = R.id.tv_credit_used_val;
      TextView tvCreditUsedVal = rootView.findViewById(id);
      if (tvCreditUsedVal == null) {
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

      id = R.id.tv_due_date_label;
      TextView tvDueDateLabel = rootView.findViewById(id);
      if (tvDueDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_due_date_val;
      TextView tvDueDateVal = rootView.findViewById(id);
      if (tvDueDateVal == null) {
        break missingId;
      }

      // tv_order_detail_label and tv_order_status_label have no Val lookup beside them; they are
      // required like every other view.
      id = R.id.tv_order_detail_label;
      TextView tvOrderDetailLabel = rootView.findViewById(id);
      if (tvOrderDetailLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_status_label;
      TextView tvOrderStatusLabel = rootView.findViewById(id);
      if (tvOrderStatusLabel == null) {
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

      id = R.id.tv_reward_bal_label;
      TextView tvRewardBalLabel = rootView.findViewById(id);
      if (tvRewardBalLabel == null) {
        break missingId;
      }

      id = R.id.tv_reward_bal_val;
      TextView tvRewardBalVal = rootView.findViewById(id);
      if (tvRewardBalVal == null) {
        break missingId;
      }

      id = R.id.tv_reward_msg;
      TextView tvRewardMsg = rootView.findViewById(id);
      if (tvRewardMsg == null) {
        break missingId;
      }

      id = R.id.tv_reward_used_label;
      TextView tvRewardUsedLabel = rootView.findViewById(id);
      if (tvRewardUsedLabel == null) {
        break missingId;
      }

      id = R.id.tv_reward_used_val;
      TextView tvRewardUsedVal = rootView.findViewById(id);
      if (tvRewardUsedVal == null) {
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

      // The arguments follow the constructor's parameter order one for one. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, even after every lookup has
      // passed.
      return new OrderDetailBinding((ConstraintLayout) rootView, btnHome, cartItemList,
          invoiceLabel, itemListLabel, tvBalDueLabel, tvBalDueVal, tvCreditBalLabel,
          tvCreditBalVal, tvCreditUsedLabel, tvCreditUsedVal, tvDiscountLabel, tvDiscountVal,
          tvDueDateLabel, tvDueDateVal, tvOrderDetailLabel, tvOrderStatusLabel, tvPayableLabel,
          tvPayableVal, tvRewardBalLabel, tvRewardBalVal, tvRewardMsg, tvRewardUsedLabel,
          tvRewardUsedVal, tvTotalLabel, tvTotalVal);
    }
    // id still holds the one lookup that returned null. getResourceName gives a full name of the
    // form package:id/entry, so a missing total value reads as Missing required view with ID:
    // followed by a name ending in id/tv_total_val.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the credit_balance layout: a ConstraintLayout root holding a credit button, an amount
 * field, a history ListView, a divider and nine text views for labels and values. The inflate
 * overloads create the tree and pass its root to bind, which can also wrap an existing tree. bind
 * resolves the thirteen ids in a fixed order. It throws as soon as one is missing and builds the
 * instance only after all of them are found.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class CreditBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCredit;

  @NonNull
  public final ListView creditHistoryList;

  /**
   * Declared as a plain View, so any widget class under div1 passes. bind checks only that it
   * exists.
   */
  @NonNull
  public final View div1;

  /**
   * An EditText, so its content is read as the text the user typed. Any parsing of that text
   * happens outside this class.
   */
  @NonNull
  public final EditText etCredit;

  @NonNull
  public final TextView tvBalanceDueLabel;

  @NonNull
  public final TextView tvBalanceDueVal;

  @NonNull
  public final TextView tvCreditBalVal;

  @NonNull
  public final TextView tvLendingLimitLabel;

  @NonNull
  public final TextView tvLendingLimitVal;

  @NonNull
  public final TextView tvNewCreditBalLabel;

  @NonNull
  public final TextView tvPriceLabel;

  @NonNull
  public final TextView tvPurchaseBalLabel;

  /**
   * Last field and last lookup. A layout missing only tv_purchase_bal_val goes through all twelve
   * earlier searches before bind throws.
   */
  @NonNull
  public final TextView tvPurchaseBalVal;

  private CreditBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCredit,
      @NonNull ListView creditHistoryList, @NonNull View div1, @NonNull EditText etCredit,
      @NonNull TextView tvBalanceDueLabel, @NonNull TextView tvBalanceDueVal,
      @NonNull TextView tvCreditBalVal, @NonNull TextView tvLendingLimitLabel,
      @NonNull TextView tvLendingLimitVal, @NonNull TextView tvNewCreditBalLabel,
      @NonNull TextView tvPriceLabel, @NonNull TextView tvPurchaseBalLabel,
      @NonNull TextView tvPurchaseBalVal) {
    this.rootView = rootView;
    this.btnCredit = btnCredit;
    this.creditHistoryList = creditHistoryList;
    this.div1 = div1;
    this.etCredit = etCredit;
    this.tvBalanceDueLabel = tvBalanceDueLabel;
    this.tvBalanceDueVal = tvBalanceDueVal;
    this.tvCreditBalVal = tvCreditBalVal;
    this.tvLendingLimitLabel = tvLendingLimitLabel;
    this.tvLendingLimitVal = tvLendingLimitVal;
    this.tvNewCreditBalLabel = tvNewCreditBalLabel;
    this.tvPriceLabel = tvPriceLabel;
    this.tvPurchaseBalLabel = tvPurchaseBalLabel;
    this.tvPurchaseBalVal = tvPurchaseBalVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument is always false, so the inflated view handed to bind is this
    // layout's root. When attaching is requested, it is done afterwards and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.credit_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditBalanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Thirteen searches in declaration order. When more than one id is absent, the earliest is
    // reported. For example, if et_credit and tv_price_label are both missing, id still holds
    // R.id.et_credit at the break, and the message names et_credit.
    missingId: {
      id = R.id.btn_credit;
      Button btnCredit = rootView.findViewById(id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.credit_history_list;
      ListView creditHistoryList = rootView.findViewById(id);
      if (creditHistoryList == null) {
        break missingId;
      }

      id = R.id.div1;
      // No narrower type is asked for here, so this lookup can fail only when the id is entirely
      // absent, never through a class mismatch.
      View div1 = rootView.findViewById(id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.et_credit;
      EditText etCredit = rootView.findViewById(id);
      if (etCredit == null) {
        break missingId;
      }

      id = R.id.tv_balance_due_label;
      TextView tvBalanceDueLabel = rootView.findViewById(id);
      if (tvBalanceDueLabel == null) {
        break missingId;
      }

      id = R.id.tv_balance_due_val;
      TextView tvBalanceDueVal = rootView.findViewById(id);
      if (tvBalanceDueVal == null) {
        break missingId;
      }

      id = R.id.tv_credit_bal_val;
      TextView tvCreditBalVal = rootView.findViewById(id);
      if (tvCreditBalVal == null) {
        break missingId;
      }

      id = R.id.tv_lending_limit_label;
      TextView tvLendingLimitLabel = rootView.findViewById(id);
      if (tvLendingLimitLabel == null) {
        break missingId;
      }

      id = R.id.tv_lending_limit_val;
      TextView tvLendingLimitVal = rootView.findViewById(id);
      if (tvLendingLimitVal == null) {
        break missingId;
      }

      id = R.id.tv_new_credit_bal_label;
      TextView tvNewCreditBalLabel = rootView.findViewById(id);
      if (tvNewCreditBalLabel == null) {
        break missingId;
      }

      id = R.id.tv_price_label;
      TextView tvPriceLabel = rootView.findViewById(id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_purchase_bal_label;
      TextView tvPurchaseBalLabel = rootView.findViewById(id);
      if (tvPurchaseBalLabel == null) {
        break missingId;
      }

      id = R.id.tv_purchase_bal_val;
      TextView tvPurchaseBalVal = rootView.findViewById(id);
      if (tvPurchaseBalVal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root class throws ClassCastException only
      // after all lookups have passed.
      return new CreditBalanceBinding((ConstraintLayout) rootView, btnCredit, creditHistoryList,
          div1, etCredit, tvBalanceDueLabel, tvBalanceDueVal, tvCreditBalVal, tvLendingLimitLabel,
          tvLendingLimitVal, tvNewCreditBalLabel, tvPriceLabel, tvPurchaseBalLabel,
          tvPurchaseBalVal);
    }
    // Rebuilds the readable "package:id/name" string from the int id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

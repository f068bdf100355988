/*
 * Gives callers typed, ready-made references to every view in the sell layout, so they never have
 * to look views up by ID themselves. The two inflate overloads inflate R.layout.sell and pass its
 * root to bind. bind finds each required view by ID in a fixed order and hands them all to the
 * private constructor, which only stores them. Because an instance can only come from bind, a
 * SellBinding exists only when every view was found, so its fields can be used without null
 * checks. getRoot returns the layout's top-level ConstraintLayout.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the root through
 * getRoot; the class is final and the constructor private, so bind is the only way to obtain an
 * instance.
 */
public final class SellBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind sets it by casting the view it was given,
   * so it is the same object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so it keeps pointing at the
   * view found during bind for the lifetime of this object.
   */
  @NonNull
  public final MaterialButton addCustBtn;

  @NonNull
  public final MaterialButton balDueRemindBtn;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final ExtendedFloatingActionButton btnNewSell;

  /**
   * A ConstraintLayout nested somewhere under the root, distinct from rootView; bind finds it by
   * ID like any other child.
   */
  @NonNull
  public final ConstraintLayout clCustDetail;

  @NonNull
  public final LinearLayout clSearchCust;

  @NonNull
  public final MaterialButton claimRewardBtn;

  @NonNull
  public final MaterialButton custCreditBtn;

  @NonNull
  public final MaterialButton custOrders;

  @NonNull
  public final MaterialButton custProfileEdit;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final MaterialButton referNEarnBtn;

  @NonNull
  public final TextView tvBalanceDueLabel;

  @NonNull
  public final TextView tvBalanceDueVal;

  @NonNull
  public final TextView tvCreditBalLabel;

  @NonNull
  public final TextView tvCreditBalVal;

  @NonNull
  public final TextView tvCustId;

  @NonNull
  public final TextView tvCustMobileNum;

  @NonNull
  public final TextView tvCustName;

  @NonNull
  public final TextView tvCustType;

  @NonNull
  public final TextView tvCustTypeLabel;

  @NonNull
  public final TextView tvDispenserId;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvLendingLimitLabel;

  @NonNull
  public final TextView tvLendingLimitVal;

  @NonNull
  public final TextView tvPurchaseBalLabel;

  @NonNull
  public final TextView tvPurchaseBalVal;

  @NonNull
  public final TextView tvRewardBalLabel;

  @NonNull
  public final TextView tvRewardBalVal;

  @NonNull
  public final TextView tvRewardTotalLabel;

  @NonNull
  public final TextView tvRewardTotalVal;

  /**
   * Stores the views without checking them; the non-null guarantee comes from bind, which only
   * reaches this call after every lookup returned a view.
   */
  private SellBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addCustBtn,
      @NonNull MaterialButton balDueRemindBtn, @NonNull Button btnCheck,
      @NonNull ExtendedFloatingActionButton btnNewSell, @NonNull ConstraintLayout clCustDetail,
      @NonNull LinearLayout clSearchCust, @NonNull MaterialButton claimRewardBtn,
      @NonNull MaterialButton custCreditBtn, @NonNull MaterialButton custOrders,
      @NonNull MaterialButton custProfileEdit, @NonNull EditText etPhone,
      @NonNull ProgressBar pbLoader, @NonNull MaterialButton referNEarnBtn,
      @NonNull TextView tvBalanceDueLabel, @NonNull TextView tvBalanceDueVal,
      @NonNull TextView tvCreditBalLabel, @NonNull TextView tvCreditBalVal,
      @NonNull TextView tvCustId, @NonNull TextView tvCustMobileNum, @NonNull TextView tvCustName,
      @NonNull TextView tvCustType, @NonNull TextView tvCustTypeLabel,
      @NonNull TextView tvDispenserId, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvLendingLimitLabel, @NonNull TextView tvLendingLimitVal,
      @NonNull TextView tvPurchaseBalLabel, @NonNull TextView tvPurchaseBalVal,
      @NonNull TextView tvRewardBalLabel, @NonNull TextView tvRewardBalVal,
      @NonNull TextView tvRewardTotalLabel, @NonNull TextView tvRewardTotalVal) {
    this.rootView = rootView;
    this.addCustBtn = addCustBtn;
    this.balDueRemindBtn = balDueRemindBtn;
    this.btnCheck = btnCheck;
    this.btnNewSell = btnNewSell;
    this.clCustDetail = clCustDetail;
    this.clSearchCust = clSearchCust;
    this.claimRewardBtn = claimRewardBtn;
    this.custCreditBtn = custCreditBtn;
    this.custOrders = custOrders;
    this.custProfileEdit = custProfileEdit;
    this.etPhone = etPhone;
    this.pbLoader = pbLoader;
    this.referNEarnBtn = referNEarnBtn;
    this.tvBalanceDueLabel = tvBalanceDueLabel;
    this.tvBalanceDueVal = tvBalanceDueVal;
    this.tvCreditBalLabel = tvCreditBalLabel;
    this.tvCreditBalVal = tvCreditBalVal;
    this.tvCustId = tvCustId;
    this.tvCustMobileNum = tvCustMobileNum;
    this.tvCustName = tvCustName;
    this.tvCustType = tvCustType;
    this.tvCustTypeLabel = tvCustTypeLabel;
    this.tvDispenserId = tvDispenserId;
    this.tvErrorMsg = tvErrorMsg;
    this.tvLendingLimitLabel = tvLendingLimitLabel;
    this.tvLendingLimitVal = tvLendingLimitVal;
    this.tvPurchaseBalLabel = tvPurchaseBalLabel;
    this.tvPurchaseBalVal = tvPurchaseBalVal;
    this.tvRewardBalLabel = tvRewardBalLabel;
    this.tvRewardBalVal = tvRewardBalVal;
    this.tvRewardTotalLabel = tvRewardTotalLabel;
    this.tvRewardTotalVal = tvRewardTotalVal;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container; use the
   * three-argument form when a parent is available.
   */
  @NonNull
  public static SellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater.inflate returns the layout's own
    // root; with true it would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.sell, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, one per field. For example, if both add_cust_btn and et_phone
   * were absent, the exception would name add_cust_btn because it is checked first.
   */
  @NonNull
  public static SellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below; the success
    // path returns from inside it, so code after the block runs only after a break.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the ID that was
      // not found.
      id = R.id.add_cust_btn;
      MaterialButton addCustBtn = rootView.findViewById(id);
      if (addCustBtn == null) {
        break missingId;
      }

      id = R.id.bal_due_remind_btn;
      MaterialButton balDueRemindBtn = rootView.findViewById(id);
      if (balDueRemindBtn == null) {
        break missingId;
      }

      id = R.id.btn_check;
      Button btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_new_sell;
      ExtendedFloatingActionButton btnNewSell = rootView.findViewById(id);
      if (btnNewSell == null) {
        break missingId;
      }

      id = R.id.cl_cust_detail;
      ConstraintLayout clCustDetail = rootView.findViewById(id);
      if (clCustDetail == null) {
        break missingId;
      }

      id = R.id.cl_search_cust;
      // The declared type must match the element type in the layout for this ID. Changing one
      // without the other throws ClassCastException at bind time.
      LinearLayout clSearchCust = rootView.findViewById(id);
      if (clSearchCust == null) {
        break missingId;
      }

      id = R.id.claim_reward_btn;
      MaterialButton claimRewardBtn = rootView.findViewById(id);
      if (claimRewardBtn == null) {
        break missingId;
      }

      id = R.id.cust_credit_btn;
      MaterialButton custCreditBtn = rootView.findViewById(id);
      if (custCreditBtn == null) {
        break missingId;
      }

      id = R.id.cust_orders;
      MaterialButton custOrders = rootView.findViewById(id);
      if (custOrders == null) {
        break missingId;
      }

      id = R.id.cust_profile_edit;
      MaterialButton custProfileEdit = rootView.findViewById(id);
      if (custProfileEdit == null) {
        break missingId;
      }

      // ShopBinding also looks up et_phone; each search covers only its own root view, so the two
      // layouts do not clash.
      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.pb_loader;
      ProgressBar pbLoader = rootView.findViewById(id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.refer_n_earn_btn;
      MaterialButton referNEarnBtn = rootView.findViewById(id);
      if (referNEarnBtn == null) {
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

      id = R.id.tv_cust_id;
      TextView tvCustId = rootView.findViewById(id);
      if (tvCustId == null) {
        break missingId;
      }

      id = R.id.tv_cust_mobile_num;
      TextView tvCustMobileNum = rootView.findViewById(id);
      if (tvCustMobileNum == null) {
        break missingId;
      }

      id = R.id.tv_cust_name;
      TextView tvCustName = rootView.findViewById(id);
      if (tvCustName == null) {
        break missingId;
      }

      id = R.id.tv_cust_type;
      TextView tvCustType = rootView.findViewById(id);
      if (tvCustType == null) {
        break missingId;
      }

      id = R.id.tv_cust_type_label;
      TextView tvCustTypeLabel = rootView.findViewById(id);
      if (tvCustTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_dispenser_id;
      TextView tvDispenserId = rootView.findViewById(id);
      if (tvDispenserId == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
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

      id = R.id.tv_reward_total_label;
      TextView tvRewardTotalLabel = rootView.findViewById(id);
      if (tvRewardTotalLabel == null) {
        break missingId;
      }

      // The final lookup; only when it succeeds does control reach the constructor call.
      id = R.id.tv_reward_total_val;
      TextView tvRewardTotalVal = rootView.findViewById(id);
      if (tvRewardTotalVal == null) {
        break missingId;
      }

      // The cast assumes the sell layout's root element is a ConstraintLayout; if it is another
      // type, this throws ClassCastException even though every child was found.
      return new SellBinding((ConstraintLayout) rootView, addCustBtn, balDueRemindBtn, btnCheck,
          btnNewSell, clCustDetail, clSearchCust, claimRewardBtn, custCreditBtn, custOrders,
          custProfileEdit, etPhone, pbLoader, referNEarnBtn, tvBalanceDueLabel, tvBalanceDueVal,
          tvCreditBalLabel, tvCreditBalVal, tvCustId, tvCustMobileNum, tvCustName, tvCustType,
          tvCustTypeLabel, tvDispenserId, tvErrorMsg, tvLendingLimitLabel, tvLendingLimitVal,
          tvPurchaseBalLabel, tvPurchaseBalVal, tvRewardBalLabel, tvRewardBalVal,
          tvRewardTotalLabel, tvRewardTotalVal);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, such
    // as one ending in id/tv_error_msg, so the message points at the layout entry instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it; a missing view therefore
    // ends the call unless a caller catches it on purpose.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

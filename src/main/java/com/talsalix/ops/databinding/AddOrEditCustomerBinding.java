/*
 * Holds typed references to the ConstraintLayout root of the add_or_edit_customer layout and the
 * eighteen views inside it: nine TextViews, five EditTexts, two AppCompatSpinners, a Button and an
 * ImageButton. The one-argument inflate delegates to the three-argument one, which builds the tree
 * and passes it to bind. bind finds every child by id in a fixed order and builds the instance
 * only when all are present. All fields are final, so a binding stays tied to the single view tree
 * it was bound from.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class AddOrEditCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCustomerSucccessful;

  /**
   * Found through R.id.btn_add, the same id name AddProductBinding looks up. findViewById searches
   * only this binding's root and its descendants, so the two layouts never pick up each other's
   * button.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final AppCompatSpinner custRoutes;

  @NonNull
  public final AppCompatSpinner custType;

  @NonNull
  public final EditText etNewCustCredit;

  @NonNull
  public final EditText etNewCustLendingLimit;

  @NonNull
  public final EditText etNewCustLocation;

  @NonNull
  public final EditText etNewCustMobile;

  @NonNull
  public final EditText etNewCustName;

  @NonNull
  public final ImageButton successCheck;

  @NonNull
  public final TextView tvAddNewCustomerHead;

  @NonNull
  public final TextView tvCreditAmtLabel;

  @NonNull
  public final TextView tvCustLocationLabel;

  @NonNull
  public final TextView tvCustMobileLabel;

  @NonNull
  public final TextView tvCustNameLabel;

  @NonNull
  public final TextView tvCustRouteLabel;

  @NonNull
  public final TextView tvCustTypeLabel;

  @NonNull
  public final TextView tvLendingLimitLabel;

  private AddOrEditCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCustomerSucccessful, @NonNull Button btnAdd,
      @NonNull AppCompatSpinner custRoutes, @NonNull AppCompatSpinner custType,
      @NonNull EditText etNewCustCredit, @NonNull EditText etNewCustLendingLimit,
      @NonNull EditText etNewCustLocation, @NonNull EditText etNewCustMobile,
      @NonNull EditText etNewCustName, @NonNull ImageButton successCheck,
      @NonNull TextView tvAddNewCustomerHead, @NonNull TextView tvCreditAmtLabel,
      @NonNull TextView tvCustLocationLabel, @NonNull TextView tvCustMobileLabel,
      @NonNull TextView tvCustNameLabel, @NonNull TextView tvCustRouteLabel,
      @NonNull TextView tvCustTypeLabel, @NonNull TextView tvLendingLimitLabel) {
    this.rootView = rootView;
    this.addCustomerSucccessful = addCustomerSucccessful;
    this.btnAdd = btnAdd;
    this.custRoutes = custRoutes;
    this.custType = custType;
    this.etNewCustCredit = etNewCustCredit;
    this.etNewCustLendingLimit = etNewCustLendingLimit;
    this.etNewCustLocation = etNewCustLocation;
    this.etNewCustMobile = etNewCustMobile;
    this.etNewCustName = etNewCustName;
    this.successCheck = successCheck;
    this.tvAddNewCustomerHead = tvAddNewCustomerHead;
    this.tvCreditAmtLabel = tvCreditAmtLabel;
    this.tvCustLocationLabel = tvCustLocationLabel;
    this.tvCustMobileLabel = tvCustMobileLabel;
    this.tvCustNameLabel = tvCustNameLabel;
    this.tvCustRouteLabel = tvCustRouteLabel;
    this.tvCustTypeLabel = tvCustTypeLabel;
    this.tvLendingLimitLabel = tvLendingLimitLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOrEditCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left detached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOrEditCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand below keeps one path for both cases, while parent still
    // supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.add_or_edit_customer, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, so that
    // combination needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOrEditCustomerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // Lookups run in a fixed order, so when several views are absent the error names only the
    // first one in this sequence. For example, if both btn_add and cust_type are missing, the
    // message reports btn_add, and cust_type surfaces only after that is fixed.
    missingId: {
      id = R.id.add_customer_succcessful;
      TextView addCustomerSucccessful = rootView.findViewById(id);
      if (addCustomerSucccessful == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cust_routes;
      AppCompatSpinner custRoutes = rootView.findViewById(id);
      if (custRoutes == null) {
        break missingId;
      }

      id = R.id.cust_type;
      AppCompatSpinner custType = rootView.findViewById(id);
      if (custType == null) {
        break missingId;
      }

      id = R.id.et_new_cust_credit;
      EditText etNewCustCredit = rootView.findViewById(id);
      if (etNewCustCredit == null) {
        break missingId;
      }

      id = R.id.et_new_cust_lending_limit;
      EditText etNewCustLendingLimit = rootView.findViewById(id);
      if (etNewCustLendingLimit == null) {
        break missingId;
      }

      id = R.id.et_new_cust_location;
      EditText etNewCustLocation = rootView.findViewById(id);
      if (etNewCustLocation == null) {
        break missingId;
      }

      id = R.id.et_new_cust_mobile;
      EditText etNewCustMobile = rootView.findViewById(id);
      if (etNewCustMobile == null) {
        break missingId;
      }

      id = R.id.et_new_cust_name;
      EditText etNewCustName = rootView.findViewById(id);
      if (etNewCustName == null) {
        break missingId;
      }

      id = R.id.success_check;
      ImageButton successCheck = rootView.findViewById(id);
      if (successCheck == null) {
        break missingId;
      }

      id = R.id.tv_add_new_customer_head;
      TextView tvAddNewCustomerHead = rootView.findViewById(id);
      if (tvAddNewCustomerHead == null) {
        break missingId;
      }

      id = R.id.tv_credit_amt_label;
      TextView tvCreditAmtLabel = rootView.findViewById(id);
      if (tvCreditAmtLabel == null) {
        break missingId;
      }

      id = R.id.tv_cust_location_label;
      TextView tvCustLocationLabel = rootView.findViewById(id);
      if (tvCustLocationLabel == null) {
        break missingId;
      }

      id = R.id.tv_cust_mobile_label;
      TextView tvCustMobileLabel = rootView.findViewById(id);
      if (tvCustMobileLabel == null) {
        break missingId;
      }

      id = R.id.tv_cust_name_label;
      TextView tvCustNameLabel = rootView.findViewById(id);
      if (tvCustNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_cust_route_label;
      TextView tvCustRouteLabel = rootView.findViewById(id);
      if (tvCustRouteLabel == null) {
        break missingId;
      }

      id = R.id.tv_cust_type_label;
      TextView tvCustTypeLabel = rootView.findViewById(id);
      if (tvCustTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_lending_limit_label;
      TextView tvLendingLimitLabel = rootView.findViewById(id);
      if (tvLendingLimitLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eighteen children are found; a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new AddOrEditCustomerBinding((ConstraintLayout) rootView, addCustomerSucccessful,
          btnAdd, custRoutes, custType, etNewCustCredit, etNewCustLendingLimit, etNewCustLocation,
          etNewCustMobile, etNewCustName, successCheck, tvAddNewCustomerHead, tvCreditAmtLabel,
          tvCustLocationLabel, tvCustMobileLabel, tvCustNameLabel, tvCustRouteLabel,
          tvCustTypeLabel, tvLendingLimitLabel);
    }
    // getResourceName turns the int id into its full package:type/name form for the message, such
    // as com.talsalix.ops:id/btn_add.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it leaves bind and both inflate methods without a throws
    // clause, and callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

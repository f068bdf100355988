/*
 * Holds typed references to the views of the R.layout.customer layout so callers can reach them
 * without looking each one up. An instance comes from inflate, which builds the view tree and
 * passes its root to bind, or from bind alone when the tree already exists. bind finds all twelve
 * child views by id and either returns a binding holding every one of them or throws, so a
 * returned binding never carries a null view. getRoot hands back the ConstraintLayout that the
 * tree was bound from.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class CustomerBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private and reached only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addCustomerBtn;

  @NonNull
  public final ListView customerList;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Button ibSearch;

  @NonNull
  public final AppCompatSpinner ldrRoutes;

  @NonNull
  public final LinearLayout llAdvanceSearch;

  @NonNull
  public final LinearLayout llBasicPara;

  @NonNull
  public final AppCompatSpinner tilBalDue;

  @NonNull
  public final AppCompatSpinner tilCustType;

  @NonNull
  public final AppCompatSpinner tilRewardBal;

  @NonNull
  public final TextView tvAdvance;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor itself just stores them.
   */
  private CustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton addCustomerBtn, @NonNull ListView customerList,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull Button ibSearch,
      @NonNull AppCompatSpinner ldrRoutes, @NonNull LinearLayout llAdvanceSearch,
      @NonNull LinearLayout llBasicPara, @NonNull AppCompatSpinner tilBalDue,
      @NonNull AppCompatSpinner tilCustType, @NonNull AppCompatSpinner tilRewardBal,
      @NonNull TextView tvAdvance) {
    this.rootView = rootView;
    this.addCustomerBtn = addCustomerBtn;
    this.customerList = customerList;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ibSearch = ibSearch;
    this.ldrRoutes = ldrRoutes;
    this.llAdvanceSearch = llAdvanceSearch;
    this.llBasicPara = llBasicPara;
    this.tilBalDue = tilBalDue;
    this.tilCustType = tilCustType;
    this.tilRewardBal = tilRewardBal;
    this.tvAdvance = tvAdvance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attachToRoot stays false so the call returns the inflated root itself rather than the
    // parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.customer, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, and a null result breaks out of this block
    // to the throw below, skipping the return; so on an early exit id holds the first id, in this
    // order, whose view was not found.
    missingId: {
      id = R.id.add_customer_btn;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment; a view of another class under this id fails with a ClassCastException
      // here instead of the missing-view error.
      ExtendedFloatingActionButton addCustomerBtn = rootView.findViewById(id);
      if (addCustomerBtn == null) {
        break missingId;
      }

      id = R.id.customer_list;
      ListView customerList = rootView.findViewById(id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ib_search;
      Button ibSearch = rootView.findViewById(id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ldr_routes;
      AppCompatSpinner ldrRoutes = rootView.findViewById(id);
      if (ldrRoutes == null) {
        break missingId;
      }

      id = R.id.ll_advance_search;
      LinearLayout llAdvanceSearch = rootView.findViewById(id);
      if (llAdvanceSearch == null) {
        break missingId;
      }

      id = R.id.ll_basic_para;
      LinearLayout llBasicPara = rootView.findViewById(id);
      if (llBasicPara == null) {
        break missingId;
      }

      id = R.id.til_bal_due;
      AppCompatSpinner tilBalDue = rootView.findViewById(id);
      if (tilBalDue == null) {
        break missingId;
      }

      id = R.id.til_cust_type;
      AppCompatSpinner tilCustType = rootView.findViewById(id);
      if (tilCustType == null) {
        break missingId;
      }

      id = R.id.til_reward_bal;
      AppCompatSpinner tilRewardBal = rootView.findViewById(id);
      if (tilRewardBal == null) {
        break missingId;
      }

      id = R.id.tv_advance;
      TextView tvAdvance = rootView.findViewById(id);
      if (tvAdvance == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the cast requires the bound root to be a
      // ConstraintLayout, or it throws a ClassCastException.
      return new CustomerBinding((ConstraintLayout) rootView, addCustomerBtn, customerList, etName,
          etPhone, ibSearch, ldrRoutes, llAdvanceSearch, llBasicPara, tilBalDue, tilCustType,
          tilRewardBal, tvAdvance);
    }
    // getResourceName turns the integer id into its full resource name, so if et_name is the first
    // absent view the message ends in id/et_name; only that one view is reported even when later
    // ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

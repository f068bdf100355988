/*
 * Holds typed references to the eighteen views of the R.layout.customer_orders layout, whose root
 * is a FrameLayout. inflate creates the tree from that layout and hands its root to bind, and bind
 * can also wrap a tree built elsewhere. bind fetches each child by id in a fixed order and either
 * builds the binding with all eighteen references or throws a NullPointerException naming the
 * first id that had no view. The binding stores nothing but these references and the root, which
 * getRoot returns.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class CustomerOrdersBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView custOrderList;

  @NonNull
  public final TextView hdrOrderDate;

  @NonNull
  public final TextView hdrOrderId;

  @NonNull
  public final TextView hdrPaymentMethod;

  @NonNull
  public final TextView hdrRewardPtsEarned;

  @NonNull
  public final TextView hdrStoreId;

  @NonNull
  public final TextView hdrTotal;

  @NonNull
  public final Button ibLoadOrders;

  @NonNull
  public final ImageButton ldCollapseDt;

  @NonNull
  public final LinearLayout ldrCustDurLayout;

  @NonNull
  public final AppCompatSpinner ldrDuration;

  /**
   * ldrFrmDt and ldrToDt are two separate DatePicker references; this class places no ordering or
   * link between the dates they hold.
   */
  @NonNull
  public final DatePicker ldrFrmDt;

  @NonNull
  public final AppCompatSpinner ldrOrderType;

  @NonNull
  public final AppCompatSpinner ldrStores;

  @NonNull
  public final DatePicker ldrToDt;

  @NonNull
  public final TextView orderTotal;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalBalanceDue;

  /**
   * Private so that a binding is only built by bind, after each reference has been checked
   * non-null.
   */
  private CustomerOrdersBinding(@NonNull FrameLayout rootView, @NonNull ListView custOrderList,
      @NonNull TextView hdrOrderDate, @NonNull TextView hdrOrderId,
      @NonNull TextView hdrPaymentMethod, @NonNull TextView hdrRewardPtsEarned,
      @NonNull TextView hdrStoreId, @NonNull TextView hdrTotal, @NonNull Button ibLoadOrders,
      @NonNull ImageButton ldCollapseDt, @NonNull LinearLayout ldrCustDurLayout,
      @NonNull AppCompatSpinner ldrDuration, @NonNull DatePicker ldrFrmDt,
      @NonNull AppCompatSpinner ldrOrderType, @NonNull AppCompatSpinner ldrStores,
      @NonNull DatePicker ldrToDt, @NonNull TextView orderTotal, @NonNull TextView totalAmount,
      @NonNull TextView totalBalanceDue) {
    this.rootView = rootView;
    this.custOrderList = custOrderList;
    this.hdrOrderDate = hdrOrderDate;
    this.hdrOrderId = hdrOrderId;
    this.hdrPaymentMethod = hdrPaymentMethod;
    this.hdrRewardPtsEarned = hdrRewardPtsEarned;
    this.hdrStoreId = hdrStoreId;
    this.hdrTotal = hdrTotal;
    this.ibLoadOrders = ibLoadOrders;
    this.ldCollapseDt = ldCollapseDt;
    this.ldrCustDurLayout = ldrCustDurLayout;
    this.ldrDuration = ldrDuration;
    this.ldrFrmDt = ldrFrmDt;
    this.ldrOrderType = ldrOrderType;
    this.ldrStores = ldrStores;
    this.ldrToDt = ldrToDt;
    this.orderTotal = orderTotal;
    this.totalAmount = totalAmount;
    this.totalBalanceDue = totalBalanceDue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params, and attachToRoot false
    // keeps the return value the inflated root instead of the parent; the root is attached
    // separately below when requested.
    View root = inflater.inflate(R.layout.customer_orders, parent, false);
    // attachToParent true requires a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerOrdersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id into id, and a null result breaks out of this labelled
    // block, skipping the return and landing on the throw; the id left behind is therefore the
    // first one in this sequence that was missing.
    missingId: {
      id = R.id.cust_order_list;
      // The search includes rootView itself and all its descendants, and the result is cast to
      // ListView on assignment, so a view of another class with this id gives a ClassCastException
      // rather than the missing-view message.
      ListView custOrderList = rootView.findViewById(id);
      if (custOrderList == null) {
        break missingId;
      }

      id = R.id.hdr_order_date;
      TextView hdrOrderDate = rootView.findViewById(id);
      if (hdrOrderDate == null) {
        break missingId;
      }

      id = R.id.hdr_order_id;
      TextView hdrOrderId = rootView.findViewById(id);
      if (hdrOrderId == null) {
        break missingId;
      }

      id = R.id.hdr_payment_method;
      TextView hdrPaymentMethod = rootView.findViewById(id);
      if (hdrPaymentMethod == null) {
        break missingId;
      }

      // This id is spelled hdr_rewardPtsEarned, mixing styles, and must match the layout's id
      // exactly as written.
      id = R.id.hdr_rewardPtsEarned;
      TextView hdrRewardPtsEarned = rootView.findViewById(id);
      if (hdrRewardPtsEarned == null) {
        break missingId;
      }

      id = R.id.hdr_store_id;
      TextView hdrStoreId = rootView.findViewById(id);
      if (hdrStoreId == null) {
        break missingId;
      }

      id = R.id.hdr_total;
      TextView hdrTotal = rootView.findViewById(id);
      if (hdrTotal == null) {
        break missingId;
      }

      id = R.id.ib_load_orders;
      Button ibLoadOrders = rootView.findViewById(id);
      if (ibLoadOrders == null) {
        break missingId;
      }

      id = R.id.ld_collapse_dt;
      ImageButton ldCollapseDt = rootView.findViewById(id);
      if (ldCollapseDt == null) {
        break missingId;
      }

      id = R.id.ldr_cust_dur_layout;
      LinearLayout ldrCustDurLayout = rootView.findViewById(id);
      if (ldrCustDurLayout == null) {
        break missingId;
      }

      id = R.id.ldr_duration;
      AppCompatSpinner ldrDuration = rootView.findViewById(id);
      if (ldrDuration == null) {
        break missingId;
      }

      id = R.id.ldr_frm_dt;
      DatePicker ldrFrmDt = rootView.findViewById(id);
      if (ldrFrmDt == null) {
        break missingId;
      }

      id = R.id.ldr_order_type;
      AppCompatSpinner ldrOrderType = rootView.findViewById(id);
      if (ldrOrderType == null) {
        break missingId;
      }

      id = R.id.ldr_stores;
      AppCompatSpinner ldrStores = rootView.findViewById(id);
      if (ldrStores == null) {
        break missingId;
      }

      id = R.id.ldr_to_dt;
      DatePicker ldrToDt = rootView.findViewById(id);
      if (ldrToDt == null) {
        break missingId;
      }

      id = R.id.order_total;
      TextView orderTotal = rootView.findViewById(id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_balance_due;
      TextView totalBalanceDue = rootView.findViewById(id);
      if (totalBalanceDue == null) {
        break missingId;
      }

      // Runs only once all eighteen lookups have found a view; the bound root must itself be a
      // FrameLayout, or the cast throws ClassCastException.
      return new CustomerOrdersBinding((FrameLayout) rootView, custOrderList, hdrOrderDate,
          hdrOrderId, hdrPaymentMethod, hdrRewardPtsEarned, hdrStoreId, hdrTotal, ibLoadOrders,
          ldCollapseDt, ldrCustDurLayout, ldrDuration, ldrFrmDt, ldrOrderType, ldrStores, ldrToDt,
          orderTotal, totalAmount, totalBalanceDue);
    }
    // Converts the numeric id into its full resource name, so a missing ldr_to_dt produces a
    // message ending in id/ldr_to_dt; only the first missing view is named even if several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

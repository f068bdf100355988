/*
 * Binds the fragment_purchase layout to typed fields: a FrameLayout root and fifteen child views,
 * among them two AppCompatSpinners, two DatePickers, a ListView, five TextViews and two
 * LinearLayouts. inflate builds the tree and passes its root to bind. bind looks up the fifteen
 * ids one by one and either builds the instance from all of them or throws, naming the first id it
 * could not find. The private constructor is reached only from bind, so each field of a returned
 * instance is set once and is never null.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnBookPurchaseOrder;

  @NonNull
  public final Button btnLoadOrders;

  @NonNull
  public final TextView hdrItemCount;

  @NonNull
  public final TextView hdrOrderDate;

  @NonNull
  public final TextView hdrOrderId;

  @NonNull
  public final TextView hdrStore;

  @NonNull
  public final TextView hdrTotal;

  @NonNull
  public final ImageButton ldCollapseDt;

  @NonNull
  public final LinearLayout ldrCustDurLayout;

  @NonNull
  public final AppCompatSpinner ldrDuration;

  @NonNull
  public final DatePicker ldrFrmDt;

  /**
   * Written with its full package name, but it has the same AppCompatSpinner type as ldrDuration.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner ldrStores;

  @NonNull
  public final DatePicker ldrToDt;

  @NonNull
  public final ListView purchaseOrderList;

  @NonNull
  public final LinearLayout purchaseOrderListHdr;

  private FragmentPurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnBookPurchaseOrder, @NonNull Button btnLoadOrders,
      @NonNull TextView hdrItemCount, @NonNull TextView hdrOrderDate, @NonNull TextView hdrOrderId,
      @NonNull TextView hdrStore, @NonNull TextView hdrTotal, @NonNull ImageButton ldCollapseDt,
      @NonNull LinearLayout ldrCustDurLayout, @NonNull AppCompatSpinner ldrDuration,
      @NonNull DatePicker ldrFrmDt, @NonNull androidx.appcompat.widget.AppCompatSpinner ldrStores,
      @NonNull DatePicker ldrToDt, @NonNull ListView purchaseOrderList,
      @NonNull LinearLayout purchaseOrderListHdr) {
    this.rootView = rootView;
    this.btnBookPurchaseOrder = btnBookPurchaseOrder;
    this.btnLoadOrders = btnLoadOrders;
    this.hdrItemCount = hdrItemCount;
    this.hdrOrderDate = hdrOrderDate;
    this.hdrOrderId = hdrOrderId;
    this.hdrStore = hdrStore;
    this.hdrTotal = hdrTotal;
    this.ldCollapseDt = ldCollapseDt;
    this.ldrCustDurLayout = ldrCustDurLayout;
    this.ldrDuration = ldrDuration;
    this.ldrFrmDt = ldrFrmDt;
    this.ldrStores = ldrStores;
    this.ldrToDt = ldrToDt;
    this.purchaseOrderList = purchaseOrderList;
    this.purchaseOrderListHdr = purchaseOrderListHdr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's own layout_
    // attributes have no container to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the call returns the layout root itself. A given
    // parent only supplies layout params, and attaching happens in the next step, so bind always
    // sees the FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    // A true attachToParent needs a non-null parent, or addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // at that view's id. For example, with ldr_frm_dt absent but the ten earlier views present,
    // the message names ldr_frm_dt and the later lookups never run.
    missingId: {
      id = R.id.btn_book_purchase_order;
      FloatingActionButton btnBookPurchaseOrder = rootView.findViewById(id);
      if (btnBookPurchaseOrder == null) {
        break missingId;
      }

      id = R.id.btn_load_orders;
      // The found view is cast to the declared type at this assignment. A view with this id that
      // is not a Button therefore throws ClassCastException instead of reaching the null check.
      Button btnLoadOrders = rootView.findViewById(id);
      if (btnLoadOrders == null) {
        break missingId;
      }

      id = R.id.hdr_item_count;
      TextView hdrItemCount = rootView.findViewById(id);
      if (hdrItemCount == null) {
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

      id = R.id.hdr_store;
      TextView hdrStore = rootView.findViewById(id);
      if (hdrStore == null) {
        break missingId;
      }

      id = R.id.hdr_total;
      TextView hdrTotal = rootView.findViewById(id);
      if (hdrTotal == null) {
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

      id = R.id.ldr_stores;
      androidx.appcompat.widget.AppCompatSpinner ldrStores = rootView.findViewById(id);
      if (ldrStores == null) {
        break missingId;
      }

      id = R.id.ldr_to_dt;
      DatePicker ldrToDt = rootView.findViewById(id);
      if (ldrToDt == null) {
        break missingId;
      }

      id = R.id.purchase_order_list;
      ListView purchaseOrderList = rootView.findViewById(id);
      if (purchaseOrderList == null) {
        break missingId;
      }

      id = R.id.purchase_order_list_hdr;
      LinearLayout purchaseOrderListHdr = rootView.findViewById(id);
      if (purchaseOrderListHdr == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast throws ClassCastException if
      // the root passed to bind is not a FrameLayout.
      return new FragmentPurchaseBinding((FrameLayout) rootView, btnBookPurchaseOrder, btnLoadOrders,
          hdrItemCount, hdrOrderDate, hdrOrderId, hdrStore, hdrTotal, ldCollapseDt,
          ldrCustDurLayout, ldrDuration, ldrFrmDt, ldrStores, ldrToDt, purchaseOrderList,
          purchaseOrderListHdr);
    }
    // getResourceName turns the numeric id into a readable resource name, so the exception tells
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

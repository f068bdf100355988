/*
 * Binds the fragment_transfer layout to typed fields: a FrameLayout root and fifteen child views.
 * These include the TextViews hdrSourceStore and hdrDestStore, two AppCompatSpinners, two
 * DatePickers and a ListView. inflate builds the tree, and bind finds every child by id in a fixed
 * order, throwing and naming the first one absent. Only a complete set reaches the private
 * constructor, so no field of an instance is null.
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

public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnBookStockTransferOrder;

  @NonNull
  public final Button btnLoadOrders;

  @NonNull
  public final TextView hdrDestStore;

  @NonNull
  public final TextView hdrItemCount;

  @NonNull
  public final TextView hdrOrderDate;

  @NonNull
  public final TextView hdrSourceStore;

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

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner ldrStores;

  @NonNull
  public final DatePicker ldrToDt;

  /**
   * Bound from the id purchase_order_list_hdr, which FragmentPurchaseBinding also binds; the field
   * takes its name from that id.
   */
  @NonNull
  public final LinearLayout purchaseOrderListHdr;

  @NonNull
  public final ListView stockTransferOrderList;

  private FragmentTransferBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnBookStockTransferOrder, @NonNull Button btnLoadOrders,
      @NonNull TextView hdrDestStore, @NonNull TextView hdrItemCount, @NonNull TextView hdrOrderDate,
      @NonNull TextView hdrSourceStore, @NonNull TextView hdrTotal,
      @NonNull ImageButton ldCollapseDt, @NonNull LinearLayout ldrCustDurLayout,
      @NonNull AppCompatSpinner ldrDuration, @NonNull DatePicker ldrFrmDt,
      @NonNull androidx.appcompat.widget.AppCompatSpinner ldrStores, @NonNull DatePicker ldrToDt,
      @NonNull LinearLayout purchaseOrderListHdr, @NonNull ListView stockTransferOrderList) {
    this.rootView = rootView;
    this.btnBookStockTransferOrder = btnBookStockTransferOrder;
    this.btnLoadOrders = btnLoadOrders;
    this.hdrDestStore = hdrDestStore;
    this.hdrItemCount = hdrItemCount;
    this.hdrOrderDate = hdrOrderDate;
    this.hdrSourceStore = hdrSourceStore;
    this.hdrTotal = hdrTotal;
    this.ldCollapseDt = ldCollapseDt;
    this.ldrCustDurLayout = ldrCustDurLayout;
    this.ldrDuration = ldrDuration;
    this.ldrFrmDt = ldrFrmDt;
    this.ldrStores = ldrStores;
    this.ldrToDt = ldrToDt;
    this.purchaseOrderListHdr = purchaseOrderListHdr;
    this.stockTransferOrderList = stockTransferOrderList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. If the parent were
    // attached here, the inflater would return the parent, and bind would search and cast it
    // instead.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so a break leaves it pointing at the first absent
    // view. With hdr_dest_store absent, for instance, the exception names hdr_dest_store and the
    // twelve lookups after it are skipped.
    missingId: {
      id = R.id.btn_book_stock_transfer_order;
      FloatingActionButton btnBookStockTransferOrder = rootView.findViewById(id);
      if (btnBookStockTransferOrder == null) {
        break missingId;
      }

      // btn_load_orders and the ld_ and ldr_ ids below are also looked up by
      // FragmentPurchaseBinding with the same view types. Both layouts therefore need views with
      // these ids and those types.
      id = R.id.btn_load_orders;
      Button btnLoadOrders = rootView.findViewById(id);
      if (btnLoadOrders == null) {
        break missingId;
      }

      id = R.id.hdr_dest_store;
      // The result is cast to TextView at this assignment, so a view of another class under this
      // id throws ClassCastException rather than hitting the null check.
      TextView hdrDestStore = rootView.findViewById(id);
      if (hdrDestStore == null) {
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

      id = R.id.hdr_source_store;
      TextView hdrSourceStore = rootView.findViewById(id);
      if (hdrSourceStore == null) {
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

      id = R.id.purchase_order_list_hdr;
      LinearLayout purchaseOrderListHdr = rootView.findViewById(id);
      if (purchaseOrderListHdr == null) {
        break missingId;
      }

      id = R.id.stock_transfer_order_list;
      ListView stockTransferOrderList = rootView.findViewById(id);
      if (stockTransferOrderList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root given to bind is not a FrameLayout,
      // even after every child was found.
      return new FragmentTransferBinding((FrameLayout) rootView, btnBookStockTransferOrder,
          btnLoadOrders, hdrDestStore, hdrItemCount, hdrOrderDate, hdrSourceStore, hdrTotal,
          ldCollapseDt, ldrCustDurLayout, ldrDuration, ldrFrmDt, ldrStores, ldrToDt,
          purchaseOrderListHdr, stockTransferOrderList);
    }
    // Converts the id to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

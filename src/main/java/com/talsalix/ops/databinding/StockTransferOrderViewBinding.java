/*
 * Wraps the inflated stock transfer order layout and exposes its thirteen child views as typed
 * final fields, so callers need no repeated lookups. Either inflate overload builds the view tree
 * from R.layout.stock_transfer_order_view and hands it to bind. bind resolves every required child
 * by ID, then either returns a complete binding or throws. After construction the binding holds
 * only view references and keeps no other state.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class StockTransferOrderViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalOrderInformation;

  @NonNull
  public final AppCompatButton cancelOrderBtn;

  @NonNull
  public final TextView destStore;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView miscCost;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final ListView orderItemListView;

  @NonNull
  public final TextView orderListPosition;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView sourceStore;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView transportCost;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a non-null view.
   */
  private StockTransferOrderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalOrderInformation, @NonNull AppCompatButton cancelOrderBtn,
      @NonNull TextView destStore, @NonNull TextView itemCount, @NonNull TextView miscCost,
      @NonNull TextView orderDate, @NonNull TextView orderId, @NonNull ListView orderItemListView,
      @NonNull TextView orderListPosition, @NonNull TextView orderStatus,
      @NonNull TextView sourceStore, @NonNull TextView totalAmount,
      @NonNull TextView transportCost) {
    this.rootView = rootView;
    this.additionalOrderInformation = additionalOrderInformation;
    this.cancelOrderBtn = cancelOrderBtn;
    this.destStore = destStore;
    this.itemCount = itemCount;
    this.miscCost = miscCost;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderItemListView = orderItemListView;
    this.orderListPosition = orderListPosition;
    this.orderStatus = orderStatus;
    this.sourceStore = sourceStore;
    this.totalAmount = totalAmount;
    this.transportCost = transportCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static StockTransferOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so the inflater uses parent only to build layout
   * params for the root; it then adds the root itself when asked. parent must be non-null whenever
   * attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static StockTransferOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stock_transfer_order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, so when several are absent only the first one checked
   * is reported.
   */
  @NonNull
  public static StockTransferOrderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup jumps past the return to the error path while id still holds the ID that
    // failed. For example, if cancel_order_btn is absent, id equals R.id.cancel_order_btn when
    // control reaches the throw, even though additional_order_information was found.
    missingId: {
      id = R.id.additional_order_information;
      LinearLayout additionalOrderInformation = rootView.findViewById(id);
      if (additionalOrderInformation == null) {
        break missingId;
      }

      id = R.id.cancel_order_btn;
      AppCompatButton cancelOrderBtn = rootView.findViewById(id);
      if (cancelOrderBtn == null) {
        break missingId;
      }

      id = R.id.destStore;
      TextView destStore = rootView.findViewById(id);
      if (destStore == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = rootView.findViewById(id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.misc_cost;
      TextView miscCost = rootView.findViewById(id);
      if (miscCost == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = rootView.findViewById(id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_item_list_view;
      ListView orderItemListView = rootView.findViewById(id);
      if (orderItemListView == null) {
        break missingId;
      }

      id = R.id.order_list_position;
      TextView orderListPosition = rootView.findViewById(id);
      if (orderListPosition == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = rootView.findViewById(id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.source_store;
      TextView sourceStore = rootView.findViewById(id);
      if (sourceStore == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = rootView.findViewById(id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.transport_cost;
      TextView transportCost = rootView.findViewById(id);
      if (transportCost == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new StockTransferOrderViewBinding((LinearLayout) rootView,
          additionalOrderInformation, cancelOrderBtn, destStore, itemCount, miscCost, orderDate,
          orderId, orderItemListView, orderListPosition, orderStatus, sourceStore, totalAmount,
          transportCost);
    }
    // Turns the numeric ID into its full resource name (package, type and entry), so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

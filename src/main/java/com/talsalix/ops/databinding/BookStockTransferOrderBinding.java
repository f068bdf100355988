/*
 * Keeps typed references to the six widgets of the book_stock_transfer_order layout, whose root is
 * a FrameLayout. The inflate overloads feed the inflated root into bind, which checks each id in
 * turn and throws on the first one that is absent. Four of the ids, b_po_misc_cost,
 * b_po_transport_cost, btn_confirm_booking and inventory_list, are also used by the purchase-order
 * binding. The lookups only search below the given root, so the two layouts do not interfere. In
 * place of that binding's source field and success message, this one holds a store spinner and its
 * own success text.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.button.MaterialButton;

public final class BookStockTransferOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText bPoMiscCost;

  @NonNull
  public final EditText bPoTransportCost;

  @NonNull
  public final MaterialButton btnConfirmBooking;

  @NonNull
  public final ListView inventoryList;

  /**
   * Resolved from ldr_stores, and it must be an AppCompatSpinner or a subclass of it. Any other
   * class under that id fails the implicit cast in bind.
   */
  @NonNull
  public final AppCompatSpinner ldrStores;

  @NonNull
  public final TextView stoBookedSuccessMsg;

  private BookStockTransferOrderBinding(@NonNull FrameLayout rootView,
      @NonNull EditText bPoMiscCost, @NonNull EditText bPoTransportCost,
      @NonNull MaterialButton btnConfirmBooking, @NonNull ListView inventoryList,
      @NonNull AppCompatSpinner ldrStores, @NonNull TextView stoBookedSuccessMsg) {
    this.rootView = rootView;
    this.bPoMiscCost = bPoMiscCost;
    this.bPoTransportCost = bPoTransportCost;
    this.btnConfirmBooking = btnConfirmBooking;
    this.inventoryList = inventoryList;
    this.ldrStores = ldrStores;
    this.stoBookedSuccessMsg = stoBookedSuccessMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStockTransferOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStockTransferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that bind always receives this layout's root. The parent
    // is used only to give the root matching LayoutParams. attachToParent true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.book_stock_transfer_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStockTransferOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in declaration order. If several ids are missing, the error names the
    // earliest one. For example, if both inventory_list and ldr_stores are absent, the message
    // reports inventory_list.
    missingId: {
      id = R.id.b_po_misc_cost;
      EditText bPoMiscCost = rootView.findViewById(id);
      if (bPoMiscCost == null) {
        break missingId;
      }

      id = R.id.b_po_transport_cost;
      EditText bPoTransportCost = rootView.findViewById(id);
      if (bPoTransportCost == null) {
        break missingId;
      }

      id = R.id.btn_confirm_booking;
      MaterialButton btnConfirmBooking = rootView.findViewById(id);
      if (btnConfirmBooking == null) {
        break missingId;
      }

      id = R.id.inventory_list;
      ListView inventoryList = rootView.findViewById(id);
      if (inventoryList == null) {
        break missingId;
      }

      id = R.id.ldr_stores;
      AppCompatSpinner ldrStores = rootView.findViewById(id);
      if (ldrStores == null) {
        break missingId;
      }

      id = R.id.sto_booked_success_msg;
      TextView stoBookedSuccessMsg = rootView.findViewById(id);
      if (stoBookedSuccessMsg == null) {
        break missingId;
      }

      // The root must be a FrameLayout. This cast is reached only once all six views have been
      // found.
      return new BookStockTransferOrderBinding((FrameLayout) rootView, bPoMiscCost,
          bPoTransportCost, btnConfirmBooking, inventoryList, ldrStores, stoBookedSuccessMsg);
    }
    // Turns the int id back into its "package:id/name" form, so the exception names the layout id
    // that could not be found instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

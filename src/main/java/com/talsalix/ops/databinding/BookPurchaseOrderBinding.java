/*
 * Keeps direct, typed references to the six widgets of the book_purchase_order layout, whose root
 * is a FrameLayout, so callers look each one up only once. Both inflate overloads build the view
 * tree and hand its root to bind. bind can also wrap a tree that was inflated elsewhere. It
 * resolves each id in a fixed order and stops at the first one that is missing. Every field is
 * final and is set only by the private constructor, which bind calls after all six lookups
 * succeed, so an instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.button.MaterialButton;

public final class BookPurchaseOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText bPoMiscCost;

  @NonNull
  public final EditText bPoSource;

  @NonNull
  public final EditText bPoTransportCost;

  @NonNull
  public final MaterialButton btnConfirmBooking;

  @NonNull
  public final ListView inventoryList;

  @NonNull
  public final TextView poBookedSuccessMsg;

  private BookPurchaseOrderBinding(@NonNull FrameLayout rootView, @NonNull EditText bPoMiscCost,
      @NonNull EditText bPoSource, @NonNull EditText bPoTransportCost,
      @NonNull MaterialButton btnConfirmBooking, @NonNull ListView inventoryList,
      @NonNull TextView poBookedSuccessMsg) {
    this.rootView = rootView;
    this.bPoMiscCost = bPoMiscCost;
    this.bPoSource = bPoSource;
    this.bPoTransportCost = bPoTransportCost;
    this.btnConfirmBooking = btnConfirmBooking;
    this.inventoryList = inventoryList;
    this.poBookedSuccessMsg = poBookedSuccessMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookPurchaseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no LayoutParams from its layout_ attributes, so
    // the container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookPurchaseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the result is always the layout's own root and
    // never the parent. That root is what bind must receive. The parent is still passed so the
    // root gets LayoutParams suited to it. Calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.book_purchase_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookPurchaseOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before it searches, so after a break, id names exactly the view that
    // was not found. findViewById casts to the declared type, so a widget of the wrong class under
    // a matching id throws ClassCastException rather than the missing-view error.
    missingId: {
      id = R.id.b_po_misc_cost;
      EditText bPoMiscCost = rootView.findViewById(id);
      if (bPoMiscCost == null) {
        break missingId;
      }

      id = R.id.b_po_source;
      EditText bPoSource = rootView.findViewById(id);
      if (bPoSource == null) {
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

      id = R.id.po_booked_success_msg;
      TextView poBookedSuccessMsg = rootView.findViewById(id);
      if (poBookedSuccessMsg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. It runs only after all six
      // lookups have succeeded.
      return new BookPurchaseOrderBinding((FrameLayout) rootView, bPoMiscCost, bPoSource,
          bPoTransportCost, btnConfirmBooking, inventoryList, poBookedSuccessMsg);
    }
    // getResourceName returns the full resource name. For example, if b_po_source is absent, the
    // message ends in ":id/b_po_source" after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

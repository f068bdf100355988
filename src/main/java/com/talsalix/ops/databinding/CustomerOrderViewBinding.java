/*
 * Holds typed references to the nineteen views of the R.layout.customer_order_view layout, whose
 * root is a LinearLayout. inflate builds that tree from the layout and passes the root to bind;
 * bind can also be called on its own with a tree that already exists. bind looks up every child by
 * id in a fixed order and either constructs a binding with all nineteen references or throws
 * naming the first id it could not find. After that the binding only hands out the stored views
 * and keeps no other state.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class CustomerOrderViewBinding implements ViewBinding {
  /**
   * Private root of the tree; getRoot returns it typed as LinearLayout instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalOrderInformation;

  @NonNull
  public final AppCompatButton cancelOrderBtn;

  @NonNull
  public final TextView custName;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryLabel;

  /**
   * The three CheckBoxes here, deliveryStatus, notDeliveryStatus and orderStatus, are held as
   * independent references; nothing in this class links or tracks their checked states.
   */
  @NonNull
  public final CheckBox deliveryStatus;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView itemListLabel;

  @NonNull
  public final AppCompatButton markDelivered;

  @NonNull
  public final CheckBox notDeliveryStatus;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final ListView orderItemListView;

  @NonNull
  public final TextView orderListPosition;

  @NonNull
  public final CheckBox orderStatus;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView rewardPtsEarned;

  @NonNull
  public final TextView storeId;

  @NonNull
  public final TextView total;

  private CustomerOrderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalOrderInformation, @NonNull AppCompatButton cancelOrderBtn,
      @NonNull TextView custName, @NonNull TextView deliveryDate, @NonNull TextView deliveryLabel,
      @NonNull CheckBox deliveryStatus, @NonNull TextView itemCount,
      @NonNull TextView itemListLabel, @NonNull AppCompatButton markDelivered,
      @NonNull CheckBox notDeliveryStatus, @NonNull TextView orderDate, @NonNull TextView orderId,
      @NonNull ListView orderItemListView, @NonNull TextView orderListPosition,
      @NonNull CheckBox orderStatus, @NonNull TextView paymentMethod,
      @NonNull TextView rewardPtsEarned, @NonNull TextView storeId, @NonNull TextView total) {
    this.rootView = rootView;
    this.additionalOrderInformation = additionalOrderInformation;
    this.cancelOrderBtn = cancelOrderBtn;
    this.custName = custName;
    this.deliveryDate = deliveryDate;
    this.deliveryLabel = deliveryLabel;
    this.deliveryStatus = deliveryStatus;
    this.itemCount = itemCount;
    this.itemListLabel = itemListLabel;
    this.markDelivered = markDelivered;
    this.notDeliveryStatus = notDeliveryStatus;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderItemListView = orderItemListView;
    this.orderListPosition = orderListPosition;
    this.orderStatus = orderStatus;
    this.paymentMethod = paymentMethod;
    this.rewardPtsEarned = rewardPtsEarned;
    this.storeId = storeId;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it create the root's layout params, while attachToRoot
    // false makes it return the root rather than the parent; the root is added to the parent by
    // hand only when asked.
    View root = inflater.inflate(R.layout.customer_order_view, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException here, so the
    // two-argument form with a parent is needed for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerOrderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup result jumps past the return to the exception code after this block; id always
    // holds the value last searched for, which is how the message knows which view was absent.
    missingId: {
      id = R.id.additional_order_information;
      // The lookup covers rootView and all its descendants, and assigning the result casts it; a
      // view of some other class under this id throws ClassCastException instead of the
      // missing-view error.
      LinearLayout additionalOrderInformation = rootView.findViewById(id);
      if (additionalOrderInformation == null) {
        break missingId;
      }

      id = R.id.cancel_order_btn;
      AppCompatButton cancelOrderBtn = rootView.findViewById(id);
      if (cancelOrderBtn == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = rootView.findViewById(id);
      if (custName == null) {
        break missingId;
      }

      id = R.id.delivery_date;
      TextView deliveryDate = rootView.findViewById(id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.delivery_label;
      TextView deliveryLabel = rootView.findViewById(id);
      if (deliveryLabel == null) {
        break missingId;
      }

      id = R.id.delivery_status;
      CheckBox deliveryStatus = rootView.findViewById(id);
      if (deliveryStatus == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = rootView.findViewById(id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_list_label;
      TextView itemListLabel = rootView.findViewById(id);
      if (itemListLabel == null) {
        break missingId;
      }

      id = R.id.mark_delivered;
      AppCompatButton markDelivered = rootView.findViewById(id);
      if (markDelivered == null) {
        break missingId;
      }

      id = R.id.not_delivery_status;
      CheckBox notDeliveryStatus = rootView.findViewById(id);
      if (notDeliveryStatus == null) {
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
      CheckBox orderStatus = rootView.findViewById(id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.payment_method;
      TextView paymentMethod = rootView.findViewById(id);
      if (paymentMethod == null) {
        break missingId;
      }

      // This id is written as R.id.rewardPtsEarned, unlike the snake_case ids around it, so it
      // must match the layout exactly as declared there.
      id = R.id.rewardPtsEarned;
      TextView rewardPtsEarned = rootView.findViewById(id);
      if (rewardPtsEarned == null) {
        break missingId;
      }

      id = R.id.store_id;
      TextView storeId = rootView.findViewById(id);
      if (storeId == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all nineteen views were found; the root passed to bind must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new CustomerOrderViewBinding((LinearLayout) rootView, additionalOrderInformation,
          cancelOrderBtn, custName, deliveryDate, deliveryLabel, deliveryStatus, itemCount,
          itemListLabel, markDelivered, notDeliveryStatus, orderDate, orderId, orderItemListView,
          orderListPosition, orderStatus, paymentMethod, rewardPtsEarned, storeId, total);
    }
    // Turns the numeric id back into its full resource name, so a missing order_date yields a
    // message ending in id/order_date; views after the first absent one are not checked, so
    // further gaps show up one per failed call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

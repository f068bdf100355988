/*
 * Holds typed references to the 15 views that R.layout.purchase_order_view must contain, under a
 * LinearLayout root. inflate builds the tree from that layout, attaches it to a parent only on
 * request and passes the root to bind. bind may also be called directly on a tree inflated
 * elsewhere. bind searches every id in a fixed order and either builds a complete instance through
 * the private constructor or throws, so no field is ever null and none changes after construction.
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

public final class PurchaseOrderViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is final and is set only after bind has checked its lookup for null, so
     * callers can use any of them without a check.
     */
    @NonNull
    public final LinearLayout additionalOrderInformation;

    @NonNull
    public final AppCompatButton cancelOrderBtn;

    @NonNull
    public final TextView itemCount;

    @NonNull
    public final TextView itemPpTotal;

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
    public final TextView paymentMethod;

    @NonNull
    public final TextView source;

    @NonNull
    public final TextView store;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView transportCost;

    /**
     * Only bind calls this. Twelve parameters are TextView, so their order here must match the
     * call in bind. A swap compiles and silently wires the wrong view.
     */
    private PurchaseOrderViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout additionalOrderInformation,
            @NonNull AppCompatButton cancelOrderBtn, @NonNull TextView itemCount,
            @NonNull TextView itemPpTotal, @NonNull TextView miscCost, @NonNull TextView orderDate,
            @NonNull TextView orderId, @NonNull ListView orderItemListView,
            @NonNull TextView orderListPosition, @NonNull TextView orderStatus,
            @NonNull TextView paymentMethod, @NonNull TextView source, @NonNull TextView store,
            @NonNull TextView total, @NonNull TextView transportCost) {
        this.rootView = rootView;
        this.additionalOrderInformation = additionalOrderInformation;
        this.cancelOrderBtn = cancelOrderBtn;
        this.itemCount = itemCount;
        this.itemPpTotal = itemPpTotal;
        this.miscCost = miscCost;
        this.orderDate = orderDate;
        this.orderId = orderId;
        this.orderItemListView = orderItemListView;
        this.orderListPosition = orderListPosition;
        this.orderStatus = orderStatus;
        this.paymentMethod = paymentMethod;
        this.source = source;
        this.store = store;
        this.total = total;
        this.transportCost = transportCost;
    }

    /**
     * Returns the root as a LinearLayout rather than the View that ViewBinding declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the tree stays detached and the root's layout_ attributes get no parent
     * LayoutParams.
     */
    @NonNull
    public static PurchaseOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static PurchaseOrderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, not parent,
        // while still using parent to build LayoutParams. bind below needs that root.
        View root = inflater.inflate(R.layout.purchase_order_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout containing all 15 ids, each bound to a view of the declared
     * class. Otherwise this throws NullPointerException for a missing id or ClassCastException for
     * a wrong class.
     */
    @NonNull
    public static PurchaseOrderViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Example: with the first six views found and order_id absent, id equals R.id.order_id
        // when the block is left, and the eight lookups after it are skipped.
        missingId: {
            id = R.id.additional_order_information;
            LinearLayout additionalOrderInformation = rootView.findViewById(id);
            if (additionalOrderInformation == null) {
                break missingId;
            }

            id = R.id.cancel_order_btn;
            // Assigning to AppCompatButton casts the found view, so a view of another class under
            // this id fails here with ClassCastException.
            AppCompatButton cancelOrderBtn = rootView.findViewById(id);
            if (cancelOrderBtn == null) {
                break missingId;
            }

            id = R.id.item_count;
            TextView itemCount = rootView.findViewById(id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.item_pp_total;
            TextView itemPpTotal = rootView.findViewById(id);
            if (itemPpTotal == null) {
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

            id = R.id.payment_method;
            TextView paymentMethod = rootView.findViewById(id);
            if (paymentMethod == null) {
                break missingId;
            }

            id = R.id.source;
            TextView source = rootView.findViewById(id);
            if (source == null) {
                break missingId;
            }

            id = R.id.store;
            TextView store = rootView.findViewById(id);
            if (store == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = rootView.findViewById(id);
            if (total == null) {
                break missingId;
            }

            id = R.id.transport_cost;
            TextView transportCost = rootView.findViewById(id);
            if (transportCost == null) {
                break missingId;
            }

            // Only reached when all 15 lookups succeed. The cast fails with ClassCastException if
            // the root is not a LinearLayout.
            return new PurchaseOrderViewBinding((LinearLayout) rootView, additionalOrderInformation,
                    cancelOrderBtn, itemCount, itemPpTotal, miscCost, orderDate, orderId,
                    orderItemListView, orderListPosition, orderStatus, paymentMethod, source,
                    store, total, transportCost);
        }
        // Converts the first missing id to its package:type/entry resource name so the message
        // identifies the view. Throwing keeps partly bound instances from escaping.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

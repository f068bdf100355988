/*
 * Holds typed references to the 13 views that R.layout.refer_customer must contain, under a
 * ConstraintLayout root. inflate turns that layout into a view tree, attaches it to a parent only
 * when asked, and hands the root to bind. bind can also take a tree inflated elsewhere. bind looks
 * up each id in a fixed order and either returns a complete instance via the private constructor
 * or throws naming the first absent id, so every field is non-null and fixed once built.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class ReferCustomerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and is filled only after bind's null check, so callers may use
     * them without checking.
     */
    @NonNull
    public final TextView addCustomerSucccessful;

    @NonNull
    public final Button btnRefer;

    @NonNull
    public final AppCompatSpinner custRoutes;

    @NonNull
    public final EditText etNewCustLocation;

    @NonNull
    public final EditText etNewCustMobile;

    @NonNull
    public final EditText etNewCustName;

    @NonNull
    public final TextView tvAddNewCustomerHead;

    @NonNull
    public final TextView tvCustLocationLabel;

    @NonNull
    public final TextView tvCustMobileLabel;

    @NonNull
    public final TextView tvCustNameLabel;

    @NonNull
    public final TextView tvCustRouteLabel;

    @NonNull
    public final TextView tvReferedBy;

    @NonNull
    public final TextView tvRefererName;

    /**
     * Only bind calls this. Eight parameters are TextView and three are EditText, so the order
     * here and in bind's call must match. A swap compiles but binds a field to the wrong view.
     */
    private ReferCustomerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addCustomerSucccessful, @NonNull Button btnRefer,
            @NonNull AppCompatSpinner custRoutes, @NonNull EditText etNewCustLocation,
            @NonNull EditText etNewCustMobile, @NonNull EditText etNewCustName,
            @NonNull TextView tvAddNewCustomerHead, @NonNull TextView tvCustLocationLabel,
            @NonNull TextView tvCustMobileLabel, @NonNull TextView tvCustNameLabel,
            @NonNull TextView tvCustRouteLabel, @NonNull TextView tvReferedBy,
            @NonNull TextView tvRefererName) {
        this.rootView = rootView;
        this.addCustomerSucccessful = addCustomerSucccessful;
        this.btnRefer = btnRefer;
        this.custRoutes = custRoutes;
        this.etNewCustLocation = etNewCustLocation;
        this.etNewCustMobile = etNewCustMobile;
        this.etNewCustName = etNewCustName;
        this.tvAddNewCustomerHead = tvAddNewCustomerHead;
        this.tvCustLocationLabel = tvCustLocationLabel;
        this.tvCustMobileLabel = tvCustMobileLabel;
        this.tvCustNameLabel = tvCustNameLabel;
        this.tvCustRouteLabel = tvCustRouteLabel;
        this.tvReferedBy = tvReferedBy;
        this.tvRefererName = tvRefererName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the tree detached. Without a parent, the root's layout_ attributes build no
     * LayoutParams.
     */
    @NonNull
    public static ReferCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null.
     */
    @NonNull
    public static ReferCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind expects to
        // be the ConstraintLayout. parent still supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.refer_customer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all 13 ids with views of the declared classes;
     * otherwise this throws.
     */
    @NonNull
    public static ReferCustomerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Example: if the first five views are found but et_new_cust_name is not, id holds
        // R.id.et_new_cust_name at the break, and the seven later lookups are skipped.
        missingId: {
            id = R.id.add_customer_succcessful;
            TextView addCustomerSucccessful = rootView.findViewById(id);
            if (addCustomerSucccessful == null) {
                break missingId;
            }

            id = R.id.btn_refer;
            Button btnRefer = rootView.findViewById(id);
            if (btnRefer == null) {
                break missingId;
            }

            id = R.id.cust_routes;
            // Assigning to AppCompatSpinner casts the found view. A view of another class with
            // this id therefore throws ClassCastException here instead of being reported missing.
            AppCompatSpinner custRoutes = rootView.findViewById(id);
            if (custRoutes == null) {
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

            id = R.id.tv_add_new_customer_head;
            TextView tvAddNewCustomerHead = rootView.findViewById(id);
            if (tvAddNewCustomerHead == null) {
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

            id = R.id.tv_refered_by;
            TextView tvReferedBy = rootView.findViewById(id);
            if (tvReferedBy == null) {
                break missingId;
            }

            id = R.id.tv_referer_name;
            TextView tvRefererName = rootView.findViewById(id);
            if (tvRefererName == null) {
                break missingId;
            }

            // Reached only after all 13 lookups succeed. The cast fails with ClassCastException if
            // the root is not a ConstraintLayout.
            return new ReferCustomerBinding((ConstraintLayout) rootView, addCustomerSucccessful,
                    btnRefer, custRoutes, etNewCustLocation, etNewCustMobile, etNewCustName,
                    tvAddNewCustomerHead, tvCustLocationLabel, tvCustMobileLabel, tvCustNameLabel,
                    tvCustRouteLabel, tvReferedBy, tvRefererName);
        }
        // Only reached by a break. It turns the failing id into its package:type/entry name, and
        // the exception keeps a partly bound instance from ever being returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

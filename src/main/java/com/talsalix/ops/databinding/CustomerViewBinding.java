/*
 * Holds typed references to the eleven TextViews of the R.layout.customer_view layout, whose root
 * is a LinearLayout. inflate builds that tree and passes its root to bind, or bind is called
 * directly on an existing tree. bind finds each TextView by id in a fixed order and returns a
 * binding only when all eleven are present, otherwise throwing with the first absent id. The
 * binding then just hands out these references and the root.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class CustomerViewBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final TextView createdOnLabel;

  @NonNull
  public final TextView custId;

  @NonNull
  public final TextView custLocation;

  @NonNull
  public final TextView custMobile;

  @NonNull
  public final TextView custName;

  @NonNull
  public final TextView custRoutes;

  @NonNull
  public final TextView custType;

  @NonNull
  public final TextView lastUpdatedOn;

  @NonNull
  public final TextView lastUpdatedOnLabel;

  @NonNull
  public final TextView tvBalDueLabel;

  /**
   * Only bind reaches this constructor, after confirming each TextView exists, so every field is
   * non-null.
   */
  private CustomerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView createdOn,
      @NonNull TextView createdOnLabel, @NonNull TextView custId, @NonNull TextView custLocation,
      @NonNull TextView custMobile, @NonNull TextView custName, @NonNull TextView custRoutes,
      @NonNull TextView custType, @NonNull TextView lastUpdatedOn,
      @NonNull TextView lastUpdatedOnLabel, @NonNull TextView tvBalDueLabel) {
    this.rootView = rootView;
    this.createdOn = createdOn;
    this.createdOnLabel = createdOnLabel;
    this.custId = custId;
    this.custLocation = custLocation;
    this.custMobile = custMobile;
    this.custName = custName;
    this.custRoutes = custRoutes;
    this.custType = custType;
    this.lastUpdatedOn = lastUpdatedOn;
    this.lastUpdatedOnLabel = lastUpdatedOnLabel;
    this.tvBalDueLabel = tvBalDueLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, while attachToRoot false makes
    // the call return the root itself; attaching happens by hand below.
    View root = inflater.inflate(R.layout.customer_view, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw after it; id keeps the last value
    // searched, so it names the first missing view in this order.
    missingId: {
      // These ids mix styles, such as createdOn, createdOn_label and cust_id, and each must match
      // the layout's spelling exactly.
      id = R.id.createdOn;
      TextView createdOn = rootView.findViewById(id);
      if (createdOn == null) {
        break missingId;
      }

      id = R.id.createdOn_label;
      TextView createdOnLabel = rootView.findViewById(id);
      if (createdOnLabel == null) {
        break missingId;
      }

      id = R.id.cust_id;
      TextView custId = rootView.findViewById(id);
      if (custId == null) {
        break missingId;
      }

      id = R.id.cust_location;
      TextView custLocation = rootView.findViewById(id);
      if (custLocation == null) {
        break missingId;
      }

      id = R.id.cust_mobile;
      TextView custMobile = rootView.findViewById(id);
      if (custMobile == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = rootView.findViewById(id);
      if (custName == null) {
        break missingId;
      }

      id = R.id.cust_routes;
      TextView custRoutes = rootView.findViewById(id);
      if (custRoutes == null) {
        break missingId;
      }

      id = R.id.cust_type;
      TextView custType = rootView.findViewById(id);
      if (custType == null) {
        break missingId;
      }

      id = R.id.lastUpdatedOn;
      TextView lastUpdatedOn = rootView.findViewById(id);
      if (lastUpdatedOn == null) {
        break missingId;
      }

      id = R.id.lastUpdatedOn_label;
      TextView lastUpdatedOnLabel = rootView.findViewById(id);
      if (lastUpdatedOnLabel == null) {
        break missingId;
      }

      id = R.id.tv_bal_due_label;
      TextView tvBalDueLabel = rootView.findViewById(id);
      if (tvBalDueLabel == null) {
        break missingId;
      }

      // Reached only when all eleven TextViews were found; the root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new CustomerViewBinding((LinearLayout) rootView, createdOn, createdOnLabel, custId,
          custLocation, custMobile, custName, custRoutes, custType, lastUpdatedOn,
          lastUpdatedOnLabel, tvBalDueLabel);
    }
    // Gives the full resource name for the missing id, so an absent cust_mobile yields a message
    // ending in id/cust_mobile; lookups after it are not attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

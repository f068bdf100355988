/*
 * Wraps the create_trip layout, whose root is a ConstraintLayout, and exposes its button, route
 * spinner, quantity field and three text views as final fields. inflate builds the tree and passes
 * the root to bind. bind finds each id in order, throws with the first missing id's name, and
 * otherwise calls the private constructor. Once built, an instance always has all six views.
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

public final class CreateTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * Must be an AppCompatSpinner or a subclass of it. bind's implicit cast from findViewById throws
   * ClassCastException for any other class under cust_routes.
   */
  @NonNull
  public final AppCompatSpinner custRoutes;

  @NonNull
  public final EditText etNewProdQuantity;

  @NonNull
  public final TextView tripCreateSucccessful;

  @NonNull
  public final TextView tvCustRouteLabel;

  @NonNull
  public final TextView tvProdQuantity;

  private CreateTripBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull AppCompatSpinner custRoutes, @NonNull EditText etNewProdQuantity,
      @NonNull TextView tripCreateSucccessful, @NonNull TextView tvCustRouteLabel,
      @NonNull TextView tvProdQuantity) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.custRoutes = custRoutes;
    this.etNewProdQuantity = etNewProdQuantity;
    this.tripCreateSucccessful = tripCreateSucccessful;
    this.tvCustRouteLabel = tvCustRouteLabel;
    this.tvProdQuantity = tvProdQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTripBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the caller decides where the root goes and what its
    // size is.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned root is always this layout's and not the
    // parent. When requested, attaching is done afterwards with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.create_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTripBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow declaration order. If btn_add and tv_prod_quantity are both absent, the
    // exception names btn_add, because id holds the first failing value.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cust_routes;
      AppCompatSpinner custRoutes = rootView.findViewById(id);
      if (custRoutes == null) {
        break missingId;
      }

      id = R.id.et_new_prod_quantity;
      EditText etNewProdQuantity = rootView.findViewById(id);
      if (etNewProdQuantity == null) {
        break missingId;
      }

      id = R.id.trip_create_succcessful;
      TextView tripCreateSucccessful = rootView.findViewById(id);
      if (tripCreateSucccessful == null) {
        break missingId;
      }

      id = R.id.tv_cust_route_label;
      TextView tvCustRouteLabel = rootView.findViewById(id);
      if (tvCustRouteLabel == null) {
        break missingId;
      }

      id = R.id.tv_prod_quantity;
      TextView tvProdQuantity = rootView.findViewById(id);
      if (tvProdQuantity == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new CreateTripBinding((ConstraintLayout) rootView, btnAdd, custRoutes,
          etNewProdQuantity, tripCreateSucccessful, tvCustRouteLabel, tvProdQuantity);
    }
    // getResourceName maps the failing int id back to its full resource name, so the message names
    // a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the new_shop layout's button, list and swipe-refresh views to final fields. inflate loads
 * the layout, adds it to a parent when asked, and hands the root to bind. bind finds the three
 * views by id in order and throws a NullPointerException naming the first one that is missing.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.button.MaterialButton;

public final class NewShopBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the view it receives, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGoToCart;

  @NonNull
  public final ListView catalogList;

  @NonNull
  public final SwipeRefreshLayout refreshInv;

  private NewShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGoToCart, @NonNull ListView catalogList,
      @NonNull SwipeRefreshLayout refreshInv) {
    this.rootView = rootView;
    this.btnGoToCart = btnGoToCart;
    this.catalogList = catalogList;
    this.refreshInv = refreshInv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root against that parent while
    // leaving attachment to the check below.
    View root = inflater.inflate(R.layout.new_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_go_to_cart;
      MaterialButton btnGoToCart = rootView.findViewById(id);
      if (btnGoToCart == null) {
        break missingId;
      }

      id = R.id.catalog_list;
      ListView catalogList = rootView.findViewById(id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.refresh_inv;
      SwipeRefreshLayout refreshInv = rootView.findViewById(id);
      if (refreshInv == null) {
        break missingId;
      }

      return new NewShopBinding((ConstraintLayout) rootView, btnGoToCart, catalogList,
          refreshInv);
    }
    // id still holds whichever of btn_go_to_cart, catalog_list or refresh_inv returned null, since
    // each id is assigned just before its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_inventory layout to typed fields: a FrameLayout root, an extended floating
 * action button, a ListView and a SwipeRefreshLayout. Both inflate overloads build the view tree
 * and hand its root to bind. bind finds each child by id and throws on the first one absent, so no
 * instance exists with an unset field.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentInventoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnAddProduct;

  @NonNull
  public final ListView inventoryList;

  @NonNull
  public final SwipeRefreshLayout refreshInv;

  private FragmentInventoryBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton btnAddProduct, @NonNull ListView inventoryList,
      @NonNull SwipeRefreshLayout refreshInv) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.inventoryList = inventoryList;
    this.refreshInv = refreshInv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // instead of the layout root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup under way, so a break out of this block reports the first
    // absent view in this order.
    missingId: {
      id = R.id.btn_add_product;
      ExtendedFloatingActionButton btnAddProduct = rootView.findViewById(id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.inventory_list;
      ListView inventoryList = rootView.findViewById(id);
      if (inventoryList == null) {
        break missingId;
      }

      id = R.id.refresh_inv;
      SwipeRefreshLayout refreshInv = rootView.findViewById(id);
      if (refreshInv == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentInventoryBinding((FrameLayout) rootView, btnAddProduct, inventoryList,
          refreshInv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Static factories, each returning the navigation action for one destination reached from the
 * store screen. Every call builds a new ActionOnlyNavDirections holding only the action id, with
 * no arguments. The private constructor keeps the class from being instantiated.
 */
package com.talsalix.ops.view.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class StoreDirections {
  private StoreDirections() {
  }

  @NonNull
  public static NavDirections actionStoreToPurchaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_store_to_purchaseFragment);
  }

  @NonNull
  public static NavDirections actionStoreToTransferFragment() {
    return new ActionOnlyNavDirections(R.id.action_store_to_transferFragment);
  }

  @NonNull
  public static NavDirections actionStoreToInventoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_store_to_inventoryFragment);
  }

  @NonNull
  public static NavDirections actionStoreToBookPurchaseOrder() {
    return new ActionOnlyNavDirections(R.id.action_store_to_bookPurchaseOrder);
  }

  @NonNull
  public static NavDirections actionStoreToStockTransferOrderBooking() {
    return new ActionOnlyNavDirections(R.id.action_store_to_stockTransferOrderBooking);
  }

  @NonNull
  public static NavDirections actionStoreToAddProduct() {
    return new ActionOnlyNavDirections(R.id.action_store_to_addProduct);
  }
}

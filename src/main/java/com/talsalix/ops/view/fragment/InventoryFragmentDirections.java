/*
 * Builds the argument-free navigation action from the inventory screen to the add-product screen;
 * the private constructor prevents instances.
 */
package com.talsalix.ops.view.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class InventoryFragmentDirections {
  private InventoryFragmentDirections() {
  }

  public static NavDirections actionInventoryFragmentToAddProduct() {
    return new ActionOnlyNavDirections(R.id.action_inventoryFragment_to_addProduct);
  }
}

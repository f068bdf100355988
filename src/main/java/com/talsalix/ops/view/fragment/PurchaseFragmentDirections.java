/*
 * Gives navigation directions from the purchase list to the booking screen; the private
 * constructor leaves only the static factory.
 */
package com.talsalix.ops.view.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class PurchaseFragmentDirections {
  private PurchaseFragmentDirections() {
  }

  public static NavDirections actionPurchaseFragmentToBookPurchaseOrder() {
    return new ActionOnlyNavDirections(R.id.action_purchaseFragment_to_bookPurchaseOrder);
  }
}

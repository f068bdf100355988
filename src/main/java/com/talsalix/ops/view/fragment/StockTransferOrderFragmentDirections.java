/*
 * Holds the navigation action from the transfer screen to the booking screen, which carries no
 * arguments.
 */
package com.talsalix.ops.view.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class StockTransferOrderFragmentDirections {
  private StockTransferOrderFragmentDirections() {
  }

  public static NavDirections actionTransferFragmentToStockTransferOrderBooking() {
    return new ActionOnlyNavDirections(R.id.action_transferFragment_to_stockTransferOrderBooking);
  }
}

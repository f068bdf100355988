/*
 * Gives OrderDetail a type-safe NavDirections for the action_order_detail_to_sell action, which
 * carries no arguments.
 */
package com.talsalix.ops.view.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class OrderDetailDirections {
  private OrderDetailDirections() {
  }

  @NonNull
  public static NavDirections actionOrderDetailToSell() {
    return new ActionOnlyNavDirections(R.id.action_order_detail_to_sell);
  }
}

/*
 * Gives Payment a type-safe NavDirections for the pay_to_order_detail action, which carries no
 * arguments.
 */
package com.talsalix.ops.view.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class PaymentDirections {
  private PaymentDirections() {
  }

  @NonNull
  public static NavDirections payToOrderDetail() {
    return new ActionOnlyNavDirections(R.id.pay_to_order_detail);
  }
}

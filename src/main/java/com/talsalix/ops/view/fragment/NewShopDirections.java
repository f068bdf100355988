/*
 * Gives NewShop a type-safe NavDirections for the action_newShop_to_pay action, which carries no
 * arguments.
 */
package com.talsalix.ops.view.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class NewShopDirections {
  private NewShopDirections() {
  }

  @NonNull
  public static NavDirections actionNewShopToPay() {
    return new ActionOnlyNavDirections(R.id.action_newShop_to_pay);
  }
}

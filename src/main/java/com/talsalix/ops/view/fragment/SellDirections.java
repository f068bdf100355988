/*
 * Static factories for the navigation actions that leave the sell screen. Each returns an
 * ActionOnlyNavDirections holding one action id and no arguments, ready for
 * NavController.navigate.
 */
package com.talsalix.ops.view.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class SellDirections {
  /**
   * The private constructor leaves the class as a holder of static factories only.
   */
  private SellDirections() {
  }

  @NonNull
  public static NavDirections sellToCustomer() {
    return new ActionOnlyNavDirections(R.id.sell_to_customer);
  }

  @NonNull
  public static NavDirections sellToProfile() {
    return new ActionOnlyNavDirections(R.id.sell_to_profile);
  }

  @NonNull
  public static NavDirections actionSellToNewShop() {
    return new ActionOnlyNavDirections(R.id.action_sell_to_newShop);
  }

  @NonNull
  public static NavDirections actionSellToStore() {
    return new ActionOnlyNavDirections(R.id.action_sell_to_store);
  }

  @NonNull
  public static NavDirections actionSellToCreditBalance() {
    return new ActionOnlyNavDirections(R.id.action_sell_to_credit_balance);
  }

  @NonNull
  public static NavDirections actionSellToAddOrEditCust() {
    return new ActionOnlyNavDirections(R.id.action_sell_to_add_or_edit_cust);
  }

  @NonNull
  public static NavDirections actionSellToCustomerOrders() {
    return new ActionOnlyNavDirections(R.id.action_sell_to_customerOrders);
  }
}

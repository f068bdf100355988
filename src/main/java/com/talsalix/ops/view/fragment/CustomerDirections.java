/*
 * Builds the navigation actions that leave the customer screen; each is a fixed action id with no
 * arguments, and the private constructor allows only static use.
 */
package com.talsalix.ops.view.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class CustomerDirections {
  private CustomerDirections() {
  }

  public static NavDirections actionCustomerToAddOrEditCust() {
    return new ActionOnlyNavDirections(R.id.action_customer_to_add_or_edit_cust);
  }

  public static NavDirections actionCustomerToSell() {
    return new ActionOnlyNavDirections(R.id.action_customer_to_sell);
  }
}

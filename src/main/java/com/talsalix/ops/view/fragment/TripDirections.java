/*
 * Static factory for the single navigation action from the trip screen to trip creation, carrying
 * no arguments.
 */
package com.talsalix.ops.view.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.talsalix.ops.R;

public class TripDirections {
  private TripDirections() {
  }

  @NonNull
  public static NavDirections actionTripToCreateTrip() {
    return new ActionOnlyNavDirections(R.id.action_trip_to_createTrip);
  }
}

/*
 * Binds one trip row layout and exposes its children as typed fields: three image buttons (done,
 * end and start) and five text views for date, ID, route, status and total item count, under a
 * LinearLayout root. inflate builds the tree from R.layout.trip_view and hands it to bind. bind
 * finds each child by ID in turn and throws naming the first missing one. The constructor is
 * private, so a binding comes only from inflate or bind.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class TripViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton doneTrip;

  @NonNull
  public final ImageButton endTrip;

  @NonNull
  public final ImageButton startTrip;

  @NonNull
  public final TextView tripDate;

  @NonNull
  public final TextView tripId;

  @NonNull
  public final TextView tripRoute;

  @NonNull
  public final TextView tripStatus;

  @NonNull
  public final TextView tripTotalItemCount;

  /**
   * Called only from bind, once all eight children have been found.
   */
  private TripViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton doneTrip,
      @NonNull ImageButton endTrip, @NonNull ImageButton startTrip, @NonNull TextView tripDate,
      @NonNull TextView tripId, @NonNull TextView tripRoute, @NonNull TextView tripStatus,
      @NonNull TextView tripTotalItemCount) {
    this.rootView = rootView;
    this.doneTrip = doneTrip;
    this.endTrip = endTrip;
    this.startTrip = startTrip;
    this.tripDate = tripDate;
    this.tripId = tripId;
    this.tripRoute = tripRoute;
    this.tripStatus = tripStatus;
    this.tripTotalItemCount = tripTotalItemCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation even when the root is not attached; when
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static TripViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Jumping out of this block skips the return while id still names the lookup that failed. For
    // example, id equals R.id.start_trip when the start button is absent, even though done_trip
    // and end_trip were found.
    missingId: {
      id = R.id.done_trip;
      ImageButton doneTrip = rootView.findViewById(id);
      if (doneTrip == null) {
        break missingId;
      }

      id = R.id.end_trip;
      ImageButton endTrip = rootView.findViewById(id);
      if (endTrip == null) {
        break missingId;
      }

      id = R.id.start_trip;
      ImageButton startTrip = rootView.findViewById(id);
      if (startTrip == null) {
        break missingId;
      }

      id = R.id.trip_date;
      TextView tripDate = rootView.findViewById(id);
      if (tripDate == null) {
        break missingId;
      }

      id = R.id.trip_id;
      TextView tripId = rootView.findViewById(id);
      if (tripId == null) {
        break missingId;
      }

      id = R.id.trip_route;
      TextView tripRoute = rootView.findViewById(id);
      if (tripRoute == null) {
        break missingId;
      }

      id = R.id.trip_status;
      TextView tripStatus = rootView.findViewById(id);
      if (tripStatus == null) {
        break missingId;
      }

      id = R.id.trip_total_item_count;
      TextView tripTotalItemCount = rootView.findViewById(id);
      if (tripTotalItemCount == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout, otherwise ClassCastException
      // is thrown.
      return new TripViewBinding((LinearLayout) rootView, doneTrip, endTrip, startTrip, tripDate,
          tripId, tripRoute, tripStatus, tripTotalItemCount);
    }
    // Converts the failed numeric ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

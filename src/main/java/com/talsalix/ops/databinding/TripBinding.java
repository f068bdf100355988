/*
 * Binds the trip screen layout under a ConstraintLayout root and exposes its sixteen children as
 * typed fields. The children are three spinners, two date pickers, five text views, two linear
 * layouts, a list view, an image button, a button and an extended floating action button. inflate
 * builds the tree from R.layout.trip and passes it to bind, which resolves the children in
 * declaration order. bind either returns a binding with every field set or throws naming the first
 * ID it could not find, so no field is ever null after construction.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class TripBinding implements ViewBinding {
  /**
   * Root view; bind casts rootView to ConstraintLayout, so the trip layout must have one at its
   * top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnCreateTrip;

  @NonNull
  public final Button btnLoadTrips;

  @NonNull
  public final TextView hdrTotalItemCount;

  @NonNull
  public final TextView hdrTripDate;

  @NonNull
  public final TextView hdrTripId;

  @NonNull
  public final TextView hdrTripRoute;

  @NonNull
  public final TextView hdrTripStatus;

  @NonNull
  public final ImageButton ldCollapseDt;

  @NonNull
  public final LinearLayout ldrCustDurLayout;

  @NonNull
  public final AppCompatSpinner ldrDuration;

  /**
   * ldrFrmDt and ldrToDt are separate DatePicker instances, each resolved through its own ID.
   */
  @NonNull
  public final DatePicker ldrFrmDt;

  @NonNull
  public final AppCompatSpinner ldrRoutes;

  @NonNull
  public final AppCompatSpinner ldrStores;

  @NonNull
  public final DatePicker ldrToDt;

  @NonNull
  public final ListView tripList;

  @NonNull
  public final LinearLayout tripListHdr;

  /**
   * Private, so the only caller is bind, after all sixteen lookups returned non-null views.
   */
  private TripBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton btnCreateTrip, @NonNull Button btnLoadTrips,
      @NonNull TextView hdrTotalItemCount, @NonNull TextView hdrTripDate,
      @NonNull TextView hdrTripId, @NonNull TextView hdrTripRoute, @NonNull TextView hdrTripStatus,
      @NonNull ImageButton ldCollapseDt, @NonNull LinearLayout ldrCustDurLayout,
      @NonNull AppCompatSpinner ldrDuration, @NonNull DatePicker ldrFrmDt,
      @NonNull AppCompatSpinner ldrRoutes, @NonNull AppCompatSpinner ldrStores,
      @NonNull DatePicker ldrToDt, @NonNull ListView tripList, @NonNull LinearLayout tripListHdr) {
    this.rootView = rootView;
    this.btnCreateTrip = btnCreateTrip;
    this.btnLoadTrips = btnLoadTrips;
    this.hdrTotalItemCount = hdrTotalItemCount;
    this.hdrTripDate = hdrTripDate;
    this.hdrTripId = hdrTripId;
    this.hdrTripRoute = hdrTripRoute;
    this.hdrTripStatus = hdrTripStatus;
    this.ldCollapseDt = ldCollapseDt;
    this.ldrCustDurLayout = ldrCustDurLayout;
    this.ldrDuration = ldrDuration;
    this.ldrFrmDt = ldrFrmDt;
    this.ldrRoutes = ldrRoutes;
    this.ldrStores = ldrStores;
    this.ldrToDt = ldrToDt;
    this.tripList = tripList;
    this.tripListHdr = tripListHdr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root is inflated without parent-derived layout params and left detached.
   */
  @NonNull
  public static TripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then attaches manually when attachToParent is true; a non-null
   * parent is required in that case because addView is called on it.
   */
  @NonNull
  public static TripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for which missing ID is reported. If both ldr_routes and trip_list are
   * missing, the message names ldr_routes because it is checked first.
   */
  @NonNull
  public static TripBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup sets id before calling findViewById, so breaking out always leaves id pointing
    // at the view that failed.
    missingId: {
      id = R.id.btn_create_trip;
      ExtendedFloatingActionButton btnCreateTrip = rootView.findViewById(id);
      if (btnCreateTrip == null) {
        break missingId;
      }

      id = R.id.btn_load_trips;
      Button btnLoadTrips = rootView.findViewById(id);
      if (btnLoadTrips == null) {
        break missingId;
      }

      id = R.id.hdr_total_item_count;
      TextView hdrTotalItemCount = rootView.findViewById(id);
      if (hdrTotalItemCount == null) {
        break missingId;
      }

      id = R.id.hdr_trip_date;
      TextView hdrTripDate = rootView.findViewById(id);
      if (hdrTripDate == null) {
        break missingId;
      }

      id = R.id.hdr_trip_id;
      TextView hdrTripId = rootView.findViewById(id);
      if (hdrTripId == null) {
        break missingId;
      }

      id = R.id.hdr_trip_route;
      TextView hdrTripRoute = rootView.findViewById(id);
      if (hdrTripRoute == null) {
        break missingId;
      }

      id = R.id.hdr_trip_status;
      TextView hdrTripStatus = rootView.findViewById(id);
      if (hdrTripStatus == null) {
        break missingId;
      }

      id = R.id.ld_collapse_dt;
      ImageButton ldCollapseDt = rootView.findViewById(id);
      if (ldCollapseDt == null) {
        break missingId;
      }

      id = R.id.ldr_cust_dur_layout;
      LinearLayout ldrCustDurLayout = rootView.findViewById(id);
      if (ldrCustDurLayout == null) {
        break missingId;
      }

      id = R.id.ldr_duration;
      AppCompatSpinner ldrDuration = rootView.findViewById(id);
      if (ldrDuration == null) {
        break missingId;
      }

      id = R.id.ldr_frm_dt;
      DatePicker ldrFrmDt = rootView.findViewById(id);
      if (ldrFrmDt == null) {
        break missingId;
      }

      id = R.id.ldr_routes;
      AppCompatSpinner ldrRoutes = rootView.findViewById(id);
      if (ldrRoutes == null) {
        break missingId;
      }

      id = R.id.ldr_stores;
      AppCompatSpinner ldrStores = rootView.findViewById(id);
      if (ldrStores == null) {
        break missingId;
      }

      id = R.id.ldr_to_dt;
      DatePicker ldrToDt = rootView.findViewById(id);
      if (ldrToDt == null) {
        break missingId;
      }

      id = R.id.trip_list;
      ListView tripList = rootView.findViewById(id);
      if (tripList == null) {
        break missingId;
      }

      id = R.id.trip_list_hdr;
      LinearLayout tripListHdr = rootView.findViewById(id);
      if (tripListHdr == null) {
        break missingId;
      }

      // Every local is non-null here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new TripBinding((ConstraintLayout) rootView, btnCreateTrip, btnLoadTrips,
          hdrTotalItemCount, hdrTripDate, hdrTripId, hdrTripRoute, hdrTripStatus, ldCollapseDt,
          ldrCustDurLayout, ldrDuration, ldrFrmDt, ldrRoutes, ldrStores, ldrToDt, tripList,
          tripListHdr);
    }
    // getResourceName gives the failed ID in package:type/entry form, which makes the exception
    // text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

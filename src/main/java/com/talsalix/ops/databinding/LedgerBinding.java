/*
 * Wraps the views of the ledger layout in typed final fields so callers do not repeat id lookups.
 * Both inflate methods load the layout and end in bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up eleven child views by id in a fixed order and builds the
 * object only when every lookup succeeds. The first id that finds nothing stops the search and is
 * reported in a NullPointerException. Once built, the fields never change, and getRoot returns the
 * view that bind received.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class LedgerBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot, typed as FrameLayout because bind casts the
   * incoming view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once by the constructor with a view bind has already found, so none
   * is null once an instance exists.
   */
  @NonNull
  public final Button ibLoadReport;

  @NonNull
  public final ImageButton ldCollapseDt;

  @NonNull
  public final LinearLayout ldrCustDurLayout;

  @NonNull
  public final AppCompatSpinner ldrDuration;

  @NonNull
  public final DatePicker ldrFrmDt;

  @NonNull
  public final AppCompatSpinner ldrPeriod;

  @NonNull
  public final AppCompatSpinner ldrReport;

  @NonNull
  public final AppCompatSpinner ldrStores;

  @NonNull
  public final DatePicker ldrToDt;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final AppCompatSpinner tilCustType;

  private LedgerBinding(@NonNull FrameLayout rootView, @NonNull Button ibLoadReport,
      @NonNull ImageButton ldCollapseDt, @NonNull LinearLayout ldrCustDurLayout,
      @NonNull AppCompatSpinner ldrDuration, @NonNull DatePicker ldrFrmDt,
      @NonNull AppCompatSpinner ldrPeriod, @NonNull AppCompatSpinner ldrReport,
      @NonNull AppCompatSpinner ldrStores, @NonNull DatePicker ldrToDt,
      @NonNull LinearLayout reportLayout, @NonNull AppCompatSpinner tilCustType) {
    this.rootView = rootView;
    this.ibLoadReport = ibLoadReport;
    this.ldCollapseDt = ldCollapseDt;
    this.ldrCustDurLayout = ldrCustDurLayout;
    this.ldrDuration = ldrDuration;
    this.ldrFrmDt = ldrFrmDt;
    this.ldrPeriod = ldrPeriod;
    this.ldrReport = ldrReport;
    this.ldrStores = ldrStores;
    this.ldrToDt = ldrToDt;
    this.reportLayout = reportLayout;
    this.tilCustType = tilCustType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedgerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to turn the root's layout attributes into
    // LayoutParams, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedgerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies LayoutParams here because attach is false; attaching happens in the
    // next step, before bind runs, so a failing bind throws with the root already added.
    View root = inflater.inflate(R.layout.ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedgerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in field order, so when ld_collapse_dt and ldr_to_dt are both absent, only
    // ld_collapse_dt is reported.
    missingId: {
      id = R.id.ib_load_report;
      Button ibLoadReport = rootView.findViewById(id);
      if (ibLoadReport == null) {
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

      id = R.id.ldr_period;
      AppCompatSpinner ldrPeriod = rootView.findViewById(id);
      if (ldrPeriod == null) {
        break missingId;
      }

      id = R.id.ldr_report;
      AppCompatSpinner ldrReport = rootView.findViewById(id);
      if (ldrReport == null) {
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

      id = R.id.report_layout;
      LinearLayout reportLayout = rootView.findViewById(id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.til_cust_type;
      AppCompatSpinner tilCustType = rootView.findViewById(id);
      if (tilCustType == null) {
        break missingId;
      }

      // If the bound view is not a FrameLayout, this cast throws ClassCastException even though
      // all eleven children were found.
      return new LedgerBinding((FrameLayout) rootView, ibLoadReport, ldCollapseDt,
          ldrCustDurLayout, ldrDuration, ldrFrmDt, ldrPeriod, ldrReport, ldrStores, ldrToDt,
          reportLayout, tilCustType);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

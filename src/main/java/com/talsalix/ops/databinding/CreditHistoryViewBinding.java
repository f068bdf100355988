/*
 * Binds the credit_history_view layout: a LinearLayout root holding five TextViews for amount,
 * balance due, date, id and transaction type. The inflate overloads build the tree and hand the
 * root to bind, which finds each id in order and throws on the first one missing. The private
 * constructor runs only after all five lookups succeed.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class CreditHistoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView balanceDue;

  @NonNull
  public final TextView date;

  /**
   * A public field named id. In bind, the name id is taken by the int resource id, so the view
   * there uses the name id_.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView txnType;

  private CreditHistoryViewBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView balanceDue, @NonNull TextView date, @NonNull TextView id,
      @NonNull TextView txnType) {
    this.rootView = rootView;
    this.amount = amount;
    this.balanceDue = balanceDue;
    this.date = date;
    this.id = id;
    this.txnType = txnType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no LayoutParams from the layout until a container
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives this layout's root. Attaching happens afterwards, if
    // requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.credit_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditHistoryViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance_due;
      TextView balanceDue = rootView.findViewById(id);
      if (balanceDue == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // R.id.id is the resource id of the view named "id". Like every other step, it is stored in
      // the int id first, so a failure here is reported as that id.
      id = R.id.id;
      // The found view is kept in id_ because id already holds the int. It is passed to the
      // constructor's id parameter.
      TextView id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.txn_type;
      TextView txnType = rootView.findViewById(id);
      if (txnType == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. It is reached only when all five
      // views exist.
      return new CreditHistoryViewBinding((LinearLayout) rootView, amount, balanceDue, date, id_,
          txnType);
    }
    // Converts the failing int id back into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

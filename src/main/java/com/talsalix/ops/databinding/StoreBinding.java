/*
 * Binds the store layout, whose FrameLayout root holds a tab strip and a second FrameLayout, and
 * exposes both children as typed fields. inflate builds the tree from R.layout.store and passes it
 * to bind. bind checks storeFrameLayout and then tabLayout, and throws on the first one it cannot
 * find.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.tabs.TabLayout;

public final class StoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inner container, a different view from the root even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout storeFrameLayout;

  @NonNull
  public final TabLayout tabLayout;

  private StoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout storeFrameLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.storeFrameLayout = storeFrameLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation, and it must be non-null when
   * attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.storeFrameLayout;
      FrameLayout storeFrameLayout = rootView.findViewById(id);
      if (storeFrameLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the store layout's top element to be a FrameLayout.
      return new StoreBinding((FrameLayout) rootView, storeFrameLayout, tabLayout);
    }
    // Example: if storeFrameLayout is found but the tab strip is not, id is R.id.tabLayout here
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

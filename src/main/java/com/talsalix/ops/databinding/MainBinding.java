/*
 * Gives typed access to the five views of the main layout: two bottom navigation views, a linear
 * wrapper, a fragment container and a toolbar. The inflate methods load the layout and pass its
 * root to bind, and bind can also take a view inflated elsewhere. Each id is looked up once, in a
 * fixed order. A missing one stops the search and raises a NullPointerException that names it, so
 * an instance exists only when all five views are present.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout, and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final BottomNavigationView bottomNavStaff;

  @NonNull
  public final LinearLayout bottomNavWrapper;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull BottomNavigationView bottomNavStaff,
      @NonNull LinearLayout bottomNavWrapper, @NonNull FragmentContainerView navHostFragment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomNavStaff = bottomNavStaff;
    this.bottomNavWrapper = bottomNavWrapper;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so the parent only provides
    // LayoutParams and the addView below does the attaching.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The search stops at the first miss, so if bottom_nav and toolbar are both absent, only
    // bottom_nav appears in the exception.
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottom_nav_staff;
      BottomNavigationView bottomNavStaff = rootView.findViewById(id);
      if (bottomNavStaff == null) {
        break missingId;
      }

      id = R.id.bottom_nav_wrapper;
      LinearLayout bottomNavWrapper = rootView.findViewById(id);
      if (bottomNavWrapper == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException after all five
      // lookups have passed.
      return new MainBinding((ConstraintLayout) rootView, bottomNav, bottomNavStaff,
          bottomNavWrapper, navHostFragment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

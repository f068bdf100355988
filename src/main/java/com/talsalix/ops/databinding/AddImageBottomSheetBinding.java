/*
 * Wraps the root LinearLayout of the add_image_bottom_sheet layout and its two TextViews as typed
 * fields, so callers need not look them up again. Both inflate methods end in bind. bind finds
 * each child by id and either returns a filled instance or throws, naming the first id it could
 * not find. Fields are final, so a binding stays tied to the one view tree passed to bind.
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

public final class AddImageBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCameraOption;

  @NonNull
  public final TextView tvGalleryOption;

  private AddImageBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCameraOption, @NonNull TextView tvGalleryOption) {
    this.rootView = rootView;
    this.tvCameraOption = tvCameraOption;
    this.tvGalleryOption = tvGalleryOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddImageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddImageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but parent is still passed so the inflater can give the
    // root layout params from that parent. Attaching is then done by hand below, so attachToParent
    // true needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.add_image_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddImageBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.tv_camera_option;
      TextView tvCameraOption = rootView.findViewById(id);
      if (tvCameraOption == null) {
        break missingId;
      }

      id = R.id.tv_gallery_option;
      TextView tvGalleryOption = rootView.findViewById(id);
      if (tvGalleryOption == null) {
        break missingId;
      }

      // The cast runs only after both children are found; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new AddImageBottomSheetBinding((LinearLayout) rootView, tvCameraOption,
          tvGalleryOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

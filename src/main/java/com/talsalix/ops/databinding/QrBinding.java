/*
 * Wraps the single ImageView of R.layout.qr and its LinearLayout root. inflate builds the tree,
 * attaches it only on request and hands the root to bind, which finds the image by id or throws.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class QrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView qrImage;

    private QrBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrImage) {
        this.rootView = rootView;
        this.qrImage = qrImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.qr, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrBinding bind(@NonNull View rootView) {
        // With one required view there is no labeled block, so the id is checked and reported in
        // place.
        int id = R.id.qr_image;
        ImageView qrImage = rootView.findViewById(id);
        if (qrImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
        return new QrBinding((LinearLayout) rootView, qrImage);
    }
}

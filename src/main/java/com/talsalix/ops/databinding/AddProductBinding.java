/*
 * Holds typed references to the ConstraintLayout root of the add_product layout and its fourteen
 * children: seven TextViews, four EditTexts, a Button, an ImageView and an AppCompatSpinner. Both
 * inflate methods build the tree and hand it to bind. bind finds each child by id in a set order
 * and returns an instance only when none is missing; otherwise it throws, naming the first absent
 * id. The fields are final, so one binding always refers to the single tree it was built from.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class AddProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProductSucccessful;

  /**
   * Looked up with R.id.btn_add, an id name shared with AddOrEditCustomerBinding. The search is
   * scoped to this root, so the id resolves to this layout's button.
   */
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etNewProdName;

  @NonNull
  public final EditText etNewProdPrice;

  @NonNull
  public final EditText etNewProdQuantity;

  @NonNull
  public final EditText etNewWholesalePrice;

  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final AppCompatSpinner spnProdCategory;

  @NonNull
  public final TextView tvAddNewProductHead;

  @NonNull
  public final TextView tvProdCategory;

  @NonNull
  public final TextView tvProdNameLabel;

  @NonNull
  public final TextView tvProdPrice;

  @NonNull
  public final TextView tvProdQuantity;

  @NonNull
  public final TextView tvWholesalePrice;

  private AddProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProductSucccessful, @NonNull Button btnAdd,
      @NonNull EditText etNewProdName, @NonNull EditText etNewProdPrice,
      @NonNull EditText etNewProdQuantity, @NonNull EditText etNewWholesalePrice,
      @NonNull ImageView ivAddPhoto, @NonNull AppCompatSpinner spnProdCategory,
      @NonNull TextView tvAddNewProductHead, @NonNull TextView tvProdCategory,
      @NonNull TextView tvProdNameLabel, @NonNull TextView tvProdPrice,
      @NonNull TextView tvProdQuantity, @NonNull TextView tvWholesalePrice) {
    this.rootView = rootView;
    this.addProductSucccessful = addProductSucccessful;
    this.btnAdd = btnAdd;
    this.etNewProdName = etNewProdName;
    this.etNewProdPrice = etNewProdPrice;
    this.etNewProdQuantity = etNewProdQuantity;
    this.etNewWholesalePrice = etNewWholesalePrice;
    this.ivAddPhoto = ivAddPhoto;
    this.spnProdCategory = spnProdCategory;
    this.tvAddNewProductHead = tvAddNewProductHead;
    this.tvProdCategory = tvProdCategory;
    this.tvProdNameLabel = tvProdNameLabel;
    this.tvProdPrice = tvProdPrice;
    this.tvProdQuantity = tvProdQuantity;
    this.tvWholesalePrice = tvWholesalePrice;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers get the concrete type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching; the returned root must be
    // placed in a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false; parent, when given, only supplies layout params, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.add_product, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // The checks run top to bottom, so the reported id is the first missing one in this order. If
    // both iv_add_photo and tv_wholesale_price are absent, the error names iv_add_photo.
    missingId: {
      id = R.id.add_product_succcessful;
      TextView addProductSucccessful = rootView.findViewById(id);
      if (addProductSucccessful == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_new_prod_name;
      EditText etNewProdName = rootView.findViewById(id);
      if (etNewProdName == null) {
        break missingId;
      }

      id = R.id.et_new_prod_price;
      EditText etNewProdPrice = rootView.findViewById(id);
      if (etNewProdPrice == null) {
        break missingId;
      }

      id = R.id.et_new_prod_quantity;
      EditText etNewProdQuantity = rootView.findViewById(id);
      if (etNewProdQuantity == null) {
        break missingId;
      }

      id = R.id.et_new_wholesale_price;
      EditText etNewWholesalePrice = rootView.findViewById(id);
      if (etNewWholesalePrice == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      ImageView ivAddPhoto = rootView.findViewById(id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.spn_prod_category;
      AppCompatSpinner spnProdCategory = rootView.findViewById(id);
      if (spnProdCategory == null) {
        break missingId;
      }

      id = R.id.tv_add_new_product_head;
      TextView tvAddNewProductHead = rootView.findViewById(id);
      if (tvAddNewProductHead == null) {
        break missingId;
      }

      id = R.id.tv_prod_category;
      TextView tvProdCategory = rootView.findViewById(id);
      if (tvProdCategory == null) {
        break missingId;
      }

      id = R.id.tv_prod_name_label;
      TextView tvProdNameLabel = rootView.findViewById(id);
      if (tvProdNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_prod_price;
      TextView tvProdPrice = rootView.findViewById(id);
      if (tvProdPrice == null) {
        break missingId;
      }

      id = R.id.tv_prod_quantity;
      TextView tvProdQuantity = rootView.findViewById(id);
      if (tvProdQuantity == null) {
        break missingId;
      }

      id = R.id.tv_wholesale_price;
      TextView tvWholesalePrice = rootView.findViewById(id);
      if (tvWholesalePrice == null) {
        break missingId;
      }

      // The cast is reached only once every child is found; a non-ConstraintLayout root then
      // throws ClassCastException instead of the missing-view error.
      return new AddProductBinding((ConstraintLayout) rootView, addProductSucccessful, btnAdd,
          etNewProdName, etNewProdPrice, etNewProdQuantity, etNewWholesalePrice, ivAddPhoto,
          spnProdCategory, tvAddNewProductHead, tvProdCategory, tvProdNameLabel, tvProdPrice,
          tvProdQuantity, tvWholesalePrice);
    }
    // getResourceName gives the id's full name, such as com.talsalix.ops:id/iv_add_photo, so the
    // message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

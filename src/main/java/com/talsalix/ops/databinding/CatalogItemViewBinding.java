/*
 * Binds the twelve widgets of the catalog_item_view layout, whose root is a ConstraintLayout:
 * buttons, quantity and price texts, and an image. Callers can then reach each widget through a
 * final field instead of searching the tree again. inflate creates the tree and passes its root to
 * bind. bind can also be applied to an existing tree, for example one built earlier from the same
 * layout. bind looks up each id in order and throws on the first one missing, so a returned
 * instance always holds all twelve views.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.button.MaterialButton;

public final class CatalogItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addItem;

  @NonNull
  public final LinearLayout addRemBtnLayout;

  @NonNull
  public final TextView addedQuantity;

  @NonNull
  public final TextView availableQty;

  /**
   * Typed as AppCompatImageView, whereas btnMinus and btnPlus are ImageButton. The view under
   * btn_claim_reward must therefore be of that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView btnClaimReward;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ImageButton btnPlus;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSku;

  /**
   * Last of the twelve views, and also the last id bind checks. A layout that lacks only this id
   * still triggers all the earlier lookups before failing.
   */
  @NonNull
  public final TextView wholesaleSaving;

  private CatalogItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addItem,
      @NonNull LinearLayout addRemBtnLayout, @NonNull TextView addedQuantity,
      @NonNull TextView availableQty, @NonNull AppCompatImageView btnClaimReward,
      @NonNull ImageButton btnMinus, @NonNull ImageButton btnPlus, @NonNull ImageView itemImg,
      @NonNull TextView itemName, @NonNull TextView itemPrice, @NonNull TextView itemSku,
      @NonNull TextView wholesaleSaving) {
    this.rootView = rootView;
    this.addItem = addItem;
    this.addRemBtnLayout = addRemBtnLayout;
    this.addedQuantity = addedQuantity;
    this.availableQty = availableQty;
    this.btnClaimReward = btnClaimReward;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSku = itemSku;
    this.wholesaleSaving = wholesaleSaving;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_width and layout_height are not applied until a
    // container supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind gets this layout's own root. Any attaching happens afterwards
    // through addView. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.catalog_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every bind call performs twelve tree searches. Code that shows this view many times should
    // keep the binding instance rather than binding the same tree again. Because id is set before
    // each search, a break leaves it holding the failing view's id.
    missingId: {
      id = R.id.add_item;
      MaterialButton addItem = rootView.findViewById(id);
      if (addItem == null) {
        break missingId;
      }

      id = R.id.add_rem_btn_layout;
      LinearLayout addRemBtnLayout = rootView.findViewById(id);
      if (addRemBtnLayout == null) {
        break missingId;
      }

      id = R.id.added_quantity;
      TextView addedQuantity = rootView.findViewById(id);
      if (addedQuantity == null) {
        break missingId;
      }

      id = R.id.available_qty;
      TextView availableQty = rootView.findViewById(id);
      if (availableQty == null) {
        break missingId;
      }

      id = R.id.btn_claim_reward;
      AppCompatImageView btnClaimReward = rootView.findViewById(id);
      if (btnClaimReward == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageButton btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      ImageButton btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_sku;
      TextView itemSku = rootView.findViewById(id);
      if (itemSku == null) {
        break missingId;
      }

      id = R.id.wholesale_saving;
      TextView wholesaleSaving = rootView.findViewById(id);
      if (wholesaleSaving == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. That can only
      // happen after every lookup has succeeded.
      return new CatalogItemViewBinding((ConstraintLayout) rootView, addItem, addRemBtnLayout,
          addedQuantity, availableQty, btnClaimReward, btnMinus, btnPlus, itemImg, itemName,
          itemPrice, itemSku, wholesaleSaving);
    }
    // Converts the saved int id into its resource name, for example a name ending in
    // ":id/item_price" if that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

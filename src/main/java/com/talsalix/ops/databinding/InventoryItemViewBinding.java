/*
 * Binds the inventory_item_view layout to typed fields: a ConstraintLayout root and nineteen child
 * views. Among them are three EditTexts (availableQty, itemPrice, wholesalePrice), a CheckBox,
 * TextViews, ImageViews, an ImageButton and a MaterialButton. inflate builds the tree, and bind
 * looks up all nineteen ids in a fixed order and throws on the first absent one. Only then does
 * the private constructor run, so every field of an instance is set and final.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;
import com.google.android.material.button.MaterialButton;

public final class InventoryItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText availableQty;

  @NonNull
  public final AppCompatImageView btnClaimReward;

  @NonNull
  public final TextView currLabel;

  @NonNull
  public final CheckBox delist;

  @NonNull
  public final ImageView invUpdateFailure;

  @NonNull
  public final ImageView invUpdateSuccess;

  @NonNull
  public final TextView itemId;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final EditText itemPrice;

  @NonNull
  public final TextView itemSku;

  @NonNull
  public final ImageButton shareProdBtn;

  @NonNull
  public final TextView tvDelistLabel;

  @NonNull
  public final TextView tvQtyLabel;

  @NonNull
  public final TextView tvSellingPriceLabel;

  @NonNull
  public final TextView tvWholesalePriceLabel;

  @NonNull
  public final MaterialButton updateInvBtn;

  @NonNull
  public final TextView wholesaleCurrLabel;

  @NonNull
  public final EditText wholesalePrice;

  private InventoryItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText availableQty, @NonNull AppCompatImageView btnClaimReward,
      @NonNull TextView currLabel, @NonNull CheckBox delist, @NonNull ImageView invUpdateFailure,
      @NonNull ImageView invUpdateSuccess, @NonNull TextView itemId, @NonNull ImageView itemImg,
      @NonNull TextView itemName, @NonNull EditText itemPrice, @NonNull TextView itemSku,
      @NonNull ImageButton shareProdBtn, @NonNull TextView tvDelistLabel,
      @NonNull TextView tvQtyLabel, @NonNull TextView tvSellingPriceLabel,
      @NonNull TextView tvWholesalePriceLabel, @NonNull MaterialButton updateInvBtn,
      @NonNull TextView wholesaleCurrLabel, @NonNull EditText wholesalePrice) {
    this.rootView = rootView;
    this.availableQty = availableQty;
    this.btnClaimReward = btnClaimReward;
    this.currLabel = currLabel;
    this.delist = delist;
    this.invUpdateFailure = invUpdateFailure;
    this.invUpdateSuccess = invUpdateSuccess;
    this.itemId = itemId;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSku = itemSku;
    this.shareProdBtn = shareProdBtn;
    this.tvDelistLabel = tvDelistLabel;
    this.tvQtyLabel = tvQtyLabel;
    this.tvSellingPriceLabel = tvSellingPriceLabel;
    this.tvWholesalePriceLabel = tvWholesalePriceLabel;
    this.updateInvBtn = updateInvBtn;
    this.wholesaleCurrLabel = wholesaleCurrLabel;
    this.wholesalePrice = wholesalePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to create layout
    // params from.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params built from that parent
   * while leaving it unattached, so the caller decides when and where it is added.
   */
  @NonNull
  public static InventoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the ConstraintLayout itself comes back. With true the
    // inflater would return the parent, and bind would cast and search that instead.
    View root = inflater.inflate(R.layout.inventory_item_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to that view's id, so a break leaves it at the first absent one
    // in this order. If item_price is absent, for example, the message names item_price and the
    // nine lookups after it never run.
    missingId: {
      id = R.id.available_qty;
      EditText availableQty = rootView.findViewById(id);
      if (availableQty == null) {
        break missingId;
      }

      id = R.id.btn_claim_reward;
      // The result is cast to AppCompatImageView at this assignment, so a view under this id of an
      // unrelated class, such as a Button, throws ClassCastException before the null check.
      AppCompatImageView btnClaimReward = rootView.findViewById(id);
      if (btnClaimReward == null) {
        break missingId;
      }

      id = R.id.curr_label;
      TextView currLabel = rootView.findViewById(id);
      if (currLabel == null) {
        break missingId;
      }

      id = R.id.delist;
      // findViewById searches the root and its descendants and returns a single match, so if the
      // layout repeats an id only one of those views is bound.
      CheckBox delist = rootView.findViewById(id);
      if (delist == null) {
        break missingId;
      }

      id = R.id.inv_update_failure;
      ImageView invUpdateFailure = rootView.findViewById(id);
      if (invUpdateFailure == null) {
        break missingId;
      }

      id = R.id.inv_update_success;
      ImageView invUpdateSuccess = rootView.findViewById(id);
      if (invUpdateSuccess == null) {
        break missingId;
      }

      id = R.id.item_id;
      TextView itemId = rootView.findViewById(id);
      if (itemId == null) {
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
      EditText itemPrice = rootView.findViewById(id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_sku;
      TextView itemSku = rootView.findViewById(id);
      if (itemSku == null) {
        break missingId;
      }

      id = R.id.share_prod_btn;
      ImageButton shareProdBtn = rootView.findViewById(id);
      if (shareProdBtn == null) {
        break missingId;
      }

      id = R.id.tv_delist_label;
      TextView tvDelistLabel = rootView.findViewById(id);
      if (tvDelistLabel == null) {
        break missingId;
      }

      id = R.id.tv_qty_label;
      TextView tvQtyLabel = rootView.findViewById(id);
      if (tvQtyLabel == null) {
        break missingId;
      }

      id = R.id.tv_selling_price_label;
      TextView tvSellingPriceLabel = rootView.findViewById(id);
      if (tvSellingPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_wholesale_price_label;
      TextView tvWholesalePriceLabel = rootView.findViewById(id);
      if (tvWholesalePriceLabel == null) {
        break missingId;
      }

      id = R.id.update_inv_btn;
      MaterialButton updateInvBtn = rootView.findViewById(id);
      if (updateInvBtn == null) {
        break missingId;
      }

      id = R.id.wholesale_curr_label;
      TextView wholesaleCurrLabel = rootView.findViewById(id);
      if (wholesaleCurrLabel == null) {
        break missingId;
      }

      id = R.id.wholesale_price;
      EditText wholesalePrice = rootView.findViewById(id);
      if (wholesalePrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even after all
      // nineteen children were found. The arguments follow the constructor's parameter order.
      return new InventoryItemViewBinding((ConstraintLayout) rootView, availableQty, btnClaimReward,
          currLabel, delist, invUpdateFailure, invUpdateSuccess, itemId, itemImg, itemName,
          itemPrice, itemSku, shareProdBtn, tvDelistLabel, tvQtyLabel, tvSellingPriceLabel,
          tvWholesalePriceLabel, updateInvBtn, wholesaleCurrLabel, wholesalePrice);
    }
    // getResourceName maps the numeric id back to its resource name, so the thrown message says
    // which view is absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives callers typed references to the views of the shop layout: radio buttons and their groups,
 * two checkboxes, two text inputs, a toggle and several text views. The inflate overloads inflate
 * R.layout.shop and pass its root to bind. bind finds each view by ID in a fixed order and only
 * then calls the private constructor, so an instance exists only when every field can be filled.
 * getRoot exposes the top-level ConstraintLayout for whoever displays the layout.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

/**
 * Final, with a private constructor, so bind is the only way to create an instance and its
 * all-views-present guarantee always holds.
 */
public final class ShopBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the very view passed to bind, after the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoToCart;

  @NonNull
  public final CheckBox cbCreditBal;

  @NonNull
  public final CheckBox cbRedeemReward;

  @NonNull
  public final TextView cdRedeemableCreditBal;

  @NonNull
  public final TextView cdRedeemablePoints;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etQuantity;

  /**
   * The radio buttons are bound separately from the RadioGroup fields; findViewById searches the
   * whole tree under the root, so buttons nested inside a group are still found by their own IDs.
   */
  @NonNull
  public final RadioButton rbBags;

  @NonNull
  public final RadioButton rbChokar;

  @NonNull
  public final RadioButton rbChunni;

  @NonNull
  public final RadioButton rbCredit;

  @NonNull
  public final RadioButton rbFour;

  @NonNull
  public final RadioButton rbMoney;

  @NonNull
  public final RadioButton rbOne;

  @NonNull
  public final RadioButton rbPashuAahaar;

  @NonNull
  public final RadioButton rbPrepaid;

  @NonNull
  public final RadioButton rbThree;

  @NonNull
  public final RadioButton rbTwo;

  @NonNull
  public final RadioButton rbWeight;

  /**
   * The group fields give access to a group as a whole, such as which of its buttons is checked,
   * while the rb fields give each button on its own.
   */
  @NonNull
  public final RadioGroup rgBuyTypeOptions;

  @NonNull
  public final RadioGroup rgCattleFeedOptions;

  @NonNull
  public final RadioGroup rgPaymentMode;

  @NonNull
  public final RadioGroup rgQuantityChoices;

  /**
   * Bound from the ID tg_btn_bagSize, whose mixed case differs from the other IDs; renaming it in
   * the layout requires the same change to the lookup in bind.
   */
  @NonNull
  public final ToggleButton tgBtnBagSize;

  @NonNull
  public final TextView tvCustMobileLabel;

  @NonNull
  public final TextView tvFinalVal;

  @NonNull
  public final TextView tvPricePerUnitVal;

  /**
   * Assigns the views as given; it performs no checks of its own and relies on bind having already
   * rejected any missing one.
   */
  private ShopBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoToCart,
      @NonNull CheckBox cbCreditBal, @NonNull CheckBox cbRedeemReward,
      @NonNull TextView cdRedeemableCreditBal, @NonNull TextView cdRedeemablePoints,
      @NonNull EditText etPhone, @NonNull EditText etQuantity, @NonNull RadioButton rbBags,
      @NonNull RadioButton rbChokar, @NonNull RadioButton rbChunni, @NonNull RadioButton rbCredit,
      @NonNull RadioButton rbFour, @NonNull RadioButton rbMoney, @NonNull RadioButton rbOne,
      @NonNull RadioButton rbPashuAahaar, @NonNull RadioButton rbPrepaid,
      @NonNull RadioButton rbThree, @NonNull RadioButton rbTwo, @NonNull RadioButton rbWeight,
      @NonNull RadioGroup rgBuyTypeOptions, @NonNull RadioGroup rgCattleFeedOptions,
      @NonNull RadioGroup rgPaymentMode, @NonNull RadioGroup rgQuantityChoices,
      @NonNull ToggleButton tgBtnBagSize, @NonNull TextView tvCustMobileLabel,
      @NonNull TextView tvFinalVal, @NonNull TextView tvPricePerUnitVal) {
    this.rootView = rootView;
    this.btnGoToCart = btnGoToCart;
    this.cbCreditBal = cbCreditBal;
    this.cbRedeemReward = cbRedeemReward;
    this.cdRedeemableCreditBal = cdRedeemableCreditBal;
    this.cdRedeemablePoints = cdRedeemablePoints;
    this.etPhone = etPhone;
    this.etQuantity = etQuantity;
    this.rbBags = rbBags;
    this.rbChokar = rbChokar;
    this.rbChunni = rbChunni;
    this.rbCredit = rbCredit;
    this.rbFour = rbFour;
    this.rbMoney = rbMoney;
    this.rbOne = rbOne;
    this.rbPashuAahaar = rbPashuAahaar;
    this.rbPrepaid = rbPrepaid;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rbWeight = rbWeight;
    this.rgBuyTypeOptions = rgBuyTypeOptions;
    this.rgCattleFeedOptions = rgCattleFeedOptions;
    this.rgPaymentMode = rgPaymentMode;
    this.rgQuantityChoices = rgQuantityChoices;
    this.tgBtnBagSize = tgBtnBagSize;
    this.tvCustMobileLabel = tvCustMobileLabel;
    this.tvFinalVal = tvFinalVal;
    this.tvPricePerUnitVal = tvPricePerUnitVal;
  }

  /**
   * Returns ConstraintLayout rather than plain View, consistent with the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout parameters from a parent.
   */
  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so inflate returns the shop layout's own root, which is
    // what bind must search; attaching is done separately below.
    View root = inflater.inflate(R.layout.shop, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so a missing view fails with
    // the root still attached.
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, one per field; when several views are missing, the first one
   * checked is the one named in the exception.
   */
  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block to the shared error path; a successful pass
    // returns from inside the block and never reaches the lines after it.
    missingId: {
      // id always holds the most recently attempted ID, which is how the error path knows which
      // view was missing.
      id = R.id.btn_go_to_cart;
      Button btnGoToCart = rootView.findViewById(id);
      if (btnGoToCart == null) {
        break missingId;
      }

      id = R.id.cb_credit_bal;
      CheckBox cbCreditBal = rootView.findViewById(id);
      if (cbCreditBal == null) {
        break missingId;
      }

      id = R.id.cb_redeem_reward;
      CheckBox cbRedeemReward = rootView.findViewById(id);
      if (cbRedeemReward == null) {
        break missingId;
      }

      id = R.id.cd_redeemable_credit_bal;
      TextView cdRedeemableCreditBal = rootView.findViewById(id);
      if (cdRedeemableCreditBal == null) {
        break missingId;
      }

      id = R.id.cd_redeemable_points;
      TextView cdRedeemablePoints = rootView.findViewById(id);
      if (cdRedeemablePoints == null) {
        break missingId;
      }

      // SellBinding looks up the same et_phone ID in its own layout; each lookup is limited to its
      // own root, so the views stay separate.
      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_quantity;
      EditText etQuantity = rootView.findViewById(id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.rb_bags;
      RadioButton rbBags = rootView.findViewById(id);
      if (rbBags == null) {
        break missingId;
      }

      id = R.id.rb_chokar;
      RadioButton rbChokar = rootView.findViewById(id);
      if (rbChokar == null) {
        break missingId;
      }

      id = R.id.rb_chunni;
      RadioButton rbChunni = rootView.findViewById(id);
      if (rbChunni == null) {
        break missingId;
      }

      id = R.id.rb_credit;
      RadioButton rbCredit = rootView.findViewById(id);
      if (rbCredit == null) {
        break missingId;
      }

      id = R.id.rb_four;
      RadioButton rbFour = rootView.findViewById(id);
      if (rbFour == null) {
        break missingId;
      }

      id = R.id.rb_money;
      RadioButton rbMoney = rootView.findViewById(id);
      if (rbMoney == null) {
        break missingId;
      }

      id = R.id.rb_one;
      RadioButton rbOne = rootView.findViewById(id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rb_pashu_aahaar;
      RadioButton rbPashuAahaar = rootView.findViewById(id);
      if (rbPashuAahaar == null) {
        break missingId;
      }

      id = R.id.rb_prepaid;
      RadioButton rbPrepaid = rootView.findViewById(id);
      if (rbPrepaid == null) {
        break missingId;
      }

      id = R.id.rb_three;
      RadioButton rbThree = rootView.findViewById(id);
      if (rbThree == null) {
        break missingId;
      }

      id = R.id.rb_two;
      RadioButton rbTwo = rootView.findViewById(id);
      if (rbTwo == null) {
        break missingId;
      }

      id = R.id.rb_weight;
      RadioButton rbWeight = rootView.findViewById(id);
      if (rbWeight == null) {
        break missingId;
      }

      id = R.id.rg_buy_type_options;
      RadioGroup rgBuyTypeOptions = rootView.findViewById(id);
      if (rgBuyTypeOptions == null) {
        break missingId;
      }

      id = R.id.rg_cattle_feed_options;
      RadioGroup rgCattleFeedOptions = rootView.findViewById(id);
      if (rgCattleFeedOptions == null) {
        break missingId;
      }

      id = R.id.rg_payment_mode;
      RadioGroup rgPaymentMode = rootView.findViewById(id);
      if (rgPaymentMode == null) {
        break missingId;
      }

      id = R.id.rg_quantity_choices;
      RadioGroup rgQuantityChoices = rootView.findViewById(id);
      if (rgQuantityChoices == null) {
        break missingId;
      }

      id = R.id.tg_btn_bagSize;
      ToggleButton tgBtnBagSize = rootView.findViewById(id);
      if (tgBtnBagSize == null) {
        break missingId;
      }

      id = R.id.tv_cust_mobile_label;
      TextView tvCustMobileLabel = rootView.findViewById(id);
      if (tvCustMobileLabel == null) {
        break missingId;
      }

      id = R.id.tv_final_val;
      TextView tvFinalVal = rootView.findViewById(id);
      if (tvFinalVal == null) {
        break missingId;
      }

      // The final lookup; passing it means all views are present and construction can proceed.
      id = R.id.tv_price_per_unit_val;
      TextView tvPricePerUnitVal = rootView.findViewById(id);
      if (tvPricePerUnitVal == null) {
        break missingId;
      }

      // The cast requires the shop layout's root element to be a ConstraintLayout; any other type
      // fails here with ClassCastException after all lookups have passed.
      return new ShopBinding((ConstraintLayout) rootView, btnGoToCart, cbCreditBal, cbRedeemReward,
          cdRedeemableCreditBal, cdRedeemablePoints, etPhone, etQuantity, rbBags, rbChokar,
          rbChunni, rbCredit, rbFour, rbMoney, rbOne, rbPashuAahaar, rbPrepaid, rbThree, rbTwo,
          rbWeight, rgBuyTypeOptions, rgCattleFeedOptions, rgPaymentMode, rgQuantityChoices,
          tgBtnBagSize, tvCustMobileLabel, tvFinalVal, tvPricePerUnitVal);
    }
    // Converts the failing numeric ID into a package:id/entry name, so the message shows which
    // layout entry was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception; a missing view ends the call unless the caller chooses to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Click listener for one inventory row: it holds the row's catalog item together with its
 * quantity, price and wholesale price inputs, delist checkbox, update button and result icons, and
 * on a tap passes all of them, plus the tapped view, to the adapter's handleUpdateInventoryClick.
 */
package com.talsalix.ops.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.talsalix.ops.model.CatalogItemPojo;
import com.google.android.material.button.MaterialButton;

public final class InventoryUpdateClickListener implements View.OnClickListener {
    /**
     * The adapter does all of the update work; the listener keeps no logic or state of its own.
     */
    public final InventoryListAdapter adapter;

    public final CatalogItemPojo item;

    public final EditText quantityInput;

    public final EditText priceInput;

    public final EditText wholesalePriceInput;

    public final CheckBox delist;

    public final MaterialButton updateBtn;

    public final ImageView successImg;

    public final ImageView failureImg;

    public InventoryUpdateClickListener(InventoryListAdapter adapter,
                                  CatalogItemPojo item, EditText quantityInput,
                                  EditText priceInput,
                                  EditText wholesalePriceInput,
                                  CheckBox delist,
                                  MaterialButton updateBtn,
                                  ImageView successImg,
                                  ImageView failureImg) {

        this.adapter = adapter;
        this.item = item;
        this.quantityInput = quantityInput;
        this.priceInput = priceInput;
        this.wholesalePriceInput = wholesalePriceInput;
        this.delist = delist;
        this.updateBtn = updateBtn;
        this.successImg = successImg;
        this.failureImg = failureImg;
    }

    @Override
    public final void onClick(View view) {
        // Every field is final, so each tap passes the views given to the constructor. The
        // arguments follow the order of the adapter method's parameters, with the tapped view
        // last.
        this.adapter.handleUpdateInventoryClick(this.item, this.quantityInput, this.priceInput, this.wholesalePriceInput, this.delist, this.updateBtn, this.successImg, this.failureImg, view);
    }
}

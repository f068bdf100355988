/*
 * Builds one list row per catalog item, reading the selected customer and the current order from
 * the activity's SellViewModel. Each row shows image, name, SKU, stock and a price that depends on
 * the customer type. Reward items are priced against the customer's reward balance. Add, plus and
 * minus change the order's quantity for that item through addItem and removeItem. setBtnStatus
 * switches between the single add button and the minus, count and plus controls. Quantities come
 * from the shared order, so a rebuilt row shows what the order already holds.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talsalix.ops.R;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.viewmodel.SellViewModel;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CatalogListAdapter extends ArrayAdapter<CatalogItemPojo> {
    private final Activity context;
    /**
     * context inflates each row, while fragmentActivity is the scope for looking up the shared
     * SellViewModel.
     */
    private final FragmentActivity fragmentActivity;
    private final ArrayList<CatalogItemPojo> catList;

    public CatalogListAdapter(Activity context, FragmentActivity fragmentActivity,  ArrayList<CatalogItemPojo> catList) {
        super(context, R.layout.new_shop, catList);
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.catList = catList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
        // A new row is inflated on each call and its state is rebuilt from the order, so a row's
        // contents and listeners never carry over from another item.
        View rowView = context.getLayoutInflater().inflate(R.layout.catalog_item_view, null, true);
        CatalogItemPojo cat = catList.get(position);
        try {
            // Any exception from starting the image load is caught and printed so the row still
            // renders without a picture.
            Picasso.get().load(cat.getImageURL()).into((ImageView)rowView.findViewById(R.id.item_img));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView nameTxtView = rowView.findViewById(R.id.item_name);
        nameTxtView.setText(cat.getName());

        TextView skuTxtView = rowView.findViewById(R.id.item_sku);
        skuTxtView.setText(cat.getSku());

        TextView availableQtyTxtView = rowView.findViewById(R.id.available_qty);
        availableQtyTxtView.setText(String.valueOf(cat.getCount()));

        TextView priceTxtView = rowView.findViewById(R.id.item_price);

        LinearLayout btnLayout = rowView.findViewById(R.id.add_rem_btn_layout);
        // With a customer, the row shows the quantity already in the order and enables adding only
        // while stock is above zero. Without one, the add button is disabled at zero and btnLayout
        // keeps its layout-defined visibility.
        if(sellViewModel.isCustomerAvailable()) {
            int q = sellViewModel.getOrderDetail().getItemQuantity(cat.getId());
            setBtnStatus(rowView, q, cat.getCount() > 0);
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            setBtnStatus(rowView, 0, false);
        }

        // CUSTOMER type sees the rounded retail price. Any other type sees the rounded wholesale
        // price and the unrounded saving. For example, price 120 with wholesale 100 shows 100 and
        // a saving of 20.
        if(sellViewModel.getCustDetail().getCustomerType() == CustDetailPoJo.CustomerType.CUSTOMER)
            priceTxtView.setText(cat.getCurrency()+ Math.round(cat.getPrice()));
        else {
            priceTxtView.setText(cat.getCurrency()+ Math.round(cat.getWholesalePrice()));
            TextView wsSaving = rowView.findViewById(R.id.wholesale_saving);
            wsSaving.setText("(-" + (cat.getPrice() - cat.getWholesalePrice()) + ")");
        }

        ImageView claimImg = rowView.findViewById(R.id.btn_claim_reward);
        // With a customer selected, a reward item is enabled only if the reward balance covers one
        // unit's price. Otherwise the price text shows the point cost and the shortfall, e.g.
        // price 500 with balance 320 shows 500 Points and Need 180 more points. These setBtnStatus
        // calls run after the one above and decide what the row finally shows.
        if(cat.isForReward()){
            if(sellViewModel.isCustomerAvailable()){
                if(sellViewModel.getCustDetail().getRewardBalance() >= cat.getPrice()) {
                    claimImg.setImageResource(R.drawable.ic_baseline_ready_to_claim_reward_24);
                    setBtnStatus(rowView, 0, true);
                } else {
                    setBtnStatus(rowView, 0, false);
                    priceTxtView.setText(Math.round(cat.getPrice()) + " Points\n"
                            + "Need " + Math.round(cat.getPrice() - sellViewModel.getCustDetail().getRewardBalance()) + " more points");
                }
            }
        } else claimImg.setVisibility(View.INVISIBLE);

        MaterialButton addBtn = rowView.findViewById(R.id.add_item);
        ImageButton plusBtn = rowView.findViewById(R.id.btn_plus);
        ImageButton minusBtn = rowView.findViewById(R.id.btn_minus);

        // Add and plus both raise the quantity by one, and minus lowers it by one. Customer and
        // order are fetched from the view model at click time, not when the row was built.
        addBtn.setOnClickListener(v -> addItem(sellViewModel.getCustDetail(), sellViewModel.getOrderDetail(), cat, rowView, 1));
        plusBtn.setOnClickListener(v -> addItem(sellViewModel.getCustDetail(), sellViewModel.getOrderDetail(), cat, rowView, 1));
        minusBtn.setOnClickListener(v -> removeItem(sellViewModel.getOrderDetail(), cat, rowView, 1));

        return rowView;
    }

    // Returns the catalog item at the given position
    CatalogItemPojo getItemAtPosition(int position) {
        return catList.get(position);
    }


    /**
     * The new quantity is refused with a toast if it exceeds stock, e.g. stock 5 holding 5 gives 6
     * and nothing changes. For reward items, a total cost above the balance only shows a warning,
     * and the quantity is still written.
     */
    private void addItem(CustDetailPoJo cust, OrderDetailPojo cart, CatalogItemPojo cat, View rowView, int qty){
        int q = cart.getItemQuantity(cat.getId()) + qty;
        if ( q <= cat.getCount()){
            if(cat.isForReward() && q * cat.getPrice() > cust.getRewardBalance())
                Toast.makeText(rowView.getContext().getApplicationContext(), R.string.insufficient_reward_bal, Toast.LENGTH_LONG).show();

            cart.addOrUpdateItem(cat.getId(), q);
            setBtnStatus(rowView, q, true);
        } else {
            Toast.makeText(rowView.getContext().getApplicationContext(), R.string.insufficient_inventory, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The quantity never goes below 0. For example, holding 1 and removing 1 gives 0, which is
     * still written to the order and returns the row to the single add button.
     */
    private void removeItem(OrderDetailPojo cart, CatalogItemPojo cat, View rowView, int qty){
        int q = 0;
            if (cart.getItemQuantity(cat.getId()) > qty)
                q = cart.getItemQuantity(cat.getId()) - qty;
        cart.addOrUpdateItem(cat.getId(), q);
        setBtnStatus(rowView, q, true);
    }

    /**
     * Quantity 0 shows only the add button, and any other quantity shows minus, count and plus
     * instead. enable affects only the add button.
     */
    private void setBtnStatus(View rowView, int qty, boolean enable){
        MaterialButton addBtn = rowView.findViewById(R.id.add_item);
        ImageButton plusBtn = rowView.findViewById(R.id.btn_plus);
        ImageButton minusBtn = rowView.findViewById(R.id.btn_minus);
        addBtn.setEnabled(enable);

        TextView addedQty = rowView.findViewById(R.id.added_quantity);
        if( qty == 0 ){
            addedQty.setText(String.valueOf(qty));
            addBtn.setVisibility(View.VISIBLE);
            minusBtn.setVisibility(View.GONE);
            addedQty.setVisibility(View.GONE);
            plusBtn.setVisibility(View.GONE);
        } else {
            addedQty.setText(String.valueOf(qty));
            addBtn.setVisibility(View.GONE);
            minusBtn.setVisibility(View.VISIBLE);
            addedQty.setVisibility(View.VISIBLE);
            plusBtn.setVisibility(View.VISIBLE);
        }
    }

}

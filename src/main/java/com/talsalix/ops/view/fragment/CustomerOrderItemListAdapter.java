/*
 * Draws the items of an order as order_item_view rows, taking SKU, name, price and the reward flag
 * from the catalog in SellViewModel by product id. Persisted items show their stored selling price
 * and total, and other items show the current catalog price times quantity. Reward items are shown
 * without the rupee sign. Any exception while filling a row is printed, and the row keeps whatever
 * was set before it.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talsalix.ops.R;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

public class CustomerOrderItemListAdapter extends ArrayAdapter<OrderDetailPojo.OrderItemPojo> {
    private final Activity context;
    private final FragmentActivity fragmentActivity;
    private ArrayList<OrderDetailPojo.OrderItemPojo> items;

    public CustomerOrderItemListAdapter(Activity context, FragmentActivity fragmentActivity, ArrayList<OrderDetailPojo.OrderItemPojo> items) {
        super(context, R.layout.payment, items);
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.items = items;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Fetched from the activity scope on each call, so every row reads the same catalog the
        // sell screen uses.
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
        final LayoutInflater inflater = context.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.order_item_view, null, true);
        try {
            OrderDetailPojo.OrderItemPojo item = items.get(position);
            // If the product id has no catalog entry, cat is null and the resulting
            // NullPointerException is caught below, leaving the row unfilled.
            CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());
            TextView tv = rowView.findViewById(R.id.item_sku);
            tv.setText(cat.getSku());
            tv = rowView.findViewById(R.id.item_name);
            tv.setText(cat.getName());
            // For persisted item take up price stored in database otherwise take the current store price.
            // Initialise value with store price.
            float sellingPrice = cat.getPrice();
            if(item.isPersistedItem()) {
                sellingPrice = item.getSellingPrice();
            }
            String currency = cat.isForReward() ? "" :"₹";
            tv = rowView.findViewById(R.id.item_price);
            // Math.round on a float returns an int, so 49.5 is shown as 50 and 49.4 as 49.
            tv.setText(currency + Math.round(sellingPrice));
            tv = rowView.findViewById(R.id.item_quantity);
            tv.setText(" x " + item.getQuantity());

            // A non-persisted line uses the live price; for example, price 20.0 and quantity 3
            // give 60. A persisted line uses its stored total.
            float total = cat.getPrice() * item.getQuantity();
            if(item.isPersistedItem()) {
                total = item.getTotal();
            }
            tv = rowView.findViewById(R.id.total_amount);
            tv.setText(currency+ Math.round(total));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;

    }

    @Override
    public int getCount() {
        return items.size();
    }
}

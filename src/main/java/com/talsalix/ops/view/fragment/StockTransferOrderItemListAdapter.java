/*
 * Shows the items of one stock transfer order. Each row joins the item's product id to the catalog
 * in the activity-scoped SellViewModel to get its SKU, name and currency, then adds the item's own
 * price, quantity and total.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talsalix.ops.R;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.StockTransferOrderPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

public class StockTransferOrderItemListAdapter extends ArrayAdapter<StockTransferOrderPojo.StockTransferOrderItemPojo> {

    private final Activity context;
    private final FragmentActivity fragmentActivity;
    /**
     * getView and getCount both read this list rather than the adapter's own copy.
     */
    private ArrayList<StockTransferOrderPojo.StockTransferOrderItemPojo> items;

    public StockTransferOrderItemListAdapter(Activity context, FragmentActivity fragmentActivity, ArrayList<StockTransferOrderPojo.StockTransferOrderItemPojo> items) {
        super(context, R.layout.store, items);
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Scoped to the activity, so it reads the same catalog the order screens use.
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);
        // A new row is inflated on every call. The layout passed to super is not used because
        // getView builds its rows from order_item_view.
        View rowView=context.getLayoutInflater().inflate(R.layout.order_item_view, null,true);
        try {
            StockTransferOrderPojo.StockTransferOrderItemPojo item = items.get(position);
            // If the product is not in the catalog, cat is null and the catch below handles the
            // exception, so the row keeps whatever the layout shows.
            CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());
            ((TextView) rowView.findViewById(R.id.item_sku)).setText(cat.getSku());
            ((TextView) rowView.findViewById(R.id.item_name)).setText(cat.getName());
            ((TextView) rowView.findViewById(R.id.item_price)).setText(cat.getCurrency() + Math.round(item.getSellingPrice()) + " x ");
            ((TextView) rowView.findViewById(R.id.item_quantity)).setText(String.valueOf(item.getQuantity()));
            ((TextView) rowView.findViewById(R.id.total_amount)).setText(cat.getCurrency() + String.valueOf(Math.round(item.getTotal())));
        } catch(Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

/*
 * Draws the lines of one purchase order in the nested list of an expanded order row. getView
 * inflates a fresh row on each call and matches the line to its catalog entry in the shared
 * SellViewModel by product id, to get the SKU and name. Persisted lines show the stored purchase
 * price and total. Other lines show the catalog price and a total of purchase price times
 * quantity.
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
import com.talsalix.ops.model.PurchaseOrderPojo;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

public class PurchaseOrderItemListAdapter extends ArrayAdapter<PurchaseOrderPojo.PurchaseOrderItemPojo> {
    private final Activity context;
    private final FragmentActivity fragmentActivity;
    private ArrayList<PurchaseOrderPojo.PurchaseOrderItemPojo> items;

    public PurchaseOrderItemListAdapter(Activity context, FragmentActivity fragmentActivity, ArrayList<PurchaseOrderPojo.PurchaseOrderItemPojo> items) {
        super(context, R.layout.store, items);
        this.context=context;
        this.fragmentActivity = fragmentActivity;
        this.items = items;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // Provided from the activity, so this is the same view model instance the other screens
        // use.
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);

        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.order_item_view, null,true);

        try {
            PurchaseOrderPojo.PurchaseOrderItemPojo item = items.get(position);
            // A product missing from the catalog, or a null catalog, throws below; the catch
            // prints it, and the row is returned with whatever was filled in so far.
            CatalogItemPojo cat = sellViewModel.getCatalog().get(item.getProductId());

            TextView nameText = rowView.findViewById(R.id.item_sku);
            nameText.setText(cat.getSku());

            nameText = rowView.findViewById(R.id.item_name);
            nameText.setText(cat.getName());

            float itemPrice;
            if (item.isPersistedItem()) {
                itemPrice = item.getPurchasePrice();
            } else {
                itemPrice = cat.getPrice();
            }

            // rupee symbol
            String cur = cat.isForReward() ? "" : "\u20B9";
            TextView priceText = rowView.findViewById(R.id.item_price);
            // Math.round rounds half up to a whole number, so 99.5 shows as 100 and 99.4 as 99.
            priceText.setText(cur + Math.round(itemPrice));

            nameText = rowView.findViewById(R.id.item_quantity);
            nameText.setText(" x " + item.getQuantity());

            float total = 0;
            if (item.isPersistedItem()) {
                total = item.getTotal();
            } else {
                total = item.getPurchasePrice() * item.getQuantity();
            }

            TextView totalAmntText = rowView.findViewById(R.id.total_amount);
            totalAmntText.setText(cur + Math.round(total));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rowView;
    }

    @Override
    public int getCount() {
        // Counts the list held in items, which is the same list that was passed to the superclass.
        return this.items.size();
    }
}

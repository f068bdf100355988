/*
 * Binds catalog items to list rows in one of three modes fixed at construction: editing live
 * inventory, entering a purchase order, or entering a stock transfer order. getView inflates a
 * fresh row and hands it to that mode's setup method. The setup method fills the fields from an
 * entry in the items map when one exists for the id, and from the catalog item otherwise. In
 * inventory mode an update click checks the fields and sends a GET request, built by RestUtil, on
 * the shared Volley queue; on success it copies the new values into the catalog item. In the two
 * order modes, text watchers record typed values into the items map, which getPurchaseItems
 * exposes and notifyDataSetChanged clears.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.model.Staff;
import com.talsalix.ops.viewmodel.SellViewModel;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryListAdapter extends ArrayAdapter<CatalogItemPojo>  {
    private final Activity context;
    private final ArrayList<CatalogItemPojo> catList;
    /**
     * Typed order values keyed by catalog item id. In this file entries are added only by the two
     * order-mode text watchers. Each entry is a new CatalogItemPojo holding the id plus whichever
     * values were typed. Because entries are keyed by id, repeated edits to one item update a
     * single entry instead of adding more.
     */
    private final HashMap<Integer, CatalogItemPojo> items = new HashMap<>(5);
    private final FragmentActivity fragmentActivity;
    /**
     * Row mode. getView branches on it, and any value outside the three known ones leaves only the
     * common fields filled.
     */
    private ListView listView;


    public InventoryListAdapter(Activity context,FragmentActivity fragmentActivity, ListView listView,
                                ArrayList<CatalogItemPojo> list) {
        // The superclass gets the same list, so item count and positions follow catList. getView
        // inflates its own row layout rather than the one passed here.
        super(context, R.layout.store, list);
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.catList = list;
        this.listView = listView;
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SellViewModel sellViewModel = new ViewModelProvider(fragmentActivity).get(SellViewModel.class);

        LayoutInflater inflater = context.getLayoutInflater();
        // The convertView argument is overwritten, so every call inflates a new row. Because of
        // this, the listeners added below never pile up on a reused EditText.
        view = inflater.inflate(R.layout.inventory_item_view, null, true);
        final CatalogItemPojo cat = catList.get(position);

        // Any exception from image loading is printed and the rest of the row is still built.
        try {
            ImageView itemImageView = view.findViewById(R.id.item_img);
            Picasso.get().load(cat.getImageURL()).into(itemImageView);
        }catch(Exception e) {
            e.printStackTrace();
        }

        ((TextView) view.findViewById(R.id.item_name)).setText(cat.getName());
        ((TextView) view.findViewById(R.id.item_sku)).setText(cat.getSku());
        ((TextView) view.findViewById(R.id.curr_label)).setText(cat.getCurrency());
        ((TextView) view.findViewById(R.id.wholesale_curr_label)).setText(cat.getCurrency());
        ImageView claimImg = view.findViewById(R.id.btn_claim_reward);
        // The icon is only ever made visible here; items that are not for reward keep the layout's
        // default visibility.
        if(cat.isForReward()) {
            claimImg.setVisibility(View.VISIBLE);
        }

        if(listView == ListView.INVENTORY) {
            setUpdateInventoryView(view, cat);
        } else if(listView == ListView.PURCHASE_ORDER) {
            setPurchaseOrderView(view, cat);
        } else if(listView == ListView.STOCK_TRANSFER_ORDER) {
            setStockTransferOrderView(view, cat);
        }

        return view;
    }
    
    private void setUpdateInventoryView(final View view, CatalogItemPojo cat) {
        final EditText avlQty = view.findViewById(R.id.available_qty);

        // A pending entry in items wins over the catalog values. For example, if items holds count
        // 4 for id 12 while the catalog item says 10, the field shows 4.
        avlQty.setText(String.valueOf(items.containsKey(cat.getId()) ? items.get(cat.getId()).getCount() : cat.getCount()));

        final EditText price = view.findViewById(R.id.item_price);
        final EditText wsPrice = view.findViewById(R.id.wholesale_price);

        price.setText(String.valueOf(items.containsKey(cat.getId()) ? items.get(cat.getId()).getPrice() : cat.getPrice()));
        wsPrice.setText(String.valueOf(items.containsKey(cat.getId()) ? items.get(cat.getId()).getWholesalePrice() : cat.getWholesalePrice()));

        final CheckBox delist = view.findViewById(R.id.delist);
        // Store supervisors get disabled fields and no delist box, so they can see values but
        // cannot edit them or toggle delisting. The role is compared case-insensitively with the
        // enum name, and a missing role reads as empty, which never matches.
        SharedPreferences sp = context.getSharedPreferences("user_details",  Context.MODE_PRIVATE);
        String staffRole = sp.getString("staffRole", "");
        if(staffRole != null &&
                staffRole.equalsIgnoreCase(Staff.Role.STORE_SUPERVISOR.name())) {
            avlQty.setEnabled(false);
            price.setEnabled(false);
            wsPrice.setEnabled(false);
            delist.setVisibility(View.GONE);
        }

        final MaterialButton updateBtn = view.findViewById(R.id.update_inv_btn);
        final ImageButton shareBtn = view.findViewById(R.id.share_prod_btn);
        final ImageView successImg = view.findViewById(R.id.inv_update_success);
        final ImageView failureImg = view.findViewById(R.id.inv_update_failure);

        // The fields themselves are passed, not their current text, so the click reads whatever is
        // typed at click time.
        updateBtn.setOnClickListener(v -> handleUpdateInventoryClick(cat, avlQty, price, wsPrice, delist,
                updateBtn, successImg, failureImg, v));
        shareBtn.setOnClickListener(v -> whatsApp(v, cat));

        // One watcher is shared by all three fields. Any edit shows and enables the update button
        // and hides both result icons, so an earlier success or failure mark never sits beside
        // changed values.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setEnabled(true);
                final ImageView successImg = view.findViewById(R.id.inv_update_success);
                final ImageView failureImg = view.findViewById(R.id.inv_update_failure);
                successImg.setVisibility(View.INVISIBLE);
                failureImg.setVisibility(View.INVISIBLE);
            }
        };

        // The watcher is attached after the fields are filled, so the setText calls above do not
        // reveal the update button.
        avlQty.addTextChangedListener(watcher);
        price.addTextChangedListener(watcher);
        wsPrice.addTextChangedListener(watcher);
        delist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only checking the box offers an update; unchecking it leaves the button and
                // icons as they are.
                if(isChecked) {
                    updateBtn.setVisibility(View.VISIBLE);
                    updateBtn.setEnabled(true);
                    final ImageView successImg = view.findViewById(R.id.inv_update_success);
                    final ImageView failureImg = view.findViewById(R.id.inv_update_failure);
                    successImg.setVisibility(View.INVISIBLE);
                    failureImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Hides the wholesale column and relabels the price as cost price. Quantity and price show an
     * earlier entry for this id, if there is one, and otherwise keep the layout's defaults rather
     * than catalog values.
     */
    private void setPurchaseOrderView(View view, CatalogItemPojo cat) {

        view.findViewById(R.id.tv_wholesale_price_label).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.wholesale_curr_label).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.wholesale_price).setVisibility(View.INVISIBLE);

        ((TextView) view.findViewById(R.id.tv_selling_price_label)).setText(R.string.cost_price_hint);
        final EditText avlQty = view.findViewById(R.id.available_qty);
        final EditText price = view.findViewById(R.id.item_price);
        if(items.containsKey(cat.getId()))
            avlQty.setText(String.valueOf(items.get(cat.getId()).getCount()));

        if(items.containsKey(cat.getId()))
            price.setText(String.valueOf(items.get(cat.getId()).getPrice()));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The entry is created on the first edit, which is what makes the item appear in
                // getPurchaseItems. An empty field leaves the stored value untouched: clearing the
                // quantity after typing 5 keeps count 5 in the entry.
                CatalogItemPojo wItem = null;
                if(items.containsKey(cat.getId())) {
                    wItem = items.get(cat.getId());
                } else {
                    wItem = new CatalogItemPojo();
                    wItem.setId(cat.getId());
                    items.put(cat.getId(), wItem);
                }
                if(avlQty.getText().toString().length() > 0) {
                    wItem.setCount(Integer.valueOf(avlQty.getText().toString()));
                }
                if(price.getText().toString().length() > 0) {
                    wItem.setPrice(Float.valueOf(price.getText().toString()));
                }
            }
        };

        avlQty.addTextChangedListener(watcher);
        price.addTextChangedListener(watcher);
    }

    /**
     * Transfer rows hide the selling price column and edit wholesale price instead. The wholesale
     * price is pre-filled from the catalog when no entry exists, while quantity only shows a value
     * from an existing entry.
     */
    private void setStockTransferOrderView(View view, CatalogItemPojo cat) {

        view.findViewById(R.id.tv_selling_price_label).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.curr_label).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.item_price).setVisibility(View.INVISIBLE);
        final EditText avlQty = view.findViewById(R.id.available_qty);
        if(items.containsKey(cat.getId()))
            avlQty.setText(String.valueOf(items.get(cat.getId()).getCount()));

        final EditText wsPrice = view.findViewById(R.id.wholesale_price);
        wsPrice.setText(String.valueOf(items.containsKey(cat.getId()) ?
                items.get(cat.getId()).getWholesalePrice() : cat.getWholesalePrice()));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same entry handling as the purchase watcher, except that it records wholesale
                // price in place of price.
                CatalogItemPojo wItem = null;
                if(items.containsKey(cat.getId())) {
                    wItem = items.get(cat.getId());
                } else {
                    wItem = new CatalogItemPojo();
                    wItem.setId(cat.getId());
                    items.put(cat.getId(), wItem);
                }
                if(avlQty.getText().toString().length() > 0) {
                    wItem.setCount(Integer.valueOf(avlQty.getText().toString()));
                }
                if(wsPrice.getText().toString().length() > 0) {
                    wItem.setWholesalePrice(Float.valueOf(wsPrice.getText().toString()));
                }
            }
        };

        // Watchers are attached after the pre-fill, so an item only gets an entry once the user
        // edits it.
        avlQty.addTextChangedListener(watcher);
        wsPrice.addTextChangedListener(watcher);
    }

    /**
     * Update click of a row, from its own update button or one set up through
     * InventoryUpdateClickListener: the typed count, price and wholesale price are read at click
     * time, and an empty one is a field error.
     */
    public void handleUpdateInventoryClick(CatalogItemPojo cat, EditText avlQty, EditText price,
                                           EditText wsPrice, CheckBox delist, MaterialButton updateBtn,
                                           ImageView successImg, ImageView failureImg, View v) {
        // The || chain stops at the first empty field, so later fields are not checked once one is
        // empty.
        if (Utils.isFieldEmpty(avlQty, context.getString(R.string.not_empty_msg))
                || Utils.isFieldEmpty(price, context.getString(R.string.not_empty_msg))
                || Utils.isFieldEmpty(wsPrice, context.getString(R.string.not_empty_msg))) return;
        updateInventory(v, cat, Integer.valueOf(avlQty.getText().toString()),
                Float.valueOf(price.getText().toString()), Float.valueOf(wsPrice.getText().toString()),
                delist.isChecked(), updateBtn, successImg, failureImg);
    }

    private void updateInventory(View v, final CatalogItemPojo cat, final int count, final float price,
                                 final float wholesalePrice, boolean delist,
                                 final MaterialButton updateBtn,final ImageView successImg,  final ImageView failureImg) {
        // The keyboard is hidden before the price check, so it closes even when the values are
        // refused.
        Utils.hideSoftKeyboard(context, v);
        // A selling price below wholesale is refused locally and no request is sent. Equal values
        // pass: price 50 with wholesale 50 is sent, while 49 against 50 is not.
        if(price < wholesalePrice) {
            Toast.makeText(context, R.string.wrong_price_set,Toast.LENGTH_LONG).show();
            return;
        }
        // The button stays disabled while the request is in flight, so a second tap cannot send a
        // duplicate. Every failure path below re-enables it; on success the button is hidden
        // instead.
        updateBtn.setEnabled(false);
        // Instantiate the RequestQueue.
        RequestQueue queue = PashumartOps.getRequestQueue();
        // Request a JSON object response from the provided URL.

        String url = RestUtil.updateInventory(cat.getId(), count, price, wholesalePrice, delist);
        // All values travel in the URL and the request body is null. The response must hold a data
        // object whose code 0 means success; msg is read in both branches but only logged on
        // failure.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        int code = obj.getInt("code");
                        if(code == 0) {
                            String msg = obj.getString("msg");
                            Toast.makeText(context, R.string.inventory_update_success,Toast.LENGTH_LONG).show();
                            // Copying the sent values into the catalog item makes a later rebuild
                            // of this row show them rather than the old ones. The delist flag is
                            // not stored.
                            cat.setCount(count);
                            cat.setPrice(price);
                            cat.setWholesalePrice(wholesalePrice);
                            updateBtn.setVisibility(View.INVISIBLE);
                            successImg.setVisibility(View.VISIBLE);
                        } else {
                            String msg = obj.getString("msg");
                            Log.d("Error:", "" + msg);
                            Toast.makeText(context, R.string.inventory_update_failed,Toast.LENGTH_LONG).show();
                            updateBtn.setEnabled(true);
                            failureImg.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updateBtn.setEnabled(true);
                        Toast.makeText(context, R.string.inventory_update_failed,Toast.LENGTH_LONG).show();
                        failureImg.setVisibility(View.VISIBLE);
                    }
                }, error -> {
            // Network errors only show a message and do not turn on the failure icon, unlike a
            // refused or unreadable response.
            if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                Log.d("Error:", "" + context.getString(R.string.error_network_timeout));
                Toast.makeText(context, context.getString(R.string.error_network_timeout),Toast.LENGTH_LONG).show();
            } else {
                String errorMsg = context.getString(R.string.error_msg)+error.toString();
                Log.d("Error:", "" + errorMsg);
                Toast.makeText(context, errorMsg,Toast.LENGTH_LONG).show();
            }
            updateBtn.setEnabled(true);
        });

        // Add the request to the RequestQueue.
        queue.add(jsonObjReq);
    }


    /**
     * Each data change drops all order entries, so typed order values must be read through
     * getPurchaseItems before the list is refreshed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        items.clear();
    }

    /**
     * Returns the map's live values view rather than a copy, so it reflects later edits and is
     * empty after notifyDataSetChanged.
     */
    public Collection<CatalogItemPojo> getPurchaseItems() {
        return items.values();
    }

    /**
     * Builds a plain-text message from share_prod_msg with the item name, price and a fixed
     * symbol, and sends it to one fixed app package. If no activity in that package handles the
     * intent, startActivity throws and the exception is only printed.
     */
    public void whatsApp (View view, CatalogItemPojo cat){
        try  {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            String shareMsg = context.getResources().getString(R.string.share_prod_msg,
                    cat.getName(), cat.getPrice(), "\ud83d\uded2");
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            context.startActivity(intent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row modes. Within this file the name ListView refers to this enum, both for the constructor
     * parameter and for the field.
     */
    public static enum ListView {
        INVENTORY, PURCHASE_ORDER, STOCK_TRANSFER_ORDER;
    }
}

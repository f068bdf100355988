/*
 * Keeps the store list: loadStores downloads it into the "stores" SharedPreferences file, and the
 * getters serve names and ids from an in-memory cache read from that file. The file holds a count
 * under noOfStores and, for each index, keys storeId_i and storeName_i. The first getter call
 * builds the cache with updateCache. Once built, it is read again only after invalidateCache
 * clears it, so a later download does not change the cached values.
 */
package com.talsalix.ops.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.model.PashumartOps;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreViewModel extends ViewModel {
    /**
     * Store names in saved order. Null until the cache is built.
     */
    private String[] stores;
    /**
     * The same names moved up by one, with the all-store label at index 0.
     */
    private String[] storesWithSelect;
    /**
     * True only once the cache has been built from a nonzero count.
     */
    private boolean isCacheUpdated = false;
    /**
     * If two stores share a name, the last one's id wins. The reverse map likewise keeps the last
     * name for a repeated id.
     */
    private HashMap<String, Integer> storeNameIdMap = new HashMap<>(5);
    private HashMap<Integer, String> storeIdNameMap = new HashMap<>(5);

    /**
     * Runs without any result back to the caller and ignores network errors. It writes only the
     * preferences file, not the in-memory cache.
     */
    public void loadStores() {
        RequestQueue queue = PashumartOps.getRequestQueue();
        String url = RestUtil.store();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject obj = response.getJSONObject("data");
                            int code = obj.getInt("code");
                            if (code == 0) {
                                try {
                                    SharedPreferences pref = PashumartOps.getAppContext().getSharedPreferences("stores", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = pref.edit();
                                    int i, len;
                                    JSONArray jsonArray = (JSONArray) obj.get("stores");
                                    JSONObject s;
                                    len = jsonArray.length();
                                    // Edits are applied only at commit. If any entry fails to
                                    // parse, the exception skips the commit and nothing from this
                                    // response is saved. When the new list is shorter, older
                                    // higher-index keys stay in the file but are never read,
                                    // because the count limits the reads.
                                    edit.putInt("noOfStores", len);
                                    for (i = 0; i < len; i++) {
                                        s = (JSONObject) jsonArray.get(i);
                                        edit.putInt("storeId_" + i, s.getInt("id"));
                                        edit.putString("storeName_" + i, s.getString("name"));
                                    }
                                    // commit writes to disk at once on the calling thread, here
                                    // the main thread.
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> { });

        queue.add(request);
    }

    /**
     * Returns null when no stores have been saved yet.
     */
    public String[] getStores(boolean addSelectElement) {
        if (!isCacheUpdated)
            updateCache();
        return(addSelectElement ? storesWithSelect : stores);
    }

    /**
     * Returns 0 for an unknown name. The containsKey check avoids unboxing a null Integer.
     */
    public int getStoreId(String storeName) {
        if (!isCacheUpdated)
            updateCache();
        return (storeNameIdMap.containsKey(storeName) ? storeNameIdMap.get(storeName) : 0);
    }

    /**
     * Returns an empty string for an unknown id.
     */
    public String getStoreName(int id) {
        if (!isCacheUpdated)
            updateCache();
        return (storeIdNameMap.containsKey(id) ? storeIdNameMap.get(id) : "");
    }

    private void updateCache() {
        int i;
        int count;
        SharedPreferences pref;
        pref = PashumartOps.getAppContext().getSharedPreferences("stores", Context.MODE_PRIVATE);
        count = pref.getInt("noOfStores", 0);
        // With a count of 0 the arrays stay null and the cache is not marked as built, so stores
        // saved later are read on the next lookup. Example: with 3 stores, stores has 3 entries and
        // storesWithSelect has 4, with the all-store label at index 0.
        if (count != 0) {
            stores = new String[count];
            storesWithSelect = new String[count+1];

            storesWithSelect[0] = PashumartOps.getAppContext().getString(R.string.all_store_label);

            for (i = 0; i< count; i++) {
                // Missing keys give an empty name and id 0.
                String storeName = pref.getString("storeName_" + i, "");
                stores[i] = storesWithSelect[i+1] = storeName;
                int id = pref.getInt("storeId_" + i, 0);
                storeNameIdMap.put(storeName, id);
                storeIdNameMap.put(id, storeName);
            }
        }
        isCacheUpdated = count != 0;
    }

    /**
     * Clears the whole preferences file and drops the cached arrays, so the next getter rebuilds
     * from whatever is saved by then.
     */
    private void invalidateCache() {
        SharedPreferences pref = PashumartOps.getAppContext().getSharedPreferences("stores", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
        isCacheUpdated = false;
        storesWithSelect = null;
        stores = null;
        storeNameIdMap = new HashMap<>();
    }
}

/*
 * Fetches routes from the server into the routes preferences and serves them from an in-memory
 * cache built from those preferences. The cache holds two picker arrays, one starting with an
 * all-routes label, and two maps between route names and ids. Each getter rebuilds the cache first
 * while isCacheUpdated is false, and loadRoutes clears that flag after writing. Until a reply has
 * been saved, in this run or an earlier one, getRoutes gives null, getRouteId 0 and getRouteName
 * an empty string.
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

public class RouteViewModel extends ViewModel {
    private HashMap<String, Integer> routeNameIdMap;
    private HashMap<Integer, String> routeIdNameMap;
    /**
     * Stays false until updateCache finds at least one stored route.
     */
    private boolean isCacheUpdated = false;
    private String[] routes;
    private String[] routesWithSelect;

    public RouteViewModel() {
        // The capacity of 5 only sizes the initial tables; both maps grow as routes are added.
        routeNameIdMap = new HashMap<>(5);
        routeIdNameMap = new HashMap<>(5);
    }

    /**
     * Writes to preferences and resets isCacheUpdated, so the next read rebuilds the cache from
     * the new list.
     */
    public void loadRoutes() {
        RequestQueue queue = PashumartOps.getRequestQueue();
        String url = RestUtil.route();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject jsonResponse = response.getJSONObject("data");
                                    int code = jsonResponse.getInt("code");
                                    if (code == 0) {
                                        try {
                                            Context appContext = PashumartOps.getAppContext();
                                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("routes", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor spEditor = sharedPreferences.edit();
                                            // Routes are stored flat. For example, two routes give
                                            // noOfRoutes=2, routeId_0, routeName_0, routeId_1 and
                                            // routeName_1. A shorter new list leaves higher-index
                                            // keys in place, but they are not read because
                                            // noOfRoutes bounds the loop.
                                            JSONArray routeArray = (JSONArray) jsonResponse.get("routes");
                                            int len = routeArray.length();
                                            spEditor.putInt("noOfRoutes", len);
                                            for (int i = 0; i < len; i++) {
                                                JSONObject routeObject = (JSONObject) routeArray.get(i);
                                                spEditor.putInt("routeId_" + i, routeObject.getInt("id"));
                                                spEditor.putString("routeName_" + i, routeObject.getString("route"));
                                            }
                                            spEditor.commit();
                                            isCacheUpdated = false;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception exception) {
                                    // A reply without data or code, or with a non-zero code,
                                    // leaves the stored routes as they were.
                                    exception.printStackTrace();
                                }
                            }
                        }, error -> {

                });

        queue.add(jsonObjectRequest);
    }

    public String[] getRoutes(boolean addSelectLabel) {
        if (!isCacheUpdated) {
            updateCache();
        }
        // Returns null while no routes are stored. isCacheUpdated then stays false, so the next
        // read tries again.
        return addSelectLabel ? routesWithSelect : routes;
    }

    public int getRouteId(String routeName) {
        if (!isCacheUpdated) {
            updateCache();
        }
        // An unknown name gives 0. So does the all-routes label at index 0 of routesWithSelect,
        // because it is never put in the map.
        return routeNameIdMap.containsKey(routeName) ? routeNameIdMap.get(routeName) : 0;
    }

    public String getRouteName(int routeId) {
        if (!isCacheUpdated) {
            updateCache();
        }
        // An unknown id gives an empty string.
        return routeIdNameMap.containsKey(routeId) ? routeIdNameMap.get(routeId) : "";
    }

    private void updateCache() {
        Context appContext = PashumartOps.getAppContext();
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("routes", Context.MODE_PRIVATE);
        int noOfRoutes = sharedPreferences.getInt("noOfRoutes", 0);
        if (noOfRoutes != 0) {
            routes = new String[noOfRoutes];
            routesWithSelect = new String[noOfRoutes + 1];
            // The label takes index 0, so picker position p in routesWithSelect matches routes[p -
            // 1]. For example, 3 stored routes give 4 entries.
            routesWithSelect[0] = PashumartOps.getAppContext().getString(R.string.all_route_label);
            for (int i = 0; i < noOfRoutes; i++) {
                String routeName = sharedPreferences.getString("routeName_" + i, "");
                routesWithSelect[i + 1] = routeName;
                routes[i] = routeName;
                int routeId = sharedPreferences.getInt("routeId_" + i, 0);
                // With duplicate names the last id wins in routeNameIdMap, and with duplicate ids
                // the last name wins in routeIdNameMap.
                routeNameIdMap.put(routeName, routeId);
                routeIdNameMap.put(routeId, routeName);
            }
        }
        isCacheUpdated = noOfRoutes != 0;
    }

    /**
     * Clears every key in the routes preferences and drops the cached arrays and the name-to-id
     * map. With noOfRoutes gone, the next getter rebuilds nothing and getRoutes returns null.
     */
    private void invalidateCache() {
        Context context = PashumartOps.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("routes", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        spEditor.clear();
        spEditor.commit();

        isCacheUpdated = false;
        this.routesWithSelect = null;
        this.routes = null;
        this.routeNameIdMap = new HashMap<>();
    }
}

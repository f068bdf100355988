/*
 * Lists trips filtered by route, duration and, for super admins, store, and opens trip creation.
 * onCreateView fills the route spinner and, for super admins, the store spinner from
 * activity-scoped view models, attaches an empty TripListAdapter and wires the buttons and the
 * duration spinner. loadTrips reads those filters, builds the URL with RestUtil.trips and fills
 * the adapter from the response's records. The load button is disabled while a request runs and
 * re-enabled in both callbacks unless the fragment has lost its context. The location permission
 * result is handed back to TripViewModel, which owns the request code and the location service.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.databinding.TripBinding;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.model.TripPojo;
import com.talsalix.ops.viewmodel.RouteViewModel;
import com.talsalix.ops.viewmodel.StoreViewModel;
import com.talsalix.ops.viewmodel.TripViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trip extends Fragment {

    /**
     * Parses the server's createdOn text, which must match this pattern exactly or parsing fails.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static String TAG = Trip.class.getName();
    private TripViewModel tripViewModel;
    private StoreViewModel storeViewModel;
    private boolean isSuperAdmin = false;
    private TripBinding binding;
    private RouteViewModel routeViewModel;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        tripViewModel = new ViewModelProvider(requireActivity()).get(TripViewModel.class);
        // The activity-scoped TripViewModel gets a reference to this fragment on every view
        // creation.
        tripViewModel.setFragment(this);

        binding = TripBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.trip_label);

        //Route loader
        routeViewModel = new ViewModelProvider(requireActivity()).get(RouteViewModel.class);
        String[] routes = routeViewModel.getRoutes(true);
        // When no routes are returned the spinner keeps no adapter, so loadTrips reads a null
        // selected route.
        if (routes != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, routes);
            binding.ldrRoutes.setAdapter(adapter);
        }

        //Check role and set store spinner
        storeViewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);
        // Reads the same "user_details" preferences that Store uses, through the application
        // context.
        SharedPreferences pref = PashumartOps.getAppContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        String staffRole = pref.getString("staffRole", "");

        isSuperAdmin = "SUPER_ADMIN".equals(staffRole);
        // For other roles the store spinner stays as the layout defines it, and loadTrips sends
        // store id 0.
        if (isSuperAdmin) {
            String[] stores = storeViewModel.getStores(true);
            if (stores != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, stores);
                binding.ldrStores.setAdapter(adapter);
                binding.ldrStores.setVisibility(View.VISIBLE);
            }
        }

        final ListView tripListView = binding.tripList;
        final ArrayList<TripPojo> tripList = new ArrayList<>();
        // The adapter starts empty; loadTrips clears and refills it on each load.
        final TripListAdapter adapter = new TripListAdapter(this, tripList);
        tripListView.setAdapter(adapter);

        //Load trips button
        binding.btnLoadTrips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTrips();
            }
        });

        //Duration spinner
        binding.ldrDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 7 is the entry that reveals the custom date pickers; loadTrips checks the
                // same index to send explicit dates.
                if (position == 7) {
                    binding.ldrCustDurLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.ldrCustDurLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.ldCollapseDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the pickers; the spinner stays on index 7, so the next load still
                // sends the picker dates.
                binding.ldrCustDurLayout.setVisibility(View.GONE);
            }
        });

        binding.btnCreateTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavController navController = Navigation.findNavController(v);
                // Navigates by the createTrip destination id rather than through a TripDirections
                // action.
                navController.navigate(R.id.createTrip);
            }
        });
        return binding.getRoot();
    }

    public void loadTrips() {
        // Stays disabled until a callback re-enables it, so a second load cannot overlap the
        // first.
        binding.btnLoadTrips.setEnabled(false);
        final ListView tripListView = binding.tripList;
        final TripListAdapter adapter = (TripListAdapter) tripListView.getAdapter();
        // Clearing first means old results disappear even if this request fails.
        adapter.clear();

        int durationPosition = binding.ldrDuration.getSelectedItemPosition();
        int dataForStoreId = 0;

        if (isSuperAdmin) {
            String dataForStore = (String) binding.ldrStores.getSelectedItem();
            dataForStoreId = storeViewModel.getStoreId(dataForStore);
        }

        String dataForRoute = (String) binding.ldrRoutes.getSelectedItem();
        // The route id is looked up by the spinner's display name through RouteViewModel.
        int dataForRouteId = routeViewModel.getRouteId(dataForRoute);

        String fromDate = null, toDate = null;
        if (durationPosition == 7) {
            final DatePicker fdp = binding.ldrFrmDt;
            final DatePicker tdp = binding.ldrToDt;
            // DatePicker months are zero-based, so month index 2 becomes 3; values are not
            // zero-padded, and the range runs from the start of the first day to the last second
            // of the second day.
            fromDate = fdp.getYear() + "-" + (fdp.getMonth() + 1) + "-" + fdp.getDayOfMonth() + " 00:00:00";
            toDate = tdp.getYear() + "-" + (tdp.getMonth() + 1) + "-" + tdp.getDayOfMonth() + " 23:59:59";
            binding.ldrCustDurLayout.setVisibility(View.GONE);
        }

        // The duration spinner index also selects the entry in RestUtil.duration; both dates stay
        // null unless index 7 is chosen.
        String url = RestUtil.trips(dataForStoreId, dataForRouteId, RestUtil.duration[durationPosition], fromDate, toDate, 0, 100);
        RequestQueue queue = PashumartOps.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response arriving after the fragment is detached is dropped before any view or
                // Toast is touched.
                if (getContext() == null) return;
                try {
                    JSONObject obj = response.getJSONObject("data");
                    int code = obj.getInt("code");
                    if (code == 0) {
                        // A success code without a records field shows "No Trip found!"; a
                        // non-zero code shows nothing and only re-enables the button.
                        if (obj.has("records")) {
                            JSONArray jsonArray = (JSONArray) obj.get("records");
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject r = (JSONObject) jsonArray.get(i);
                                TripPojo pojo = new TripPojo();
                                pojo.setId(r.getInt("id"));
                                pojo.setRouteId(r.getInt("routeId"));
                                // The route name comes from RouteViewModel by id, not from the
                                // response.
                                pojo.setRouteName(routeViewModel.getRouteName(pojo.getRouteId()));
                                pojo.setStatus(r.getInt("status"));
                                pojo.setTotalItemCount(r.getInt("totalItemCount"));
                                try {
                                    // An unparseable date leaves createdOn unset, but the trip is
                                    // still added.
                                    pojo.setCreatedOn(df.parse(r.getString("createdOn")));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                adapter.add(pojo);
                            }
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), R.string.search_success_msg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "No Trip found!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getContext().getString(R.string.error_msg) + e.toString(), Toast.LENGTH_LONG).show();
                }
                // Reached after both successful parsing and a JSONException, so the button is
                // always usable again once a response is handled.
                binding.btnLoadTrips.setEnabled(true);
            }
        },
                error -> {
                    if (getContext() == null) return;
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.d("Error:", getContext().getString(R.string.error_network_timeout));
                        Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout),
                                Toast.LENGTH_LONG).show();
                    } else {
                        String errMsg = getContext().getString(R.string.error_msg) + error.toString();
                        Log.d("Error:", errMsg);
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                    }
                    binding.btnLoadTrips.setEnabled(true);
                });
        queue.add(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code held by TripViewModel is handled, and only the first grant result
        // decides whether the location service starts.
        if (requestCode == tripViewModel.getFineLocationPermissionCode()) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tripViewModel.startLocationService();
            } else {
                Toast.makeText(getContext(), "Location permission is required for this feature.", Toast.LENGTH_SHORT).show();
            }
        }
    }


}

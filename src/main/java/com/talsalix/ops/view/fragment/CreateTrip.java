/*
 * Lets the user pick a route and enter a quantity, then asks the server to create a trip.
 * onCreateView fills the route spinner from the activity-scoped RouteViewModel and wires the add
 * button. The button checks the input and calls requestToCreateTrip, which sends one GET request
 * through the shared Volley queue and updates the form from the JSON reply. The success label is
 * hidden on every click and shown again only when the server answers with code 0.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.CreateTripBinding;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.RouteViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTrip extends Fragment {

    private CreateTripBinding binding;
    private RouteViewModel routeViewModel;

    int custId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CreateTripBinding.inflate(inflater, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.create_trip_label);

        //prepare routes
        routeViewModel = new ViewModelProvider(requireActivity()).get(RouteViewModel.class);
        // getRoutes may return null, in which case no adapter is set on the spinner.
        String[] strRoutes = routeViewModel.getRoutes(true);
        if(strRoutes != null) {
            ArrayAdapter<String> routeAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, strRoutes);
            binding.custRoutes.setAdapter(routeAdapter);
        }
        binding.btnAdd.setOnClickListener(v -> {
            // Hiding the success label first means it reflects only the latest attempt, not an
            // earlier successful one.
            binding.tripCreateSucccessful.setVisibility(View.INVISIBLE);
            Utils.hideSoftKeyboard(getActivity(), v);
            // Position 0 is rejected, so the first spinner entry is never sent as a route and the
            // user must pick a later one.
            if (binding.custRoutes.getSelectedItemPosition() == 0) {
                Toast.makeText(getContext(), R.string.error_select_route, Toast.LENGTH_SHORT).show();
                return;
            }
            if (Utils.isFieldEmpty(binding.etNewProdQuantity, getString(R.string.not_empty_msg))) {
                return;
            }
            // The route name shown in the spinner is mapped back to its id through the view model.
            int routeId = routeViewModel.getRouteId((String) binding.custRoutes.getSelectedItem());
            // The field is only checked for emptiness, so its text must still be a whole number
            // for parseInt to succeed.
            int qty = Integer.parseInt(binding.etNewProdQuantity.getText().toString());
            requestToCreateTrip(getContext(),routeId,qty);

        });
        return binding.getRoot();
    }

    public void requestToCreateTrip(Context context, int routeId, int qty){
        // The app's one Volley queue, built on the application context rather than the
        // fragment's activity.
        RequestQueue queue = PashumartOps.getRequestQueue();
        String url = RestUtil.createTrip(routeId,qty,
                RestUtil.getTxnId());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Replies can arrive after the fragment is detached; without a context
                        // there is nothing to update, so the reply is dropped.
                        if (getContext() == null) return;
                        try {
                            JSONObject resp = response.getJSONObject("data");
                            int code = resp.getInt("code");
                            // The server reports its result inside data.code: 0 means the trip was
                            // created, and any other value comes with a message in data.msg.
                            if(code == 0) {
                                // Resetting the spinner to position 0 and clearing the quantity
                                // readies the form for another trip.
                                binding.custRoutes.setSelection(0);
                                binding.etNewProdQuantity.getText().clear();
                                Toast.makeText(getContext(), R.string.trip_created_successful, Toast.LENGTH_SHORT).show();
                                binding.tripCreateSucccessful.setVisibility(View.VISIBLE);
                            } else {
                                String errMsg = resp.getString("msg");
                                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                                Log.d("Error:", errMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                    String errMsg = "";
                    int duration = Toast.LENGTH_LONG;
                    // Timeouts and lost connections get a fixed network message, and other errors
                    // get the generic prefix followed by the error's own text. This listener uses
                    // the context passed in when the request was built, not getContext().
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        errMsg = context.getString(R.string.error_network_timeout);
                    }else {
                        errMsg = context.getString(R.string.error_msg) + error.toString();
                    }
                    Log.d("Error:", errMsg);
                    Toast.makeText(context, errMsg, duration).show();
                });

        queue.add(jsonObjectRequest);
    }
}

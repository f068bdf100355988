/*
 * Lets the user refer a new customer on behalf of the customer currently loaded in SellViewModel.
 * onCreateView fills the route spinner from RouteViewModel, pre-fills the referrer's name and
 * location, and wires the refer button. That button validates the inputs and calls
 * requestToAddCustomer with the referrer's id and the chosen route's id. The server reply either
 * clears the form and shows the success view, or puts the server's message on the mobile field.
 * Both view models are activity-scoped, so the referrer is whichever customer the sell screen last
 * loaded.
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
import com.talsalix.ops.databinding.ReferCustomerBinding;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.RouteViewModel;
import com.talsalix.ops.viewmodel.SellViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferCustomer extends Fragment {

    /**
     * Kept as a field because the response listener clears the inputs and shows the success view
     * through it after the request returns.
     */
    private ReferCustomerBinding referBinding;
    private RouteViewModel routeViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The customer detail must already be set when this screen opens, since its name, location
        // and id are read without a null check.
        SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        referBinding = ReferCustomerBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.add_friends_n_family_label);

        routeViewModel = new ViewModelProvider(requireActivity()).get(RouteViewModel.class);
        // When no routes come back, the spinner gets no adapter and stays empty.
        String[] routes =  routeViewModel.getRoutes(false);

        if(routes!= null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, routes);
            referBinding.custRoutes.setAdapter(adapter);
        }

        referBinding.tvRefererName.setText(sellViewModel.getCustDetail().getCustName());
        // The new customer's location starts as the referrer's and can be edited.
        referBinding.etNewCustLocation.setText(sellViewModel.getCustDetail().getLocation());

        /*  refer a new customer on button push
         */
        referBinding.btnRefer.setOnClickListener(v -> {
            // The success view from a previous referral is hidden before a new attempt.
            referBinding.addCustomerSucccessful.setVisibility(View.INVISIBLE);
            Utils.hideSoftKeyboard(getActivity(), v);
            // validate the text fields
            if (Utils.isFieldEmpty(referBinding.etNewCustMobile, getString(R.string.not_empty_msg)))
                return;
            if (Utils.isFieldEmpty(referBinding.etNewCustName, getString(R.string.not_empty_msg)))
                return;

            String name = referBinding.etNewCustName.getText().toString();
            String mobile = referBinding.etNewCustMobile.getText().toString();
            String location = referBinding.etNewCustLocation.getText().toString();
            // The route id is looked up from the label text selected in the spinner.
            int routeId = routeViewModel.getRouteId((String) referBinding.custRoutes.getSelectedItem());
            // Only the trimmed length is checked, so a ten-character number with surrounding
            // spaces passes.
            if (mobile.trim().length() != 10)
                referBinding.etNewCustMobile.setError(getString(R.string.invalid_mobile_msg));
            else {
                requestToAddCustomer(v.getContext(), sellViewModel.getCustDetail().getCustId(), name, mobile, location,routeId);
            }
        });
        return referBinding.getRoot();
    }

    //sends request to server to add new customer
    public void requestToAddCustomer(Context context, int refererId, String name, String mobile, String location, int routeId) {
        RequestQueue queue = PashumartOps.getRequestQueue();
        // The GET carries no body, so the server receives only the URL that RestUtil.refer builds
        // from these values.
        String url = RestUtil.refer(refererId, mobile, name, location,routeId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The reply's data object carries a code, 0 for success, and a msg
                            // used when the code is not 0.
                            JSONObject obj = response.getJSONObject("data");
                            final int code = obj.getInt("code");

                            if (code == 0) {
                                referBinding.etNewCustName.getText().clear();
                                referBinding.etNewCustMobile.getText().clear();
                                referBinding.etNewCustLocation.getText().clear();
                                referBinding.addCustomerSucccessful.setVisibility(View.VISIBLE);
                            } else {
                                final String msg = obj.getString("msg");
                                // The server's msg is shown as an error on the mobile field,
                                // whatever it refers to.
                                referBinding.etNewCustMobile.setError(msg);
                                Log.d("Error:", msg);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the user sees no message.
                            e.printStackTrace();
                        }
                    }
                },
                error -> {
                    // No retry policy is set on this request, so Volley's default timeout and
                    // retries apply before this listener sees a TimeoutError.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        final String msg = context.getString(R.string.error_network_timeout);
                        Log.d("Error:", msg);
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    } else {
                        final String msg = context.getString(R.string.error_msg) + error.toString();
                        Log.d("Error:", msg);
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                }
        );
        queue.add(request);
    }
}

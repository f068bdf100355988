/*
 * Shows a form that either creates a customer or edits the one held in the activity-scoped
 * SellViewModel, depending on the ACTION argument. Only ADD, in any letter case, opens a blank
 * form, and every other case loads the stored customer. Route names come from RouteViewModel into
 * a spinner and are turned back into a route id on submit. custId carries the mode into
 * requestToAddorEditCustomer: 0 builds an add URL, and any other value builds an edit URL without
 * credit. A success marks the view model's customer detail as out of date.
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
import com.talsalix.ops.databinding.AddOrEditCustomerBinding;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.RouteViewModel;
import com.talsalix.ops.viewmodel.SellViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddorEditCustomer extends Fragment {

    private AddOrEditCustomerBinding binding;
    private SellViewModel sellViewModel;
    private RouteViewModel routeViewModel;
    ArrayAdapter<String> routeAdapter;
    /**
     * 0 means a new customer is being added. Any other value is the id of the customer being
     * edited and selects the edit URL when submitting.
     */
    int custId = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        binding = AddOrEditCustomerBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.add_or_edit_customer_label);

        routeViewModel = new ViewModelProvider(requireActivity()).get(RouteViewModel.class);
        // The edit branch below reads routeAdapter, so it expects getRoutes to return a non-null
        // array.
        String[] routes = routeViewModel.getRoutes(false);
        if(routes != null) {
            routeAdapter = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, routes);
            binding.custRoutes.setAdapter(routeAdapter);
        }

        Bundle bundle = getArguments();

        // The null checks run before equalsIgnoreCase, so a missing bundle or missing ACTION falls
        // into the edit path rather than throwing. For example, ACTION add opens a blank form,
        // while ACTION EDIT or no ACTION loads the stored customer.
        if(bundle == null || bundle.getString("ACTION") == null
                || !bundle.getString("ACTION").equalsIgnoreCase("ADD")) {
            custId = sellViewModel.getCustDetail().getCustId();
            binding.etNewCustName.setText(sellViewModel.getCustDetail().getCustName());
            binding.etNewCustMobile.setText(sellViewModel.getCustDetail().getCustMobile());
            binding.etNewCustCredit.setText(String.valueOf(sellViewModel.getCustDetail().getCreditBalance()));
            // Credit is shown but locked when editing, matching the edit URL, which carries no
            // credit. The add branch enables it again.
            binding.etNewCustCredit.setEnabled(false);
            binding.etNewCustLendingLimit.setText(String.valueOf(sellViewModel.getCustDetail().getLendingLimit()));
            binding.etNewCustLocation.setText(sellViewModel.getCustDetail().getLocation());
            //set spinner
            int routePosition = routeAdapter.getPosition(routeViewModel.getRouteName(sellViewModel.getCustDetail().getRouteId()));
            binding.custRoutes.setSelection(routePosition);
            // Assumes the custType spinner lists its entries in CustomerType declaration order.
            // The submit handler applies the same mapping in reverse.
            binding.custType.setSelection(sellViewModel.getCustDetail().getCustomerType().ordinal());

        }
        else {
            // Clearing custId makes the submit handler build an add request even if the field held
            // an id from an earlier edit.
            custId = 0;
            // add a new customer
            String mobile = bundle.getString("MOBILE");
            // An optional MOBILE argument pre-fills the number. Without it, the field is emptied
            // along with the rest of the form.
            if (mobile != null)
                binding.etNewCustMobile.setText(mobile);
            else
                binding.etNewCustMobile.getText().clear();

            // reset the form to be ready for input
            binding.etNewCustName.getText().clear();
            binding.etNewCustCredit.getText().clear();
            binding.etNewCustLendingLimit.getText().clear();
            binding.etNewCustLocation.getText().clear();
            binding.custRoutes.setSelection(0);
            binding.etNewCustCredit.setEnabled(true);
        }

        // Mobile, name, credit and lending limit must be filled, and the first empty one stops the
        // submit. Location is not checked and may be sent blank.
        binding.btnAdd.setOnClickListener(v -> {
            binding.addCustomerSucccessful.setVisibility(View.INVISIBLE);
            binding.successCheck.setVisibility(View.GONE);
            Utils.hideSoftKeyboard(getActivity(), v);
            if (Utils.isFieldEmpty(binding.etNewCustMobile, getString(R.string.not_empty_msg))) return;
            if (Utils.isFieldEmpty(binding.etNewCustName, getString(R.string.not_empty_msg))) return;
            if (Utils.isFieldEmpty(binding.etNewCustCredit, getString(R.string.not_empty_msg))) return;
            if (Utils.isFieldEmpty(binding.etNewCustLendingLimit, getString(R.string.not_empty_msg))) return;

            String name = binding.etNewCustName.getText().toString();
            String mobile = binding.etNewCustMobile.getText().toString();
            String credit = binding.etNewCustCredit.getText().toString();
            String lendingLimit = binding.etNewCustLendingLimit.getText().toString();
            String location = binding.etNewCustLocation.getText().toString();
            // The selected spinner index picks the CustomerType constant by ordinal, and its name
            // is what gets sent.
            String custType = CustDetailPoJo.CustomerType.values()[binding.custType.getSelectedItemPosition()].name();
            int routeId = routeViewModel.getRouteId((String) binding.custRoutes.getSelectedItem());

            // Only length is checked, after trimming. For example, a 10-character entry is sent,
            // while a 9-character one shows invalid_mobile_msg on the field.
            if(mobile.trim().length() == 10)
                requestToAddorEditCustomer(v.getContext(), custId, name, mobile, Integer.parseInt(credit),
                        Integer.parseInt(lendingLimit), location, routeId, custType);
            else
                binding.etNewCustMobile.setError(getString(R.string.invalid_mobile_msg));

        });

        return binding.getRoot();
    }

    public void requestToAddorEditCustomer(Context context, int custId, String name, String mobile, int credit, int lendingLimit, String location, int routeId, String custType){

        RequestQueue queue = PashumartOps.getRequestQueue();
        // Both variants go out as a GET with every value in the URL built by RestUtil, and the
        // listener below handles add and edit replies the same way.
        String url = custId == 0 ? RestUtil.addNewCust(mobile, name, credit, lendingLimit, location, routeId, custType) :
                RestUtil.editCust(custId, mobile, name, lendingLimit, location, routeId, custType);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject obj = response.getJSONObject("data");
                            int code = obj.getInt("code");
                            if(code == 0) {
                                // getContext() is checked because the reply can arrive after the
                                // fragment has left its activity.
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Add/Update successful", Toast.LENGTH_SHORT).show();
                                binding.addCustomerSucccessful.setVisibility(View.VISIBLE);
                                binding.successCheck.setVisibility(View.VISIBLE);
                                // Marks the customer detail cached in SellViewModel as out of
                                // date. The form keeps its values after success.
                                sellViewModel.setInvalidateCustDetail(true);
                            }
                            else {
                                // A non-zero code comes with a server message, which is shown as
                                // an error on the mobile field.
                                String msg = obj.getString("msg");
                                binding.etNewCustMobile.setError(msg);
                                Log.d("Error:", msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.etNewCustMobile.setError(context.getString(R.string.error_msg) + e.toString());
                        }
                    }
                }, error -> {
            // Same handling as the other Volley requests: timeouts and lost connections get the
            // fixed network message, and other errors get the generic text plus the error's
            // toString.
            if(error instanceof TimeoutError || error instanceof NoConnectionError){
                Log.d("Error:", context.getString(R.string.error_network_timeout));
                Toast.makeText(context, context.getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
            } else {
                String errMsg = context.getString(R.string.error_msg) + error.toString();
                Log.d("Error:", errMsg);
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }
        });
        queue.add(request);
    }

}

/*
 * Searches customers on the server and lists the matches so the user can pick one for a sale or go
 * on to add a new customer. requestToSearchCustomer reads the phone, name and advanced filters
 * from the binding, builds a GET URL through RestUtil.customer and sends it on the shared Volley
 * queue. The response listener turns each element of data.records into a CustDetailPoJo and adds
 * it to the CustomerListAdapter. Tapping a row stores that customer in the activity-scoped
 * SellViewModel, which the sell screen shares, and then navigates there. The search button is
 * disabled while a request is in flight and re-enabled in both callbacks.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.CustomerBinding;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.RouteViewModel;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Customer is prime fragment used to locate the customer, for whom transaction are being done.
 */
public class Customer extends Fragment {
    /**
     * View binding for the inflated layout; the listeners and the Volley callbacks all reach the
     * widgets through it.
     */
    private CustomerBinding cBinding;
    /**
     * Whether the advanced-search panel is expanded; it starts collapsed and each tap on the
     * toggle flips it.
     */
    private boolean isAdvanceSearch = false;
    private SellViewModel sellViewModel;
    /**
     * Index of the last tapped row, or -1 after a new search clears the list.
     */
    private int selectedRow = -1;
    private int custId = 0;
    private RouteViewModel routeViewModel;
    /**
     * Page size sent with every search; only the first 100 matches, from offset 0, are requested.
     */
    private static final int defaultFetchLimit = 100;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A new binding is inflated on every onCreateView, so the listeners below are attached
        // again each time the view is recreated.
        cBinding = CustomerBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.customer_label);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Scoped to the activity rather than the fragment, so the chosen customer and the catalog
        // survive navigation to the sell screen and back.
        sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        // If env is DEV then show env as title else greet the staff with the store name.
        if(getString(R.string.env).toUpperCase().equals("DEV")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.env);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
            // The greeting falls back to empty names when the user_details preferences hold no
            // staff or store entry.
            SharedPreferences pref = getActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE);
            String staffName = pref.getString("staffName", "");
            String storeName = pref.getString("storeName", "");
            String title = getString(R.string.hello) + " " + staffName + ", " + storeName;
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

        }
        //initialise product catalogue not already initialised.
        sellViewModel.initialiseCatalogIfNot();

        // initialise List View
        final ListView custListView = cBinding.customerList;
        // The adapter is backed by this list, so the clear and add calls in the search callbacks
        // change what the ListView shows.
        ArrayList<CustDetailPoJo> custList = new ArrayList<>();
        final CustomerListAdapter adapter = new
                CustomerListAdapter(getActivity(),
                custList, requireActivity());
        custListView.setAdapter(adapter);
        // Select the customer if already set.
        if(sellViewModel.getCustDetail() != null && sellViewModel.getCustDetail().getCustMobile() != null) {
            // simulate customer selection.
            cBinding.etPhone.setText(sellViewModel.getCustDetail().getCustMobile());
            // Runs with the filter widgets at their initial values, so the phone number is
            // effectively the only filter.
            requestToSearchCustomer();
        }

        // Initialise routes
        routeViewModel = new ViewModelProvider(requireActivity()).get(RouteViewModel.class);
        // Routes come from the activity-scoped RouteViewModel; when it returns null the spinner
        // keeps no adapter.
        String routes[] = routeViewModel.getRoutes(true);
        if(routes != null) {
            ArrayAdapter<String> routeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, routes);
            cBinding.ldrRoutes.setAdapter(routeAdapter);
        }

        // The keyboard is hidden before searching so the results list isn't covered.
        cBinding.ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftKeyboard(getActivity(), v);
                requestToSearchCustomer();
            }
        });

        // Display the advance search fields on click of advance search.
        cBinding.tvAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, then shows or hides the panel and swaps the label and
                // arrow icon to match.
                isAdvanceSearch = !isAdvanceSearch;
                if (isAdvanceSearch) {
                    cBinding.llAdvanceSearch.setVisibility(View.VISIBLE);
                    cBinding.tvAdvance.setText(getString(R.string.collapse_label));
                    cBinding.tvAdvance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_up, 0);

                } else {
                    cBinding.llAdvanceSearch.setVisibility(View.GONE);
                    cBinding.tvAdvance.setText(getString(R.string.advance_label));
                    cBinding.tvAdvance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                }
            }
        });

        custListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's CustDetailPoJo goes into SellViewModel before navigating, because the
                // sell screen reads the customer from there.
                selectedRow = position;
                CustDetailPoJo cust = (CustDetailPoJo) parent.getItemAtPosition(position);
                sellViewModel.setCustDetail(cust);
                custId = cust.getCustId();
                // show sell view.
                Navigation.findNavController(view).navigate(CustomerDirections.actionCustomerToSell());
            }
        });
        // On click of Add Customer button open new customer fragment.
        cBinding.addCustomerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination gets an "ACTION" argument of "ADD" through a plain bundle
                // instead of the generated CustomerDirections action, which carries no arguments.
                Bundle bundle = new Bundle();
                bundle.putString("ACTION", "ADD");
                Navigation.findNavController(v).navigate(R.id.action_customer_to_add_or_edit_cust, bundle);
            }
        });

        return cBinding.getRoot();
    }

    /**
     * The list is cleared before the request goes out, so old results disappear even when the
     * search then fails.
     */
    public void requestToSearchCustomer() {
        ((CustomerListAdapter) (cBinding.customerList).getAdapter()).clear();
        // Don't allow already ongoing task; patient is a virtue.
        cBinding.ibSearch.setEnabled(false);
        selectedRow = -1; // reset selected row.
        String mobile = cBinding.etPhone.getText().toString();
        String name = cBinding.etName.getText().toString();
        // balDue and rewardBal are the selected spinner indices, not amounts; RestUtil.customer
        // receives the positions unchanged.
        int balDue = cBinding.tilBalDue.getSelectedItemPosition();
        int rewardBal = cBinding.tilRewardBal.getSelectedItemPosition();
        int routeId = -1;
        // Route position 0 means no route filter and leaves routeId at -1; any other choice is
        // turned into an id by matching its name.
        if(routeViewModel != null && cBinding.ldrRoutes.getSelectedItemPosition() != 0) {
            String routeName = (String)cBinding.ldrRoutes.getSelectedItem();
            routeId = routeViewModel.getRouteId(routeName);
        }
        String custType = null;
        // Type position 0 means any type; position n maps to CustomerType.values()[n - 1]. For
        // example, position 1 selects the first declared constant, so the spinner entries must
        // follow the enum's declaration order.
        if(cBinding.tilCustType.getSelectedItemPosition() > 0) {
            custType = CustDetailPoJo.CustomerType.values()[cBinding.tilCustType.getSelectedItemPosition() - 1].name();
        }
        // Instantiate the RequestQueue.
        RequestQueue queue = PashumartOps.getRequestQueue();
        String url = RestUtil.customer(mobile, name, balDue, routeId, rewardBal, custType, 0, defaultFetchLimit);
        // Request a JSON response from the provided URL.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                // The Listener overrides the method onResponse() and receives
                //JSONObject as a parameter
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without a "data" object throws JSONException, which is
                            // caught below and shown as an error toast.
                            JSONObject obj = response.getJSONObject("data");
                            // Code == 0 indicates that API request is success full with out any application errors.
                            if(obj.getInt("code") == 0 && obj.has("records")) {
                                // A record missing any required field throws JSONException and
                                // ends the loop. Records added before it remain listed and an
                                // error toast is shown in place of the success one.
                                JSONArray jsonArray = (JSONArray) obj.get("records");
                                // Records are appended in server order, and notifyDataSetChanged
                                // runs once after the loop.
                                int len = jsonArray.length();
                                for(int i=0;i<len;i++)
                                {
                                    JSONObject r = (JSONObject)jsonArray.get(i);
                                    CustDetailPoJo pojo = new CustDetailPoJo();
                                    pojo.setCustId(r.getInt("id"));
                                    pojo.setStoreId(r.getInt("storeId"));
                                    pojo.setCustMobile(r.getString("custMobile"));
                                    pojo.setStatus(r.getString("custStatus"));
                                    pojo.setCustName(r.getString("displayName"));
                                    pojo.setCreditBalance(r.getInt("creditBal"));
                                    pojo.setBalanceDue(r.getInt("balanceDue"));
                                    pojo.setDueDate(r.getString("dueDate"));
                                    pojo.setRewardBalance(r.getInt("rewardBal"));
                                    pojo.setPurchaseBal(r.getInt("purchaseBal"));
                                    pojo.setLendingLimit(r.getInt("lendingLimit"));
                                    pojo.setRewardTotal(r.getInt("rewardTotal"));
                                    // An unknown or missing userType is only logged; the record is
                                    // still listed with whatever customer type the new pojo starts
                                    // with.
                                    try{
                                        pojo.setCustomerType(CustDetailPoJo.CustomerType.valueOf( r.getString("userType")));
                                    }catch(Exception e) {
                                       Log.e("CUSTOMER", "onResponse: " + e.getMessage(), e);
                                        e.printStackTrace();
                                    }
                                    pojo.setLocation(r.getString("location"));
                                    pojo.setRouteId(r.getInt("routeId"));
                                    pojo.setLastUpdatedOn(r.getString("lastUpdatedOn"));
                                    pojo.setCreatedOn(r.getString("createdOn"));

                                    ((CustomerListAdapter) (cBinding.customerList).getAdapter()).add(pojo);
                                }
                                ((CustomerListAdapter) (cBinding.customerList).getAdapter()).notifyDataSetChanged();
                                Toast.makeText(getContext(), "Search successful!", Toast.LENGTH_SHORT).show();
                            } else
                            {
                                // A non-zero code or a missing "records" array shows the server's
                                // msg; if msg is absent, that throws JSONException and the generic
                                // error toast appears instead.
                                String msg = obj.getString("msg");
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // The context is checked because the fragment may be detached by the
                            // time the reply arrives.
                            e.printStackTrace();
                            if (getContext() != null)
                                Toast.makeText(getContext(), getContext().getString(R.string.error_msg) + e.toString(), Toast.LENGTH_LONG).show();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Runs after both catch blocks, so the button comes back whether or not
                        // parsing succeeded.
                        cBinding.ibSearch.setEnabled(true);
                    }
                },
                (VolleyError error) -> {
                    // Returns before touching resources if the fragment is detached; in that case
                    // the button is not re-enabled.
                    if (getContext() == null) return;
                    String errMsg;
                    // Timeouts and lack of connection get a fixed network message; every other
                    // Volley error shows the generic message with the error's text appended.
                    if ( error instanceof TimeoutError || error instanceof NoConnectionError) {
                        errMsg = getContext().getString(R.string.error_network_timeout);
                        Log.d("Error:", getContext().getString(R.string.error_network_timeout));
                        Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();

                    } else {
                        errMsg = getContext().getString(R.string.error_msg) + error.toString();
                        Log.d("Error:", errMsg);
                        Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                    }
                    cBinding.ibSearch.setEnabled(true);
                });
        // Add the request to the RequestQueue.
        queue.add(request);
    }

    /**
     * Returns a row for an adapter position. Visible rows are existing ListView children; other
     * rows are built fresh by the adapter. For example, if the first visible position is 5 and
     * there are 4 children, positions 5 to 8 are visible: position 7 gives child 2, and position
     * 10 builds a new view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
}

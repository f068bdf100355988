/*
 * Shows the sellable catalog for the current customer and, when the cart button is pressed, asks
 * the server to price the cart before opening the payment screen. A SellViewModel scoped to the
 * hosting activity holds the catalog, the customer and the OrderDetailPojo cart, so whatever this
 * fragment writes into the cart is what Payment and OrderDetail later read. The list is built when
 * the view is created and rebuilt whenever the observed catalog status reports 6. goToCart sends
 * the cart through Volley and copies the server's totals into the shared cart before navigating.
 */
package com.talsalix.ops.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.databinding.NewShopBinding;
import com.talsalix.ops.model.CatalogItemPojo;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.OrderDetailPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewShop extends Fragment {
    private NewShopBinding binding;
    private SellViewModel sellViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewShopBinding.inflate(inflater, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Scoping to requireActivity rather than to the fragment gives every fragment of this
        // activity the same SellViewModel instance, so cart edits survive moving between screens.
        sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);
        // With no catalog yet, the list stays empty here; the load started below reports through
        // the status observer, which fills the list when it sees status 6.
        if (sellViewModel.getCatalog() != null)
            updateCatalog();
        else {
            Toast.makeText(getContext(), "Catalog not loaded. Retry...", Toast.LENGTH_LONG).show();
            sellViewModel.initialiseCatalogIfNot();
        }
        // A missing customer is treated like a CUSTOMER and gets the retail title; any other
        // customer type gets the wholesale title.
        if (sellViewModel.getCustDetail() == null || sellViewModel.getCustDetail().getCustomerType() == CustDetailPoJo.CustomerType.CUSTOMER) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.retail_shop_label);
        } else {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.wholesale_shop_label);
        }

        binding.refreshInv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only starts the reload; the spinner is stopped by the status
                // observer below, not here.
                sellViewModel.requestToUpdateCatalog(null);
            }
        });
        // Every status stops the refresh spinner, so it never keeps spinning after the view model
        // answers; only status 6 also rebuilds the list. The observer is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        sellViewModel.getCatalogStatus().observe(getViewLifecycleOwner(), status -> {
                if (status == 6) {
                    updateCatalog();
                    binding.refreshInv.setRefreshing(false);
                } else if (status == 2 || status == 3) {
                    binding.refreshInv.setRefreshing(false);
                } else {
                    binding.refreshInv.setRefreshing(false);
                }
        });
        binding.btnGoToCart.setOnClickListener(v -> {
            // An empty cart is never sent to the server; the user gets a toast instead.
            if (sellViewModel.getOrderDetail().getItemCount() == 0) {
                Toast.makeText(getContext(), "Empty Cart!", Toast.LENGTH_SHORT).show();
            } else {
                goToCart();
            }
        });
        return binding.getRoot();
    }

    private void goToCart() {
        String url;
        // Building the URL can throw, for example when no customer is set; the error is shown and
        // nothing is sent. The last argument is 0 here, while Payment.confirmPayment sends 1
        // through the same call.
        try {
            url = RestUtil.cart(sellViewModel.getCustDetail().getCustId(), RestUtil.getTxnId(), sellViewModel.getOrderDetail(), 0);
        } catch (Exception e) {
            Log.e("onResp", "On exception " + e.toString());
            e.printStackTrace();
            Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
            return;
        }

        RequestQueue queue = PashumartOps.getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, response -> {
            // The body must hold a "data" object with an integer "code". A missing key raises
            // JSONException and an unknown "paymentMode" name makes valueOf raise
            // IllegalArgumentException; both are caught below, and the cart may be left partly
            // updated.
            try {
                JSONObject resp = response.getJSONObject("data");
                int code = resp.getInt("code");
                if (code == 0) {
                    OrderDetailPojo cart = sellViewModel.getOrderDetail();
                    cart.setMrpTotal((float) resp.getDouble("mrpTotal"));
                    cart.setSpTotal((float) resp.getDouble("spTotal"));
                    cart.setCreditBalUsed(resp.getInt("creditBalUsed"));
                    cart.setPayable(resp.getInt("payable"));
                    cart.setDiscount(resp.getInt("discount"));
                    cart.setRewardBal(resp.getInt("rewardBal"));
                    cart.setReewardTotal(resp.getInt("rewardTotal"));
                    cart.setRewardPtsEarned(resp.getInt("rewardPtsEarned"));
                    cart.setRewardPtsUsed(resp.getInt("rewardPtsUsed"));
                    cart.setCreditBal(resp.getInt("creditBal"));
                    cart.setLendingAmount(resp.getInt("lendingAmount"));
                    cart.setBalanceDue(resp.getInt("balanceDue"));
                    cart.setPaymentMethod(OrderDetailPojo.PaymentMethod.valueOf(resp.getString("paymentMode")));
                    // Navigation comes after every field is set, so Payment opens with the priced
                    // totals; it is skipped if the user has left this screen meanwhile.
                    if (getContext() != null)
                        Navigation.findNavController(binding.getRoot()).navigate(R.id.action_newShop_to_pay);
                } else {
                    // The application context is used so that the server's message can still show
                    // if the fragment has already detached.
                    Toast.makeText(PashumartOps.getAppContext(), resp.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException | IllegalArgumentException e) {
                Log.d("onResp", "On exception " + e.toString());
                e.printStackTrace();
                if (getContext() != null)
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            // Timeouts and missing connections get the network message; any other Volley error
            // shows the generic message followed by the error text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(PashumartOps.getAppContext(), R.string.error_network_timeout, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(PashumartOps.getAppContext(), PashumartOps.getAppContext().getString(R.string.error_msg) + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // 10000 ms is the initial socket timeout, combined with Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        queue.add(jsonObjectRequest);
    }

    /**
     * Rebuilds the list from scratch: a new adapter over a copy of the catalog map's values, so
     * the row order is whatever order the map gives.
     */
    private void updateCatalog() {
        ArrayList<CatalogItemPojo> catList;
        // A cart whose payment method is REWARD lists the reward catalog; every other method,
        // including none, lists the sell catalog.
        if (sellViewModel.getOrderDetail().getPaymentMethod() == OrderDetailPojo.PaymentMethod.REWARD) {
            catList = new ArrayList<>(sellViewModel.getRewardCatalog().values());

        } else {
            catList = new ArrayList<>(sellViewModel.getSellCatalog().values());
        }
        CatalogListAdapter adapter = new CatalogListAdapter(getActivity(), requireActivity(), catList);
        ListView listView = binding.catalogList;
        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }
}

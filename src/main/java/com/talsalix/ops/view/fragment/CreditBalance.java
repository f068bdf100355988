/*
 * Shows a customer's balances and credit history and lets the user record a payment against the
 * amount due. The customer details and the update call come from the activity-scoped
 * SellViewModel. The history comes from a separate GET request and is loaded into a
 * CreditHistoryListAdapter attached to the list view. After a credit attempt finishes, the
 * balances are redrawn if it succeeded, and the history is fetched again either way.
 * loadCreditHistory relies on that adapter already being set, so it must run after onCreateView
 * attaches it.
 */
package com.talsalix.ops.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import com.talsalix.ops.databinding.CreditBalanceBinding;
import com.talsalix.ops.model.CreditHistoryPojo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.SellViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditBalance extends Fragment {

    private CreditBalanceBinding cbBinding;
    private String creditBal;

    /**
     * Parses the server's record dates; the adapter uses a different pattern for display.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Nullable
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SellViewModel sellViewModel = new ViewModelProvider(requireActivity()).get(SellViewModel.class);


        cbBinding = CreditBalanceBinding.inflate(inflater, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.credit_label);

        // Each balance is prefixed with the rupee sign. The same four lines are repeated after a
        // successful credit so the view matches the updated customer detail.
        cbBinding.tvPurchaseBalVal.setText("\u20B9"+sellViewModel.getCustDetail().getPurchaseBal());
        cbBinding.tvCreditBalVal.setText("\u20B9"+sellViewModel.getCustDetail().getCreditBalance());
        cbBinding.tvBalanceDueVal.setText("\u20B9"+sellViewModel.getCustDetail().getBalanceDue());
        cbBinding.tvLendingLimitVal.setText("\u20B9"+sellViewModel.getCustDetail().getLendingLimit());

        ListView creditHistoryView = cbBinding.creditHistoryList;
        ArrayList<CreditHistoryPojo> creditList = new ArrayList<>();
        // The list starts empty; loadCreditHistory clears and refills it through this adapter,
        // which reads the same ArrayList.
        CreditHistoryListAdapter creditAdapter = new CreditHistoryListAdapter(getActivity(), creditList);
        creditHistoryView.setAdapter(creditAdapter);

        cbBinding.btnCredit.setOnClickListener(v -> {

            Utils.hideSoftKeyboard(getActivity(), v);
            if (Utils.isFieldEmpty(cbBinding.etCredit, getString(R.string.not_empty_msg))) {
                return;
            }
            creditBal = cbBinding.etCredit.getText().toString().trim();
            if (Utils.isFieldEmpty(cbBinding.etCredit, getString(R.string.not_empty_msg))) {
                return;
            }
            if(creditBal.equals("") || creditBal.equals(null)) {
                return;
            }
            int bal = Integer.parseInt(creditBal);
            // A credit may not exceed the balance due: with 500 due, entering 600 sets an error on
            // the field and sends nothing, while 500 is accepted.
            if(bal > sellViewModel.getCustDetail().getBalanceDue()) {
                cbBinding.etCredit.setError(getString(R.string.credit_grt_bal_due));
                return;
            }

            // The button stays disabled until the view model reports a result, so a second tap
            // cannot start another update while one is pending.
            cbBinding.btnCredit.setEnabled(false);
            // The observer is tied to the view lifecycle, so it stops receiving results once the
            // fragment's view is destroyed.
            sellViewModel.updateCredit(bal).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    if(success) {
                        cbBinding.tvPurchaseBalVal.setText("\u20B9" + sellViewModel.getCustDetail().getPurchaseBal());
                        cbBinding.tvCreditBalVal.setText("\u20B9" + sellViewModel.getCustDetail().getCreditBalance());
                        cbBinding.tvBalanceDueVal.setText("\u20B9" + sellViewModel.getCustDetail().getBalanceDue());
                        cbBinding.tvLendingLimitVal.setText("\u20B9" + sellViewModel.getCustDetail().getLendingLimit());
                    }
                    // Clearing the field, reloading the history and re-enabling the button also
                    // happen on failure, so the user can retry.
                    cbBinding.etCredit.getText().clear();
                    loadCreditHistory(sellViewModel.getCustDetail().getCustId());
                    cbBinding.btnCredit.setEnabled(true);
                }
            });

        });
        // Losing focus hides the keyboard, so it does not stay open after the user leaves the
        // field.
        cbBinding.etCredit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Utils.hideSoftKeyboard(getActivity(), v);
                }
            }
        });

        loadCreditHistory(sellViewModel.getCustDetail().getCustId());
        return cbBinding.getRoot();
    }

    public void loadCreditHistory(int custId) {
        ListView listView = cbBinding.creditHistoryList;
        // The cast assumes the adapter set in onCreateView. Clearing it first leaves the list
        // empty until the reply arrives.
        CreditHistoryListAdapter adapter = (CreditHistoryListAdapter) listView.getAdapter();
        adapter.clear();

        String url = RestUtil.getCreditHistory(""+custId);

        RequestQueue queue = PashumartOps.getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject resp = response.getJSONObject("data");
                            int code = resp.getInt("code");
                            // Only code 0 fills the list; any other code leaves it empty and shows
                            // no message.
                            if(code == 0) {

                                if (resp.has("records")) {
                                    JSONArray jArray = (JSONArray) resp.get("records");
                                    int len = jArray.length();
                                    // Each record becomes one CreditHistoryPojo. A JSONException
                                    // on any field ends the loop, and the records added before it
                                    // remain in the adapter.
                                    for (int i = 0; i < len; i += 1) {
                                        JSONObject r = (JSONObject) jArray.get(i);
                                        CreditHistoryPojo item = new CreditHistoryPojo();
                                        item.setId(r.getInt("id"));
                                        String fd = r.getString("date");
                                        try {
                                            // A date that does not match the pattern is logged,
                                            // and the item is still added without a parsed date
                                            // set.
                                            item.setDate(df.parse(fd));
                                        } catch (ParseException e) {
                                            Log.e("CreditBalance", "onResponse: Invalid date : " + fd + " Error: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        item.setTxnType(r.getString("txnType"));
                                        item.setStatus(r.getInt("status"));
                                        // Amounts arrive as doubles and are narrowed to float,
                                        // which the adapter then rounds for display.
                                        item.setAmount((float) r.getDouble("amount"));
                                        item.setBalanceDue((float) r.getDouble("balance_due"));

                                        adapter.add(item);
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (getContext() != null)
                                        Toast.makeText(getContext(), R.string.search_success_msg, Toast.LENGTH_SHORT).show();
                                } else {
                                    // A reply without records counts as empty and shows a toast
                                    // instead of filling the list.
                                    if (getContext() != null)
                                        Toast.makeText(getContext(), "No Trip found!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
            // When the fragment is detached there is no context for messages, so the error is
            // ignored.
            if (getContext() == null) return;
            String errMsg = "";
            int duration = Toast.LENGTH_LONG;
            // Timeouts and missing connections get the network message; anything else shows the
            // generic prefix plus the error's text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                errMsg = getContext().getString(R.string.error_network_timeout);
            }else {
                errMsg = getContext().getString(R.string.error_msg) + error.toString();
            }
            Log.d("Error:", errMsg);
            Toast.makeText(getContext(), errMsg, duration).show();
        });

        queue.add(request);

    }
}

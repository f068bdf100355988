/*
 * Shows a report screen where the user picks a report, duration, period, customer type and, for
 * super admins, a store, then loads the result from the server into a grid of plain text views.
 * onCreateView sets up the spinners and a custom date range panel. The load button calls
 * loadReport, which builds a GET URL through RestUtil and sends it on the shared Volley queue. The
 * response gives column and row counts, header keys and cell values. Header keys, plus the cells
 * of one optional column, are looked up as string resources.
 */
package com.talsalix.ops.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.databinding.LedgerBinding;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.viewmodel.StoreViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ledger  extends Fragment {
    private LedgerBinding ledgerBinding;
    StoreViewModel storeViewModel;
    /**
     * Set from the staffRole preference in onCreateView; loadReport reads storeViewModel whenever
     * this is true.
     */
    boolean isSuperAdmin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ledgerBinding = LedgerBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.ledger_label);

        SharedPreferences sp = PashumartOps.getAppContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        String staffRole = sp.getString("staffRole", "");
        // This is an exact, case-sensitive match. Any other role, or none, keeps the store spinner
        // hidden and sends store id 0.
        isSuperAdmin = "SUPER_ADMIN".equals(staffRole);

        if(isSuperAdmin) {
            storeViewModel = new ViewModelProvider(requireActivity()).get(StoreViewModel.class);
            // When getStores returns null the store spinner stays hidden, although isSuperAdmin
            // remains true.
            String[] stores = storeViewModel.getStores(true);
            if (stores != null) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_spinner_dropdown_item, stores);
                ledgerBinding.ldrStores.setAdapter(dataAdapter);
                ledgerBinding.ldrStores.setVisibility(View.VISIBLE);
            }
        }

        ledgerBinding.ldrDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Duration position 7 is the choice that takes explicit dates, matching the d == 7
                // branch in loadReport. Any other choice folds the date panel away.
                if(position == 7)
                    ledgerBinding.ldrCustDurLayout.setVisibility(View.VISIBLE);
                else
                    ledgerBinding.ldrCustDurLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Collapsing only hides the panel; the duration stays at 7, so loadReport still uses the
        // chosen dates.
        ledgerBinding.ldCollapseDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ledgerBinding.ldrCustDurLayout.setVisibility(View.GONE);
            }
        });

        ledgerBinding.ibLoadReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadReport();
            }
        });

        return ledgerBinding.getRoot();
    }

    public void loadReport() {
        RequestQueue queue = PashumartOps.getRequestQueue();

        // The button is disabled here and re-enabled at the end of both callbacks. The previous
        // report is cleared before the new request is sent.
        ledgerBinding.ibLoadReport.setEnabled(false);
        ledgerBinding.reportLayout.removeAllViews();
        // Spinner positions index the RestUtil reports, duration and period arrays directly, so
        // those arrays must list their entries in the same order as the spinners.
        int r = ledgerBinding.ldrReport.getSelectedItemPosition();
        int d = ledgerBinding.ldrDuration.getSelectedItemPosition();
        int p = ledgerBinding.ldrPeriod.getSelectedItemPosition();
        int dataForStoreId = 0;
        if(isSuperAdmin) {
            dataForStoreId = storeViewModel.getStoreId((String)ledgerBinding.ldrStores.getSelectedItem());
        }

        String custType = null;
        // Position 0 means no customer type filter and sends null. Position n maps to CustomerType
        // value n-1, so position 2 gives the second constant.
        if(ledgerBinding.tilCustType.getSelectedItemPosition() > 0)
            custType = CustDetailPoJo.CustomerType.values()[ledgerBinding.tilCustType.getSelectedItemPosition()-1].name();

        String url = null;
        if(d == 7) {
            DatePicker fdp = ledgerBinding.ldrFrmDt;
            DatePicker tdp = ledgerBinding.ldrToDt;
            // DatePicker months are zero-based, hence the +1, and no zero padding is added: year
            // Y, month index 2, day 5 becomes Y-3-5 00:00:00.
            String fromDate = fdp.getYear()+"-"+(fdp.getMonth()+1)+"-"+fdp.getDayOfMonth()+" 00:00:00";
            // The end time is the last second of the day, so the range includes that whole day.
            String toDate = tdp.getYear()+"-"+(tdp.getMonth()+1)+"-"+tdp.getDayOfMonth()+" 23:59:59";
            ledgerBinding.ldrCustDurLayout.setVisibility(View.GONE);
            url = RestUtil.reports(RestUtil.reports[r], RestUtil.duration[d], dataForStoreId, custType,
                    fromDate, toDate, RestUtil.period[p]);
        } else {
            url = RestUtil.reports(RestUtil.reports[r], RestUtil.duration[d],
                    dataForStoreId, custType, RestUtil.period[p]);
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    // Nothing to draw once the user has left this screen.
                    if (getContext() == null) return;
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        int code = obj.getInt("code");
                        if(code == 0) {
                            // These counts drive the loops, so a data array shorter than numOfRows
                            // makes data.get throw, and the catch below handles it.
                            int numOfRows = obj.getInt("numOfRows");
                            int numOfCols = obj.getInt("numOfCols");
                            // The value -1 means no column is localized. Otherwise, that column's
                            // cells name a string resource, lowercased before lookup.
                            int stringColNo = -1;
                            if(obj.has("stringColNo"))  {
                                stringColNo = obj.getInt("stringColNo");
                            }
                            JSONObject headers = obj.getJSONObject("headers");
                            LinearLayout reportLayout = ledgerBinding.reportLayout;
                            LinearLayout ll = new LinearLayout(getContext());

                            for(int i = 0; i < numOfCols; i++) {
                                // Header values are resource names, not display text. An unknown
                                // name gives identifier 0, whose getString throws; the generic
                                // catch then shows the error toast.
                                String hdr = headers.getString("h"+i);
                                TextView t = new TextView(getContext());
                                int hdrId = getResources().getIdentifier(hdr, "string", getContext().getPackageName());
                                t.setText(getResources().getString(hdrId));
                                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                t.setTextColor(Color.BLACK);
                                // Weight 1 per column spreads the columns evenly; the row layouts
                                // below also set weightSum to the column count.
                                t.setLayoutParams((new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)));
                                ll.addView(t);
                            }
                            reportLayout.addView(ll);

                            JSONArray data = obj.getJSONArray("data");
                            for(int i = 0; i < numOfRows; i++) {
                                ll = new LinearLayout(getContext());
                                ll.setPadding(0,10,0,0);
                                ll.setWeightSum((float)numOfCols);
                                // Each row object needs keys d0 to d(numOfCols-1); for example,
                                // with 3 columns it must hold d0, d1 and d2.
                                JSONObject row = (JSONObject)data.get(i);
                                for(int j = 0; j < numOfCols; j++) {
                                    String v = row.getString("d"+j);
                                    TextView t = new TextView(getContext());
                                    if(stringColNo == j) {
                                        int id = getResources().getIdentifier(v.toLowerCase(), "string", getContext().getPackageName());
                                        t.setText(getResources().getString(id));
                                    }
                                    else
                                        t.setText(v);
                                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                    t.setLayoutParams((new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)));
                                    ll.addView(t);
                                }
                                reportLayout.addView(ll);
                            }

                            Toast.makeText(getContext(), "Report loaded successfully!",Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = obj.getString("msg");
                            Toast.makeText(getContext(), msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Error occurred!",  Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error occurred!",  Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // This runs after either catch too, so the button comes back whatever the
                    // response held. It is skipped only when the fragment has no context.
                    ledgerBinding.ibLoadReport.setEnabled(true);
                }, error -> {
            // Same guard as the success path, since getContext() is dereferenced just below.
            if(getContext() == null) return;
            if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                Log.d("Error:", "" + getContext().getString(R.string.error_network_timeout));
                Toast.makeText(getContext(), getContext().getString(R.string.error_network_timeout),Toast.LENGTH_LONG).show();
            } else {
                String errorMsg = getContext().getString(R.string.error_msg)+error.toString();
                Log.d("Error:", "" + errorMsg);
                Toast.makeText(getContext(), errorMsg,Toast.LENGTH_LONG).show();
            }
            ledgerBinding.ibLoadReport.setEnabled(true);
        });

        // A 10 second initial timeout and one retry before the error callback runs.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        // Add the request to the RequestQueue.
        queue.add(jsonObjReq);

    }
}

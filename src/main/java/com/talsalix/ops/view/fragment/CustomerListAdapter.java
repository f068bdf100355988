/*
 * Draws each CustDetailPoJo as a customer_view row. A row shows the store-and-customer id, a
 * non-default type, the created and updated dates, name, location, mobile and, when set, the route
 * name looked up in the activity-scoped RouteViewModel. A positive balance due shows a label with
 * the amount and the days past due; tapping the label opens a reminder message to the customer
 * through an ACTION_VIEW intent. The list passed to super is the same one kept here, so add and
 * clear on the adapter change what getView and getCount read.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.model.CustDetailPoJo;
import com.talsalix.ops.viewmodel.RouteViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CustomerListAdapter extends ArrayAdapter<CustDetailPoJo> {
    private final Activity context;
    private final ArrayList<CustDetailPoJo> custList;
    private RouteViewModel routeViewModel;

    public CustomerListAdapter(Activity context, ArrayList<CustDetailPoJo> custList, FragmentActivity fragmentActivity) {
        super(context, R.layout.trip, custList);
        this.context = context;
        this.custList = custList;
        // RouteViewModel is taken from the activity, so route names match the ones the customer
        // fragment's spinner was filled from.
        routeViewModel = new ViewModelProvider(fragmentActivity).get(RouteViewModel.class);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call, so the labels shown only on conditions below start
        // from the layout's defaults each time.
        final View rowView = inflater.inflate(R.layout.customer_view, null, true);
        final CustDetailPoJo c = custList.get(position);
        TextView tv = rowView.findViewById(R.id.cust_id);
        // Formats the id as "#store-customer"; for example, store 3 and customer 42 give "#3-42".
        tv.setText("#" + String.valueOf(c.getStoreId()) + "-" + String.valueOf(c.getCustId()));
        if(CustDetailPoJo.CustomerType.CUSTOMER != c.getCustomerType()) {
            TextView customerType = rowView.findViewById(R.id.cust_type);
            customerType.setText(c.getCustomerType().name());
        }
        TextView lastUpdate = rowView.findViewById(R.id.lastUpdatedOn);
        // Keeps only the first ten characters of each timestamp; a shorter string throws and the
        // row is not built.
        lastUpdate.setText(": " + c.getLastUpdatedOn().substring(0,10));
        TextView createdOn = rowView.findViewById(R.id.createdOn);
        createdOn.setText(": " + c.getCreatedOn().substring(0,10));
        TextView custName = rowView.findViewById(R.id.cust_name);
        custName.setText(c.getCustName());
        TextView custLocation = rowView.findViewById(R.id.cust_location);
        custLocation.setText(c.getLocation());
        // Only a positive balance due makes the label visible and fills it with the amount and
        // daysPast of the due date.
        if(c.getBalanceDue() > 0) {
            TextView balDueLabel = rowView.findViewById(R.id.tv_bal_due_label);
            balDueLabel.setVisibility(View.VISIBLE);
            String msg = context.getResources().getString(
                    R.string.due_label,
                    custList.get(position).getBalanceDue(),
                    daysPast(custList.get(position).getDueDate())
            );
            balDueLabel.setText(msg);
        }
        // show routes of the customer
        int routeId = custList.get(position).getRouteId();
        // A route id of zero or less leaves the route text at its layout default.
        if(routeId > 0) {
            TextView routes = rowView.findViewById(R.id.cust_routes);
            String routeName = routeViewModel.getRouteName(routeId);
            routes.setText(routeName);
        }
        TextView mobileNo = rowView.findViewById(R.id.cust_mobile);
        mobileNo.setText(String.valueOf(custList.get(position).getCustMobile()));
        tv = rowView.findViewById(R.id.tv_bal_due_label);
        // send a balance due reminder through WhatsApp on click of the due label.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String app = "com.whatsapp";
                    intent.setPackage(app);
                    String msg = context.getResources().getString(
                            R.string.bal_due_reminder_msg,
                            custList.get(position).getCustName(),
                            custList.get(position).getBalanceDue(),
                            custList.get(position).getDueDate()
                            );
                    // The stored mobile gets a "+91" prefix before RestUtil turns it and the
                    // reminder text into the URI the intent opens.
                    String data = RestUtil.balanceDueReminderMsg("+91" + custList.get(position).getCustMobile(), msg);
                    intent.setData(Uri.parse(data));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rowView;

    }

    @Override
    public int getCount() {
        return custList.size();
    }

    // to return days past due date.
    private long daysPast(String dueDate) {
        // Parses the due date as local midnight, subtracts it from now and divides by 86,400,000
        // ms, truncating toward zero. For example, 36 hours past gives 1 and 12 hours in the
        // future gives 0. An unparsable date returns 0.
        long daysPast = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dueDt = sdf.parse(dueDate);
            Calendar nowCal = Calendar.getInstance();
            Calendar dueCal = Calendar.getInstance();
            dueCal.setTime(dueDt);
            long startTime = dueCal.getTimeInMillis();
            long endTime = nowCal.getTimeInMillis();
            daysPast = (endTime - startTime) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysPast;
    }
}

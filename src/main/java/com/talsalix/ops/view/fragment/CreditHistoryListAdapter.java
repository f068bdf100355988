/*
 * Turns credit history records into list rows showing the id, date, type, signed amount and any
 * balance due. The fragment owns the ArrayList passed in, and both getView and getCount read it
 * directly, so items added through the adapter show up here.
 */
package com.talsalix.ops.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talsalix.ops.R;
import com.talsalix.ops.model.CreditHistoryPojo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CreditHistoryListAdapter extends ArrayAdapter<CreditHistoryPojo> {
    /**
     * Display pattern: two-digit day, month and year, then a 12-hour time with an AM/PM marker.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy h:mm a");
    private final Activity context;
    private final ArrayList<CreditHistoryPojo> list;

    public CreditHistoryListAdapter(Activity context, ArrayList<CreditHistoryPojo> list) {
        // getView inflates its own row layout, so the layout passed here does not shape the rows.
        super(context, R.layout.credit_balance, list);
        this.context=context;
        this.list=list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.credit_history_view, null,true);

        CreditHistoryPojo c= list.get(position);
        ((TextView)rowView.findViewById(R.id.id)).setText(""+c.getId());
        ((TextView)rowView.findViewById(R.id.date)).setText(df.format(c.getDate()));
        String txnType = c.getTxnType();
        ((TextView)rowView.findViewById(R.id.txn_type)).setText(txnType);
        // Math.round gives the nearest whole number, so 12.5 shows as 13 and 12.4 as 12.
        int amt = Math.round(c.getAmount());
        // Type names are compared case-insensitively. Credits show green with a plus, lend and
        // debit show red with a minus, and other types show plain with no sign.
        if(CreditHistoryPojo.TXN_TYPE.CREDIT.toString().equalsIgnoreCase(txnType)) {
            ((TextView)rowView.findViewById(R.id.amount)).setTextColor(Color.GREEN);
            ((TextView)rowView.findViewById(R.id.amount)).setText("+\u20B9"+amt);
        } else if (CreditHistoryPojo.TXN_TYPE.LEND.toString().equalsIgnoreCase(txnType) || CreditHistoryPojo.TXN_TYPE.DEBIT.toString().equalsIgnoreCase(txnType)){
            ((TextView)rowView.findViewById(R.id.amount)).setTextColor(Color.RED);
            ((TextView)rowView.findViewById(R.id.amount)).setText("-\u20B9"+amt);
        } else {
            ((TextView)rowView.findViewById(R.id.amount)).setText("\u20B9"+amt);
        }
        // Only a positive balance due is written, in red as a negative amount; otherwise the field
        // keeps its layout text.
        if(c.getBalanceDue() > 0) {
            ((TextView) rowView.findViewById(R.id.balance_due)).setTextColor(Color.RED);
            ((TextView) rowView.findViewById(R.id.balance_due)).setText("-\u20B9" + Math.round(c.getBalanceDue()));
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}

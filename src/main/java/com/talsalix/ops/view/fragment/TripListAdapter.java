/*
 * Lists trips as rows showing id, creation date, route, item count and status name, and makes one
 * action icon visible according to the status. Tapping start or end sends a GET through the
 * app-wide request queue. On success the server's new status is stored on the trip and the list
 * redraws. The same tap also tells the activity-scoped TripViewModel to start location tracking
 * for that trip or to stop it. The list passed to the constructor is both given to ArrayAdapter
 * and kept here for reads.
 */
package com.talsalix.ops.view.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.model.PashumartOps;
import com.talsalix.ops.model.TripPojo;
import com.talsalix.ops.viewmodel.TripViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TripListAdapter extends ArrayAdapter<TripPojo> {
    private final Activity activity;
    private final ArrayList<TripPojo> tripList;
    private Trip callingFragment;
    /**
     * Formats createdOn as day and short month, for example "05 Mar", in the default locale
     * because no locale is passed.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("dd MMM");
    private TripViewModel tripViewModel;

    public TripListAdapter(Trip callingFragment, ArrayList<TripPojo> tripList) {
        super(callingFragment.getContext(), R.layout.trip, tripList);
        this.activity = callingFragment.getActivity();
        this.callingFragment = callingFragment;
        this.tripList = tripList;
        // The view model is obtained from the host activity, so other components in that activity
        // that ask it for TripViewModel get this same instance.
        tripViewModel = new ViewModelProvider(callingFragment.requireActivity()).get(TripViewModel.class);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflated with a null root, so attachToRoot has no effect and the layout's root
        // parameters are not applied.
        View rowView = inflater.inflate(R.layout.trip_view, null, true);

        try{
            TextView tripIdField = rowView.findViewById(R.id.trip_id);
            tripIdField.setText(String.valueOf(tripList.get(position).getId()));

            // If formatting the creation date throws, only the date keeps its layout default and
            // the fields below are still filled.
            try{
                TextView tripDateField = rowView.findViewById(R.id.trip_date);
                tripDateField.setText(String.valueOf(df.format(tripList.get(position).getCreatedOn())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView tripRouteField = rowView.findViewById(R.id.trip_route);
            tripRouteField.setText(tripList.get(position).getRouteName());

            TextView totalItemCountField = rowView.findViewById(R.id.trip_total_item_count);
            totalItemCountField.setText(String.valueOf(tripList.get(position).getTotalItemCount()));

            TextView tripStatusField = rowView.findViewById(R.id.trip_status);
            tripStatusField.setText(String.valueOf(tripList.get(position).getStatusName()));

            // Status 1 shows the start icon, 2 the end icon and 3 the done icon. Any other status
            // makes none of them visible here.
            switch (tripList.get(position).getStatus()) {
                case 1:
                    rowView.findViewById(R.id.start_trip).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rowView.findViewById(R.id.end_trip).setVisibility(View.VISIBLE);
                    break;
                case 3: rowView.findViewById(R.id.done_trip).setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            // A failure stops filling the row, but the row is still returned and both buttons are
            // still wired below.
            e.printStackTrace();
        }

        ImageButton startTripButton = rowView.findViewById(R.id.start_trip);
        startTripButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built from the status the trip has at tap time. The view-model
                // calls below run at once and do not wait for the server's reply.
                requestStatusChange(v, position);
                // The trip id is set before the start call, so anything reading it during that
                // call sees this trip.
                tripViewModel.setTripId(tripList.get(position).getId());
                tripViewModel.requestLocationPermissionAndStart();
            }
        });

        ImageButton endTripButton = rowView.findViewById(R.id.end_trip);
        endTripButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStatusChange(v, position);
                tripViewModel.requestStopLocation();
            }
        });

        return rowView;
    }

    @Override
    public int getCount() {
        return tripList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public TripPojo getItemAtPosition(int position) {
        return tripList.get(position);
    }

    private void requestStatusChange(View v, int position) {
        // Taken at tap time, as a reload before the response may clear or reorder the list.
        TripPojo trip = getItemAtPosition(position);
        int tripId = tripList.get(position).getId();
        int currentStatus = tripList.get(position).getStatus();
        String url = "";
        // Only status 1 (start) and 2 (end) build a URL. Status 3 or any other value returns
        // before any request, although the button handlers still make their view-model calls.
        switch (currentStatus) {
            case 1:
                url = RestUtil.startTrip(tripId);
                break;
            case 2:
                url = RestUtil.endTrip(tripId);
                break;
            default: return;
        }

        RequestQueue queue = PashumartOps.getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        response -> {
                            try {
                                JSONObject jsonResponse = response.getJSONObject("data");
                                // Code 0 means the change was accepted. The new status is taken
                                // from the server rather than counted up locally, and
                                // notifyDataSetChanged rebinds the rows, so this row shows the
                                // icon for that status.
                                if (jsonResponse.getInt("code") == 0) {
                                    trip.setStatus(jsonResponse.getInt("status"));
                                    notifyDataSetChanged();
                                    Toast.makeText(v.getContext(), jsonResponse.getString("msg"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(v.getContext(), jsonResponse.getString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException exception) {
                                // A reply missing data, code, status or msg is shown to the user
                                // as the exception text.
                                Log.d("onResp", "On exception " + exception.toString());
                                exception.printStackTrace();
                                Toast.makeText(v.getContext(), exception.toString(), Toast.LENGTH_LONG).show();
                            }
                        }, error -> {
                            // Timeouts and lost connections show a fixed network message. Any
                            // other error shows the generic message followed by the error text.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(v.getContext(), R.string.error_network_timeout , Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(v.getContext(), v.getContext().getString(R.string.error_msg) + error.toString(), Toast.LENGTH_LONG).show();

                            }
                        });

        // The first attempt times out after 10000 ms. With Volley's defaults of one retry and a
        // multiplier of 1, the retry waits 10000 + 10000 × 1 = 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        queue.add(jsonObjectRequest);
    }
}

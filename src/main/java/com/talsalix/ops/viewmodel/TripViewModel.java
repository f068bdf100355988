/*
 * Starts and stops LocationService for the current trip on behalf of the Trip fragment, asking for
 * fine location permission first when it is missing. setFragment must be called before the other
 * methods, since they all use the fragment's context or activity. setTripId must come before the
 * service starts so the intent carries the right id. A flag keeps the service from being started
 * twice and skips stopping it when it was never started.
 */
package com.talsalix.ops.viewmodel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;

import com.talsalix.ops.service.LocationService;
import com.talsalix.ops.view.fragment.Trip;

public class TripViewModel extends ViewModel {

    /**
     * Reflects only this model's own start and stop calls.
     */
    private boolean isLocationServiceRunning = false;
    /**
     * Kept so that the stop call uses the same intent that started the service.
     */
    private Intent locationServiceIntent;
    private static String TAG = TripViewModel.class.getName();
    private Trip fragment;
    /**
     * Returned by getFineLocationPermissionCode, so the fragment's permission result can be
     * matched to this request.
     */
    private static final int REQUEST_FINE_LOCATION_PERMISSION = 99;
    /**
     * Sent as the "TripId" extra, and stays 0 if setTripId was never called.
     */
    private int tripId = 0;

    public void setFragment(Trip fragment) {
        this.fragment = fragment;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public int getFineLocationPermissionCode() {
        return REQUEST_FINE_LOCATION_PERMISSION;
    }

    public void requestLocationPermissionAndStart() {

        // The service is a foreground service started while the trip screen is in front, so fine
        // location is all it needs. Otherwise fine location is requested under code 99.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationService();
        } else {
            // The result goes to the fragment's permission callback. Nothing starts here, so the
            // service starts only when startLocationService is called after the permission is
            // granted.
            fragment.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    getFineLocationPermissionCode());
        }
    }

    public void startLocationService() {
        if (!isLocationServiceRunning) {
            locationServiceIntent = new Intent(fragment.getActivity(), LocationService.class);
            locationServiceIntent.putExtra("TripId", tripId);

            // From Android 8.0 a service started this way must call startForeground soon after it
            // starts; older versions use a plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragment.getContext().startForegroundService(locationServiceIntent);
            } else {
                fragment.getContext().startService(locationServiceIntent);
            }
            isLocationServiceRunning = true;
        }
    }

    public void requestStopLocation() {
        if (isLocationServiceRunning) {
            Log.i(TAG, "requestStopLocation: Stopping location service");
            // Stops through the activity, using the intent saved at start.
            fragment.getActivity().stopService(locationServiceIntent);
            isLocationServiceRunning = false;
        }
    }

    public void updateLocation(double latitude, double longitude) {
    }
}

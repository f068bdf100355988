/*
 * Sends the mobile number with a PIN or OTP to the auth endpoint. On success it saves the staff
 * profile and store details in the user_details preferences before reporting through LiveData.
 * authenticateUser turns buttonStatus off at once and turns it back on in each of its callback
 * paths. sendOtp is separate: it changes neither LiveData and only shows a toast when the server
 * refuses or the call fails. Both methods use the app's shared request queue.
 */
package com.talsalix.ops.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsalix.ops.R;
import com.talsalix.ops.RestUtil;
import com.talsalix.ops.model.PashumartOps;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login and OTP requests. callStatus is 0 on success, 1 when the server rejects the login, and 2
 * on any Volley error or unreadable reply. buttonStatus is false while a login request is in
 * flight.
 */
public class AuthenticationViewModel extends ViewModel {
    /**
     * Set with postValue, so observers receive the status on a later main-thread pass, after
     * buttonStatus has already changed through setValue.
     */
    private MutableLiveData<Integer> callStatus = new MediatorLiveData<Integer>();

    /**
     * Set with setValue, which must run on the main thread. Volley delivers both callbacks there
     * by default.
     */
    private final MutableLiveData<Boolean> buttonStatus = new MediatorLiveData<Boolean>();

    public LiveData<Integer> getCallStatus() {
        return callStatus;
    }

    public LiveData<Boolean> getButtonStatus() {
        return buttonStatus;
    }

    public void authenticateUser(final String mobile,
                                 final String pin,
                                 final String otp) {
        // Set before the request is queued. Observers can keep the button disabled until a
        // callback sets it back to true.
        buttonStatus.setValue(false);
        RequestQueue queue = PashumartOps.getRequestQueue();
        // The mobile number goes into the URL, unlike the PIN or OTP.
        String url = RestUtil.authUser(mobile);
        // The PIN or OTP goes in the body of a POST, so no URL or log carries it; putOpt leaves
        // out the one that is null.
        JSONObject body = new JSONObject();
        try {
            body.putOpt("pin", pin);
            body.putOpt("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, body,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject jsonResponse = response.getJSONObject("data");
                                    // Code 0 alone is not enough. Every profile and store field
                                    // must be present, or the outer catch turns the reply into
                                    // status 2.
                                    if (jsonResponse.getInt("code") == 0) {
                                        //save details
                                        try {
                                            Context appContext = PashumartOps.getAppContext();
                                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_details", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor spEditor = sharedPreferences.edit();
                                            // Readers of user_details depend on these exact key
                                            // names: staffId, staffName, staffMobile, staffRole,
                                            // storeId, storeName, storeAddress and storePincode.
                                            spEditor.putInt("staffId", jsonResponse.getInt("id"));
                                            spEditor.putString("staffName", jsonResponse.getString("name"));
                                            spEditor.putString("staffMobile", jsonResponse.getString("mobile"));
                                            spEditor.putString("staffRole", jsonResponse.getString("role"));
                                            //Store info
                                            JSONObject storeObj = jsonResponse.getJSONObject("store");
                                            spEditor.putInt("storeId", storeObj.getInt("id"));
                                            spEditor.putString("storeName", storeObj.getString("name"));
                                            spEditor.putString("storeAddress", storeObj.getString("address"));
                                            spEditor.putString("storePincode", storeObj.getString("pincode"));
                                            // commit writes synchronously, so the profile is
                                            // already stored when observers see status 0.
                                            spEditor.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Nothing was saved: handled below as a reply without
                                            // its fields, not as a sign-in.
                                            throw new JSONException(e.toString());
                                        }
                                        Toast.makeText(PashumartOps.getAppContext(),
                                                PashumartOps.getAppContext().getString(R.string.login_success_msg),
                                                Toast.LENGTH_LONG).show();
                                        buttonStatus.setValue(true);
                                        // For example, data {code:0, …} gives buttonStatus true
                                        // and then status 0. data {code:5, msg:…} shows msg and
                                        // gives status 1.
                                        callStatus.postValue(0);
                                    } else {
                                        //authentication failed
                                        String msg = jsonResponse.getString("msg");
                                        Toast.makeText(PashumartOps.getAppContext(), msg, Toast.LENGTH_LONG).show();
                                        buttonStatus.setValue(true);
                                        callStatus.postValue(1);
                                    }
                                } catch (JSONException exception) {
                                    // A response without "data", "code" or the profile fails
                                    // like a Volley error: status 2 and the error message.
                                    exception.printStackTrace();
                                    buttonStatus.setValue(true);
                                    callStatus.postValue(2);
                                    Toast.makeText(PashumartOps.getAppContext(),
                                            PashumartOps.getAppContext().getString(R.string.error_msg) + exception,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, error -> {
                    // Every Volley error lands here, including an HTTP error status. Both LiveData
                    // values are set before the message is chosen, so the result is always status
                    // 2.
                    buttonStatus.setValue(true);
                    callStatus.postValue(2);
                    if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                        Toast.makeText(PashumartOps.getAppContext(),
                                PashumartOps.getAppContext().getString(R.string.error_network_timeout),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PashumartOps.getAppContext(),
                                PashumartOps.getAppContext().getString(R.string.error_msg) + error.toString(),
                                Toast.LENGTH_LONG).show();

                    }
                });

        queue.add(jsonObjectRequest);
    }

    /**
     * The language preference and the mobile number go to RestUtil.sendOtp to build the URL. A
     * successful send (code 0) gives no feedback from this method.
     */
    public void sendOtp(final String mobile, final String langPref) {
        RequestQueue queue = PashumartOps.getRequestQueue();
        String url = RestUtil.sendOtp(mobile, langPref);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject jsonResponse = response.getJSONObject("data");
                                    int code = jsonResponse.getInt("code");
                                    if (code != 0) {
                                        //failed to send OTP
                                        String msg = jsonResponse.getString("msg");
                                        Toast.makeText(PashumartOps.getAppContext(), msg, Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException exception) {
                                    // An unreadable reply is only printed, and the user sees no
                                    // message.
                                    exception.printStackTrace();
                                }
                            }
                        }, error -> {
                    if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                        Toast.makeText(PashumartOps.getAppContext(),
                                PashumartOps.getAppContext().getString(R.string.error_network_timeout),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PashumartOps.getAppContext(),
                                PashumartOps.getAppContext().getString(R.string.error_msg) + error.toString(),
                                Toast.LENGTH_LONG).show();

                    }
                });

        queue.add(jsonObjectRequest);
    }
}

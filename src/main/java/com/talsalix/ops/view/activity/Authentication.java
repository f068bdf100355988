/*
 * Signs a user in with a mobile number and a four-digit PIN, and jumps straight to Main when a
 * sign-in is already saved. The stored locale is applied on start, and a language spinner picks
 * the locale that this sign-in will save. The login button validates both fields and asks
 * AuthenticationViewModel to authenticate. That view model's call status then drives saving the
 * session to the "user_details" preferences, opening Main and loading stores and routes, while its
 * button status toggles the login button.
 */
package com.talsalix.ops.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talsalix.ops.R;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.AuthenticationBinding;
import com.talsalix.ops.viewmodel.AuthenticationViewModel;
import com.talsalix.ops.viewmodel.RouteViewModel;
import com.talsalix.ops.viewmodel.StoreViewModel;

public class Authentication extends AppCompatActivity {

    private String pin;
    private SharedPreferences prefs;
    /**
     * Set on each login click that passes the emptiness checks and read later by the call-status
     * observer, so the number saved is the one from the most recent click.
     */
    private String mobile;
    /**
     * Seeded from preferences when a locale is stored, then replaced by the spinner with "en" for
     * position 0 or "hi" for position 1; other positions leave it unchanged.
     */
    private String localeLang;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthenticationBinding authenticationBinding = AuthenticationBinding.inflate(getLayoutInflater());
        setContentView(authenticationBinding.getRoot());

        AuthenticationViewModel authenticationViewModel = new ViewModelProvider(this).get(AuthenticationViewModel.class);
        StoreViewModel storeViewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        RouteViewModel routeViewModel = new ViewModelProvider(this).get(RouteViewModel.class);

        prefs = getSharedPreferences("user_details", MODE_PRIVATE);
        if(prefs.contains("locale")) {
            localeLang = prefs.getString("locale", "en");
            Utils.setLocalLanguage(localeLang, getBaseContext());
        }

        final Intent intent = new Intent(this, Main.class);
        // NEW_TASK with CLEAR_TASK makes Main the only activity in a fresh task, so back from Main
        // does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Together these two keys mark a saved sign-in; Main's logout option clears them. The rest
        // of onCreate still runs after this call.
        if(prefs.contains("mobile") && prefs.contains("pin")) {
            startActivity(intent);
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.language_option));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        authenticationBinding.languageOption.setAdapter(adapter);

        authenticationBinding.languageOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.hideSoftKeyboard(Authentication.this, view);
                switch (position){
                    case 0:
                        localeLang = "en";
                        break;
                    case 1:
                        localeLang = "hi";
                        break;
                    default:
                        break;
                }

                // Once a locale is stored, it stays in force here; a new choice takes effect only
                // when the next successful sign-in saves it.
                if(!prefs.contains("locale")) {
                    Utils.setLocalLanguage(localeLang, getBaseContext());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        authenticationBinding.btnLogin.setOnClickListener(v -> {
            Utils.hideSoftKeyboard(Authentication.this, v);
            if(TextUtils.isEmpty(authenticationBinding.etMobile.getText().toString().trim())) {
                authenticationBinding.etMobile.setError(getString(R.string.not_empty_msg));
                return;
            }
            if(TextUtils.isEmpty(authenticationBinding.etPin.getText().toString().trim())) {
                authenticationBinding.etPin.setError(getString(R.string.not_empty_msg));
                return;
            }
            mobile = authenticationBinding.etMobile.getText().toString();
            pin = authenticationBinding.etPin.getText().toString();

            // Lengths are checked on the untrimmed text, so exactly 10 and 4 characters are
            // needed. For example, a 9-digit number with a valid PIN shows the number error, and
            // when both are wrong only the number error appears.
            if(mobile.length() == 10 && pin.length() == 4) {
                // The third argument is the OTP and is null on this path; AuthenticationOtp passes
                // a null PIN and an OTP instead.
                authenticationViewModel.authenticateUser(mobile, pin, null);
            }
            else if(mobile.length() != 10){
                authenticationBinding.etMobile.setError(getString(R.string.enter_valid_num_msg));
            }
            else{
                authenticationBinding.etPin.setError(getString(R.string.enter_valid_pin_msg));
            }
        });

        authenticationViewModel.getCallStatus().observe(Authentication.this, status -> {
            // Only status 0 is acted on; any other value leaves the user on this screen.
            if(status == 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("mobile", mobile);
                // The PIN itself is not kept: "pin" only marks the sign-in, as on the OTP screen.
                editor.putString("pin", "");
                editor.putString("locale", localeLang);
                editor.apply();
                startActivity(intent);
                // Store and route loads are requested right after Main is started, through this
                // activity's view models.
                storeViewModel.loadStores();
                routeViewModel.loadRoutes();
            }
        });

        authenticationViewModel.getButtonStatus().observe(Authentication.this, aBoolean -> authenticationBinding.btnLogin.setEnabled(aBoolean));
    }
}

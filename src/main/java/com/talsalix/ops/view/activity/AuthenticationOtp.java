/*
 * Signs a user in with a mobile number and a four-digit one-time code sent to it, and jumps to
 * Main when a sign-in is already saved. The saved locale is applied before the layout is inflated,
 * and choosing another language in the spinner saves it and recreates the screen. Sending the code
 * swaps the mobile layout for four single-character boxes, and GenericTextWatcher moves focus
 * between them. Verifying joins the boxes and asks AuthenticationViewModel to authenticate; a
 * status of 0 saves the session, opens Main and loads stores and routes, while the button status
 * toggles the verify button.
 */
package com.talsalix.ops.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.talsalix.ops.R;
import com.talsalix.ops.Utils;
import com.talsalix.ops.databinding.AuthenticationOtpBinding;
import com.talsalix.ops.viewmodel.AuthenticationViewModel;
import com.talsalix.ops.viewmodel.RouteViewModel;
import com.talsalix.ops.viewmodel.StoreViewModel;

public class AuthenticationOtp extends AppCompatActivity {
    /**
     * Never reassigned, so the "pin" key is always saved as an empty string; only its presence is
     * checked at startup.
     */
    private String pin = "";
    private SharedPreferences prefs;
    private String mobile;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("user_details", MODE_PRIVATE);
        // Defaults to "en" when nothing is stored. The success observer captures this local, so
        // the locale it saves is the one read when the screen was created.
        String localeLang = prefs.getString("locale","en");
        Utils.setLocalLanguage(localeLang, getBaseContext());
        AuthenticationOtpBinding authenticationBinding = AuthenticationOtpBinding.inflate(getLayoutInflater());
        setContentView(authenticationBinding.getRoot());

        AuthenticationViewModel authenticationViewModel = new ViewModelProvider(this).get(AuthenticationViewModel.class);
        StoreViewModel storeViewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        RouteViewModel routeViewModel = new ViewModelProvider(this).get(RouteViewModel.class);

        final Intent intent = new Intent(this, Main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // These keys are written by the success observer below and removed by Main's logout, which
        // clears the whole preference file.
        if(prefs.contains("mobile") && prefs.contains("pin")) {
            startActivity(intent);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.language_option));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        authenticationBinding.languageOption.setAdapter(adapter);
        // The saved position is restored before the listener is attached, and the spinner reports
        // that selection at layout. The listener then finds the stored locale already matching and
        // does nothing. For example, with "hi" saved at position 1: setSelection(1), then
        // onItemSelected(1), "hi" equals "hi", so there is no restart.
        int localePosition = prefs.getInt("localePosition", 0);
        authenticationBinding.languageOption.setSelection(localePosition);

        authenticationBinding.languageOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each case compares the chosen code with the stored one ("N/A" when none) and
                // restarts only on a change, which keeps the restart from repeating. On a first
                // run with nothing stored, position 0 saves "en" and restarts once.
                switch (position){
                    case 0:
                        String localeSelected = "en";
                        String locale = prefs.getString("locale", "N/A");
                        if(!localeSelected.equals(locale)) {
                            Utils.setLocalLanguage(localeSelected, getBaseContext());
                            SharedPreferences.Editor localeEdit = prefs.edit();
                            localeEdit.putString("locale", localeSelected);
                            localeEdit.putInt("localePosition", position);
                            // commit writes the locale and position synchronously, before the
                            // screen is finished and started again.
                            localeEdit.commit();
                            // Finishing and starting the same intent recreates the screen, so
                            // onCreate applies the new locale before inflating the layout.
                            finish();
                            startActivity(getIntent());
                        }
                        break;
                    case 1:
                        localeSelected = "hi";
                        locale = prefs.getString("locale", "N/A");
                        if(!localeSelected.equals(locale)) {
                            Utils.setLocalLanguage(localeSelected, getBaseContext());
                            SharedPreferences.Editor localeEdit = prefs.edit();
                            localeEdit.putString("locale", localeSelected);
                            localeEdit.putInt("localePosition", position);
                            localeEdit.commit();
                            finish();
                            startActivity(getIntent());
                        }
                        break;
                    default:
                        // Any other option falls back to English, stored under position 1
                        localeSelected = "en";
                        position = 1;
                        locale = prefs.getString("locale", "N/A");
                        if(!localeSelected.equals(locale)) {
                            Utils.setLocalLanguage(localeSelected, getBaseContext());
                            SharedPreferences.Editor localeEdit = prefs.edit();
                            localeEdit.putString("locale", localeSelected);
                            localeEdit.putInt("localePosition", position);
                            localeEdit.commit();
                            finish();
                            startActivity(getIntent());
                        }
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each box gets its own watcher holding that box, so afterTextChanged can tell which one
        // changed by its id.
        authenticationBinding.otp1.addTextChangedListener(new GenericTextWatcher(authenticationBinding.otp1, authenticationBinding));
        authenticationBinding.otp2.addTextChangedListener(new GenericTextWatcher(authenticationBinding.otp2, authenticationBinding));
        authenticationBinding.otp3.addTextChangedListener(new GenericTextWatcher(authenticationBinding.otp3, authenticationBinding));
        authenticationBinding.otp4.addTextChangedListener(new GenericTextWatcher(authenticationBinding.otp4, authenticationBinding));

        authenticationBinding.btnSendOtp.setOnClickListener(v -> {
            if(TextUtils.isEmpty(authenticationBinding.etMobile.getText().toString().trim())) {
                authenticationBinding.etMobile.setError(getString(R.string.not_empty_msg));
                return;
            }

            mobile = authenticationBinding.etMobile.getText().toString();
            // Exactly 10 characters of untrimmed text are needed; any other length shows the error
            // and keeps the mobile layout.
            if(mobile.length() == 10) {
                // The request carries the stored locale, defaulting to "en". The layouts switch on
                // this click, not on any reply observed here.
                authenticationViewModel.sendOtp(mobile, prefs.getString("locale","en"));
                authenticationBinding.mobileLayout.setVisibility(View.GONE);
                authenticationBinding.otpLayout.setVisibility(View.VISIBLE);
                // Formats the header resource with the number, so the code boxes show where the
                // code was sent.
                String otpHintMsg = getBaseContext().getResources()
                        .getString(R.string.otp_layout_hint_msg, mobile);
                authenticationBinding.otpInputHeader.setText(otpHintMsg);
                authenticationBinding.otp1.requestFocus();
            }
            else if(mobile.length() != 10){
                authenticationBinding.etMobile.setError(getString(R.string.enter_valid_num_msg));
            }
        });

        authenticationBinding.btnVerifyOtp.setOnClickListener(v -> {

            // Boxes are checked in order, and only the first empty one gets the error.
            if(TextUtils.isEmpty(authenticationBinding.otp1.getText().toString().trim())) {
                authenticationBinding.otp1.setError(getString(R.string.not_empty_msg));
                return;
            }
            if(TextUtils.isEmpty(authenticationBinding.otp2.getText().toString().trim())) {
                authenticationBinding.otp2.setError(getString(R.string.not_empty_msg));
                return;
            }
            if(TextUtils.isEmpty(authenticationBinding.otp3.getText().toString().trim())) {
                authenticationBinding.otp3.setError(getString(R.string.not_empty_msg));
                return;
            }
            if(TextUtils.isEmpty(authenticationBinding.otp4.getText().toString().trim())) {
                authenticationBinding.otp4.setError(getString(R.string.not_empty_msg));
                return;
            }
            // Boxes are joined in order without trimming; for example 4, 0, 7, 1 gives "4071".
            String otp = authenticationBinding.otp1.getText().toString() +
                    authenticationBinding.otp2.getText().toString() +
                    authenticationBinding.otp3.getText().toString() +
                    authenticationBinding.otp4.getText().toString();

            // mobile is the number from the last successful send click; the PIN argument is null
            // on this path.
            authenticationViewModel.authenticateUser(mobile, null, otp);
        });

        authenticationViewModel.getCallStatus().observe(AuthenticationOtp.this, status -> {
            // Any status other than 0 is ignored, leaving the code boxes in place.
            if(status == 0) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("mobile", mobile);
                editor.putString("pin", pin);
                editor.putString("locale", localeLang);
                editor.apply();
                startActivity(intent);
                storeViewModel.loadStores();
                routeViewModel.loadRoutes();
            }
        });

        authenticationViewModel.getButtonStatus().observe(AuthenticationOtp.this, aBoolean -> authenticationBinding.btnVerifyOtp.setEnabled(aBoolean));

    }
    /**
     * Moves focus along the four code boxes. A box that now holds one character passes focus to
     * the next, and a box that is emptied passes it to the previous one. The first box never moves
     * back and the last never moves forward; for example, typing 5 in the second box focuses the
     * third, and deleting the third box's digit focuses the second.
     */
    public class GenericTextWatcher implements TextWatcher {

        private View view;
        private AuthenticationOtpBinding binding;
        private GenericTextWatcher(View view, AuthenticationOtpBinding binding) {
            this.view = view;
            this.binding = binding;
        }
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // The id of the watched box picks the branch; lengths other than 0 or 1 move nothing.
            switch(view.getId()) {
                case R.id.otp1:
                    if (text.length() == 1) {
                        binding.otp2.requestFocus();
                    }
                    break;
                case R.id.otp2:
                    if (text.length() == 1) {
                        binding.otp3.requestFocus();
                    } else if (text.length() == 0) {
                        binding.otp1.requestFocus();
                    }
                    break;
                case R.id.otp3:
                    if (text.length() == 1) {
                        binding.otp4.requestFocus();
                    } else if (text.length() == 0) {
                        binding.otp2.requestFocus();
                    }
                    break;
                case R.id.otp4:
                    if (text.length() == 0) {
                        binding.otp3.requestFocus();
                    }
                    break;
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
}

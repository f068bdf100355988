/*
 * Binds the ConstraintLayout root of the authentication_otp layout and its twelve children as
 * typed fields: two Buttons, five EditTexts, an AppCompatSpinner, a FrameLayout, two LinearLayouts
 * and a TextView. inflate builds the tree and hands it to bind. bind resolves every child by id in
 * a fixed order and either returns the instance or throws, naming the first missing id. Fields are
 * final, so a binding holds references into one tree only.
 */
package com.talsalix.ops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalix.ops.R;

public final class AuthenticationOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final Button btnVerifyOtp;

  /**
   * Uses the same id names, et_mobile and language_option, as AuthenticationBinding. Each binding
   * searches only its own root, so the two layouts keep separate views.
   */
  @NonNull
  public final EditText etMobile;

  @NonNull
  public final AppCompatSpinner languageOption;

  @NonNull
  public final FrameLayout loginBanner;

  @NonNull
  public final LinearLayout mobileLayout;

  /**
   * otp1 through otp4 are four independent fields with no array or list grouping them, so code
   * that handles all four must name each one.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final TextView otpInputHeader;

  @NonNull
  public final LinearLayout otpLayout;

  /**
   * Private, so instances come only from bind, after every one of the twelve views has been found.
   */
  private AuthenticationOtpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSendOtp,
      @NonNull Button btnVerifyOtp, @NonNull EditText etMobile,
      @NonNull AppCompatSpinner languageOption, @NonNull FrameLayout loginBanner,
      @NonNull LinearLayout mobileLayout, @NonNull EditText otp1, @NonNull EditText otp2,
      @NonNull EditText otp3, @NonNull EditText otp4, @NonNull TextView otpInputHeader,
      @NonNull LinearLayout otpLayout) {
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.etMobile = etMobile;
    this.languageOption = languageOption;
    this.loginBanner = loginBanner;
    this.mobileLayout = mobileLayout;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otpInputHeader = otpInputHeader;
    this.otpLayout = otpLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so parent only supplies layout params; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.authentication_otp, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException, so that
    // pairing needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationOtpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // The order of checks decides which id is reported. If otp3 and otp_layout are both missing,
    // the error names otp3, and otp_layout shows up only on a later run.
    missingId: {
      id = R.id.btn_send_otp;
      Button btnSendOtp = rootView.findViewById(id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btn_verify_otp;
      Button btnVerifyOtp = rootView.findViewById(id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.language_option;
      AppCompatSpinner languageOption = rootView.findViewById(id);
      if (languageOption == null) {
        break missingId;
      }

      id = R.id.login_banner;
      FrameLayout loginBanner = rootView.findViewById(id);
      if (loginBanner == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      LinearLayout mobileLayout = rootView.findViewById(id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.otp1;
      EditText otp1 = rootView.findViewById(id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = rootView.findViewById(id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = rootView.findViewById(id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = rootView.findViewById(id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp_input_header;
      TextView otpInputHeader = rootView.findViewById(id);
      if (otpInputHeader == null) {
        break missingId;
      }

      id = R.id.otp_layout;
      LinearLayout otpLayout = rootView.findViewById(id);
      if (otpLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all twelve lookups succeed; a root of another
      // type throws ClassCastException, not the missing-view error.
      return new AuthenticationOtpBinding((ConstraintLayout) rootView, btnSendOtp, btnVerifyOtp,
          etMobile, languageOption, loginBanner, mobileLayout, otp1, otp2, otp3, otp4,
          otpInputHeader, otpLayout);
    }
    // getResourceName gives the full resource name of the failed id, such as
    // com.talsalix.ops:id/otp3, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

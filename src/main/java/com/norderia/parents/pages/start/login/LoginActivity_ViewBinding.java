/*
 * Binds LoginActivity's annotated view fields to views from a layout and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * resolves each id with Utils.findRequiredViewAsType, which requires the view to exist with the
 * given class and names the field in its error. unbind nulls every field and the stored target, so
 * calling it twice throws IllegalStateException.
 */
package com.norderia.parents.pages.start.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every id in the activity's layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.ivLoginTopImg = Utils.findRequiredViewAsType(source, R.id.iv_login_top_img, "field 'ivLoginTopImg'", ImageView.class);
    target.edtLoginInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_login_input_phone, "field 'edtLoginInputPhone'", EditText.class);
    target.edtLoginInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_input_password, "field 'edtLoginInputPassword'", EditText.class);
    target.chkLoginShowOrHidePassword = Utils.findRequiredViewAsType(source, R.id.chk_login_show_or_hide_password, "field 'chkLoginShowOrHidePassword'", AppCompatCheckBox.class);
    target.tvLoginRetrievePassword = Utils.findRequiredViewAsType(source, R.id.tv_login_retrieve_password, "field 'tvLoginRetrievePassword'", TextView.class);
    target.btnLoginSignIn = Utils.findRequiredViewAsType(source, R.id.btn_login_sign_in, "field 'btnLoginSignIn'", AppCompatButton.class);
    target.tvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'tvLoginRegister'", TextView.class);
    target.tvLoginUserUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_user_user_agreement, "field 'tvLoginUserUserAgreement'", TextView.class);
    target.tvLoginPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_login_privacy_policy, "field 'tvLoginPrivacyPolicy'", TextView.class);
    target.tvLoginRegion = Utils.findRequiredViewAsType(source, R.id.tv_login_region, "field 'tvLoginRegion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading and clearing target before the fields makes a second call fail fast instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginTopImg = null;
    target.edtLoginInputPhone = null;
    target.edtLoginInputPassword = null;
    target.chkLoginShowOrHidePassword = null;
    target.tvLoginRetrievePassword = null;
    target.btnLoginSignIn = null;
    target.tvLoginRegister = null;
    target.tvLoginUserUserAgreement = null;
    target.tvLoginPrivacyPolicy = null;
    target.tvLoginRegion = null;
  }
}

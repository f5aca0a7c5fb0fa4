/*
 * Login screen that restores the last phone number from Hawk, gates SDK and push setup behind an
 * agreement dialog, lets the user pick a region, validates phone and password, and hands them to
 * LoginPresenter. The presenter answers through the ILoginView callbacks, which store the user id
 * and tokens, register a push alias and open MainActivity or DeviceListActivity. The region label
 * can be set from three places: the region list matched against the current server URL,
 * RegionLiveData updates, and the result of RegionActivity. cachePhone, read at start, and
 * newPhone, set on each login attempt, are compared after success to choose the next screen.
 */
package com.norderia.parents.pages.start.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.pages.device.DeviceListActivity;
import com.norderia.parents.pages.dialog.AgreementDialog;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.LoginBean;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.start.clause.ClauseActivity;
import com.norderia.parents.pages.start.region.RegionActivity;
import com.norderia.parents.pages.start.region.SelectRegionActivity;
import com.norderia.parents.tools.helper.JPushHelper;
import com.norderia.parents.tools.livedata.RegionLiveData;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @DESC 登陆界面
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, Observer<RegionBean> {

    /**
     * Request code for RegionActivity; onActivityResult reads the region extra only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_REGION_CODE = 1;
    @BindView(R.id.iv_login_top_img)
    ImageView ivLoginTopImg;
    @BindView(R.id.edt_login_input_phone)
    EditText edtLoginInputPhone;
    @BindView(R.id.edt_login_input_password)
    EditText edtLoginInputPassword;
    @BindView(R.id.chk_login_show_or_hide_password)
    AppCompatCheckBox chkLoginShowOrHidePassword;
    @BindView(R.id.tv_login_retrieve_password)
    TextView tvLoginRetrievePassword;
    @BindView(R.id.btn_login_sign_in)
    AppCompatButton btnLoginSignIn;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.tv_login_user_user_agreement)
    TextView tvLoginUserUserAgreement;
    @BindView(R.id.tv_login_privacy_policy)
    TextView tvLoginPrivacyPolicy;
    @BindView(R.id.tv_login_region)
    TextView tvLoginRegion;

    /**
     * Loading dialog that cannot be closed by touching outside; login() shows it, and loginSuccess
     * dismisses or loginFailed cancels it.
     */
    private BaseDialog loadingDialog;

    //缓存内的手机
    private String cachePhone;
    //输入的手机
    private String newPhone;

    @Override
    protected StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    protected TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Bound to this activity's lifecycle, so onChanged fills the region label only while the
        // activity is active, and the observer is removed on destroy.
        RegionLiveData.getInstance().observe(this, this);
        //根据屏幕宽度适配图片
        ViewUtil.adaptationViewBgByScreenWidth(getResources(), ivLoginTopImg, R.drawable.img_sign_top);
        edtLoginInputPhone.addTextChangedListener(onPhoneWatcher);
        loadingDialog = new BaseDialog.Builder(this).setContentView(R.layout.dialog_loading).
                setCanceledOrTouchOutside(false).create();
        // The watcher is already attached, so setting an 11-character cached number here enables
        // the sign-in button at once; cachePhone is also what loginSuccess later compares with the
        // number actually used.
        if(Hawk.contains("phone")) {
            cachePhone = Hawk.get("phone");
            if(!TextUtils.isEmpty(cachePhone)) {
                edtLoginInputPhone.setText(cachePhone);
            }
        }
        // SDK and push setup only happen through this call: at once if the agreement was accepted
        // earlier, otherwise after the user accepts.
        showAgreementDialog();
    }

    /**
     * Initialises the application SDKs once, guarded by MyApplication.isSDKInit, then sends a
     * JPushBean with action 2 under a freshly incremented shared sequence number.
     */
    private void initAfterAgreement() {
        if (!MyApplication.isSDKInit) {
            MyApplication.getInstance().initSDK();
        }
        JPushHelper.sequence++;
        JPushHelper.JPushBean bean = new JPushHelper.JPushBean();
        bean.setAction(2);
        JPushHelper.getInstance().handleAction(this, JPushHelper.sequence, bean);
    }

    /**
     * Resets the form when the activity is reopened: clears region, phone and password, refills
     * the cached phone, repeats the action 2 push request without the SDK check, and reloads the
     * region list so the label can be refilled from the server match.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With the region cleared, login() stops at the region check until the region list,
        // RegionLiveData or RegionActivity sets it again.
        tvLoginRegion.setText("");
        edtLoginInputPhone.setText("");
        edtLoginInputPassword.setText("");
        if(Hawk.contains("phone")) {
            cachePhone = Hawk.get("phone");
            if(!TextUtils.isEmpty(cachePhone)) {
                edtLoginInputPhone.setText(cachePhone);
            }
        }
        JPushHelper.sequence++;
        JPushHelper.JPushBean bean = new JPushHelper.JPushBean();
        bean.setAction(2);
        JPushHelper.getInstance().handleAction(this, JPushHelper.sequence, bean);
        mPresenter.requestRegionList();
    }

    /**
     * Only afterTextChanged acts: the button is enabled exactly when the phone text has 11
     * characters, e.g. 10 disables it and the 11th enables it. login() still checks
     * RegexUtil.isValidPhone, so length alone does not send a request.
     */
    private TextWatcher onPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() == 11) {
                btnLoginSignIn.setEnabled(true);
            } else {
                btnLoginSignIn.setEnabled(false);
            }
        }
    };

    @Override
    protected void setListener() {
        // RegionActivity returns its chosen name to onActivityResult under REQUEST_REGION_CODE.
        setOnClick(tvLoginRegion, o -> ActivityUtils.startActivityForResult(this, new Intent(this, RegionActivity.class), REQUEST_REGION_CODE));
        setOnClick(btnLoginSignIn, o -> login());
        // Register and retrieve password both open SelectRegionActivity; they differ only in the
        // boolean extra, true here and false below.
        setOnClick(tvLoginRegister, o -> {
            Intent intent = new Intent(this, SelectRegionActivity.class);
            intent.putExtra("com.norderia.parents.register", true);
            ActivityUtils.startActivity(intent);
        });

        setOnClick(tvLoginRetrievePassword, o -> {
            Intent intent = new Intent(this, SelectRegionActivity.class);
            intent.putExtra("com.norderia.parents.register", false);
            ActivityUtils.startActivity(intent);
        });

        chkLoginShowOrHidePassword.setOnCheckedChangeListener(onCheckedChangeListener);
        // User agreement and privacy policy both open ClauseActivity, with the clause extra true
        // and false respectively.
        setOnClick(tvLoginUserUserAgreement, o -> {
            Intent intent = new Intent(this, ClauseActivity.class);
            intent.putExtra("com.norderia.parents.clause", true);
            startActivity(intent);
        });

        setOnClick(tvLoginPrivacyPolicy, o -> {
            Intent intent = new Intent(this, ClauseActivity.class);
            intent.putExtra("com.norderia.parents.clause", false);
            startActivity(intent);
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: region not empty (toast), phone
     * not empty, phone passing RegexUtil.isValidPhone, password not empty, password at least 6
     * characters (field errors). Inputs are trimmed first, so " 12345 " counts as 5 characters and
     * is rejected.
     */
    private void login() {
        String region = tvLoginRegion.getText().toString();
        newPhone = edtLoginInputPhone.getText().toString().trim();
        String password = edtLoginInputPassword.getText().toString().trim();

        if(TextUtils.isEmpty(region)) {
            ToastUtil.showShort(getString(R.string.start_login_select_region));
            return;
        }

        if(TextUtils.isEmpty(newPhone)) {
            edtLoginInputPhone.setError(getResources().getString(R.string.activity_login_no_null_phone_number));
            return;
        }

        if(!RegexUtil.isValidPhone(newPhone)) {
            edtLoginInputPhone.setError(getResources().getString(R.string.activity_login_no_valid_phone_number));
            return;
        }

        if(TextUtils.isEmpty(password)) {
            edtLoginInputPassword.setError(getResources().getString(R.string.activity_login_no_null_password));
            return;
        }

        if (password.length() < 6) {
            edtLoginInputPassword.setError(getResources().getString(R.string.activity_login_invalid_password));
            return;
        }

        // The phone saved next is kept even if the request then fails, so the following launch
        // prefills it.
        loadingDialog.show();
        //登录前先保存输入的手机号
        Hawk.put("phone", newPhone);
        mPresenter.requestLogin(newPhone, password);
    }


    /**
     * First load of the region list; requestListSuccess picks the entry whose URL matches the
     * current server.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.requestRegionList();
    }

    /**
     * Only RESULT_OK with REQUEST_REGION_CODE and non-null data changes the label; a cancelled
     * pick keeps the previous region.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REGION_CODE:
                    if(data != null) {
                        String region = data.getStringExtra("com.norderia.parents.region");
                        tvLoginRegion.setText(region);
                    }
                    break;
            }
        }
    }

    /**
     * Checked shows the password as plain text, unchecked masks it again.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if(isChecked) {
            edtLoginInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtLoginInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //切换显示方式后把光标移到末尾
        edtLoginInputPassword.setSelection(edtLoginInputPassword.getText().length());
    };

    /**
     * Closes the loading dialog and drops its reference, detaches the phone watcher, and dismisses
     * the shared Permission, Warning and Agreement dialog instances so none stays attached to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        edtLoginInputPhone.removeTextChangedListener(onPhoneWatcher);

        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        AgreementDialog.getInstance().dismiss();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_login;
    }

    /**
     * The presenter composes this into each request, tying its subscription to this activity's
     * lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Clears the password, records the analytics sign-in, stores userId, token and refreshToken in
     * Hawk, and sends push action 1 with alias platform + "_" + userId, e.g. platform "A" and user
     * "42" give "A_42".
     */
    @Override
    public void loginSuccess(LoginBean loginBean) {
        loadingDialog.dismiss();
        edtLoginInputPassword.setText("");
        //友盟统计 登录成功
        MobclickAgent.onProfileSignIn(loginBean.getUserId());
        Hawk.put("userId", loginBean.getUserId());
        Hawk.put("token", loginBean.getToken());
        Hawk.put("refreshToken", loginBean.getRefreshToken());

        //登陆成功设置推送别名：平台_用户id
        JPushHelper.sequence++;
        JPushHelper.JPushBean pushBean = new JPushHelper.JPushBean();
        pushBean.setAction(1);
        pushBean.setAlias(loginBean.getPlatformBelongsTo() + "_" + loginBean.getUserId());
        JPushHelper.getInstance().handleAction(this, JPushHelper.sequence, pushBean);
        //同一手机号且已有缓存设备时直接进入主页，否则进入设备列表
        if(TextUtils.equals(cachePhone, newPhone) && Hawk.contains("imei")) {
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            ActivityUtils.startActivity(DeviceListActivity.class);
        }
    }

    /**
     * Shows the server message and cancels the loading dialog; the typed password stays so the
     * user can retry.
     */
    @Override
    public void loginFailed(int code, String message) {
        ToastUtil.showShort(message);
        loadingDialog.cancel();
    }

    //根据当前服务器地址显示对应的地区名称
    @Override
    public void requestListSuccess(List<RegionBean> regionBeans) {
        // An empty list or no match leaves the label unchanged; otherwise the first region whose
        // areaUrl matches ApiManager.getServerUrl() via isSameURL sets the label and the loop
        // stops.
        if (regionBeans.isEmpty()) return;
        for (RegionBean b :  regionBeans) {
            if (ApiManager.isSameURL(b.getAreaUrl(), ApiManager.getServerUrl())) {
                tvLoginRegion.setText(b.getAreaName());
                break;
            }
        }
    }

    /**
     * Only logs; the label keeps its value, so login() then needs a region from RegionActivity or
     * RegionLiveData.
     */
    @Override
    public void requestListFailed(int code, String message) {
        Log.e("requestListFailed: ", message);
    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first one.
     */
    private long exitTime = 0;

    /**
     * Back is always consumed: a press more than 2000 ms after the last hint shows the hint and
     * records the time, a press within 2000 ms finishes all activities. E.g. presses at t=0 and
     * t=1500 exit; at t=0 and t=2500 the hint just shows twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(getResources().getString(R.string.all_click_again_exit));
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An absent isAgree flag counts as false. Refusing opens the refuse tips dialog; accepting
     * stores isAgree=true, so the dialog is skipped on later starts, and then runs
     * initAfterAgreement.
     */
    private void showAgreementDialog() {
        boolean isAgree = false;
        if(Hawk.contains("isAgree")) {
            isAgree = Hawk.get("isAgree", false);
        } else {
            isAgree = false;
        }
        if (!isAgree) {
            AgreementDialog.getInstance().showDialog(this, (di, which) -> {
                showRefuseTipsDialog();
                di.cancel();
            }, (di, which) -> {
                di.dismiss();
                Hawk.put("isAgree", true);
                initAfterAgreement();
            });
        } else {
            initAfterAgreement();
        }
    }

    /**
     * The first lambda cancels and finishes this activity, the second reopens the agreement
     * dialog, so the user either leaves or goes back to the agreement.
     */
    private void showRefuseTipsDialog() {
        TipsDialog.getInstance().showTipsDialog(this, getString(R.string.dialog_tips),
                getString(R.string.dialog_refuse_content),
                getString(R.string.dialog_refuse_cancel),
                getString(R.string.dialog_refuse_confirm),
                (di, which) -> {
                    di.cancel();
                    LoginActivity.this.finish();
                }, (di, which) -> {
                    di.dismiss();
                    showAgreementDialog();
                });
    }

    /**
     * Null updates are ignored; any non-null region overwrites the label whatever set it before.
     */
    @Override
    public void onChanged(RegionBean regionBean) {
        if(regionBean == null) return;
        tvLoginRegion.setText(regionBean.getAreaName());
    }
}

/*
 * Drives the start-up screens through Robolectric: the consent dialog, the clause web pages, the
 * region pickers, sign-in, registration, password reset and exiting with back. Each test checks
 * what the screens store in Hawk and what reaches the backend. Tests that must skip the consent
 * dialog or the region choice store "isAgree" or "baseUrl" before the first launch. Server replies
 * arrive asynchronously, so results are awaited with waitUntil, and each next screen is reached by
 * taking the started intent and opening it. The helpers at the end find list rows and texts by
 * what they show, and build the request and error that a failed page load reports.
 */
package com.norderia.parents.pages.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.device.DeviceListActivity;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.start.clause.ClauseActivity;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.pages.start.region.RegionActivity;
import com.norderia.parents.pages.start.region.SelectRegionActivity;
import com.norderia.parents.pages.start.register.RegisterActivity;
import com.norderia.parents.pages.start.reset.ResetPasswordActivity;
import com.norderia.parents.pages.start.reset.RetrievePasswordActivity;
import com.norderia.parents.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import backend.BackendStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class StartJobsTest extends AppTest {

    /**
     * Base URL of the region listed as 华东区: picking that row in either region list stores exactly
     * this string as "baseUrl", and tests that skip the picker store it directly.
     */
    private static final String REGION_A = "http://region-a.example:8890/";

    @Test
    public void disagreeShowsTipsWhoseButtonsAskAgainOrLeave() {
        // With no "isAgree" stored, the login screen opens with the consent dialog; its cancel
        // button replaces it with the tips dialog checked below.
        LoginActivity login = launch(LoginActivity.class);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree_cancel));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(texts(tips.getWindow().getDecorView()).contains("您需要同意《隐私政策》和《用户协议》"));
        // The tips dialog's right button brings the consent dialog back instead of leaving.
        tap(tips.findViewById(R.id.tv_dialog_common_right));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        tap(again.findViewById(R.id.tv_dialog_agree_cancel));
        // Declining a second time and taking the left button finishes the login activity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_left));
        assertTrue(login.isFinishing());
        // Leaving this way must store nothing; the key is checked for absence, so a stored false
        // would fail too.
        assertFalse(Hawk.contains("isAgree"));
    }

    @Test
    public void linksOpenTermsAndPrivacyPagesThatRetryAfterAFailedLoad() {
        LoginActivity login = launch(LoginActivity.class);
        // The policy names are ClickableSpans inside one Spanned text, so the links are reached
        // through getSpans rather than as separate views.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // the first link in the sentence is the privacy policy
        links[0].onClick(content);
        ClauseActivity privacy = open(nextStarted());
        assertTrue(screen(privacy).contains("隐私政策"));
        // The privacy page loads service.html and the terms page loads protocol.html, both from
        // the same host.
        assertEquals("http://203.0.113.10:8879/service.html", lastUrl(privacy));

        // Agrees on the consent dialog, still the latest one, before using the login screen's own
        // user-agreement link.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_agree_confirm));
        tap(login.findViewById(R.id.tv_login_user_user_agreement));
        ClauseActivity terms = open(nextStarted());
        assertTrue(screen(terms).contains("用户协议"));
        WebView web = terms.findViewById(R.id.wv_clause_view);
        // Robolectric's WebView makes no network access; its shadow records the last URL and
        // exposes the page's WebViewClient, which the test calls by hand.
        ShadowWebView engine = shadowOf(web);
        assertEquals("http://203.0.113.10:8879/protocol.html", engine.getLastLoadedUrl());
        // the page cannot be reached: the engine reports the failure of the main frame
        engine.getWebViewClient().onPageStarted(web, engine.getLastLoadedUrl(), null);
        // Callbacks are played in the order a failing load reports them: started, main-frame
        // error, finished. The page must keep its WebView hidden and show the retry view even
        // though onPageFinished comes after the error.
        engine.getWebViewClient().onReceivedError(web, mainFrame(engine.getLastLoadedUrl()), failure());
        engine.getWebViewClient().onPageFinished(web, engine.getLastLoadedUrl());
        assertFalse(web.isShown());
        assertTrue(screen(terms).contains(terms.getString(R.string.la_retry)));
        // once the network is back, retry loads the page again
        engine.performSuccessfulPageLoadClientCallbacks();
        // From here on the shadow runs the started and finished callbacks for each load with no
        // error. Tapping the retry label's parent reloads, so the WebView shows again and the
        // retry text goes away.
        View errorPage = (View) findText(terms.getWindow().getDecorView(), terms.getString(R.string.la_retry)).getParent();
        tap(errorPage);
        assertTrue(web.isShown());
        assertFalse(screen(terms).contains(terms.getString(R.string.la_retry)));
    }

    @Test
    public void regionPickerChangesTheLabelAndTheServerOfLaterCalls() {
        Hawk.put("isAgree", true);
        Hawk.put("baseUrl", "http://region-b.example:8890/");
        LoginActivity login = launch(LoginActivity.class);
        TextView label = login.findViewById(R.id.tv_login_region);
        // The label fills only once the region list has come back, so the test waits instead of
        // reading it at once.
        waitUntil("region label", () -> label.getText().length() > 0);
        // The stored region-b URL is shown by its region name, so the screen maps the stored URL
        // back to a name.
        assertEquals("华南区", label.getText().toString());

        tap(label);
        // The picker is started for result, and the choice reaches the login screen through that
        // result.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        RegionActivity regions = open(pick);
        tap(row(regions.findViewById(R.id.rv_region_list), "华东区"));
        assertTrue(regions.isFinishing());
        assertEquals(REGION_A, Hawk.get("baseUrl"));
        assertEquals("华东区", label.getText().toString());

        signInOnScreen(login, "13800000001", "abc12345");
        // The backend keeps the Host header of the last call per method; login reaching region-a
        // proves that later calls follow the new pick, not the URL stored at launch.
        assertEquals("region-a.example:8890", backend.hosts.get("login"));
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensTheDeviceList() {
        Hawk.put("isAgree", true);
        Hawk.put("baseUrl", REGION_A);
        LoginActivity login = launch(LoginActivity.class);
        // With no "imei" stored, a good login opens the device list.
        Intent next = signInOnScreen(login, "13800000001", "abc12345");
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", Hawk.get("phone"));
        assertEquals("10001", Hawk.get("userId"));
        // The stored token must be one the backend issued for this phone, whose token map sends
        // each issued token to its phone.
        assertEquals("13800000001", backend.tokens.get((String) Hawk.get("token")));
        // The refresh token is random, so only its presence is checked.
        assertNotNull(Hawk.get("refreshToken"));
    }

    @Test
    public void loginRefusesBadInputUnsentAndAWrongPasswordWithTheServerMessage() {
        Hawk.put("isAgree", true);
        Hawk.put("baseUrl", REGION_A);
        // The stored phone prefills the phone field; the stored "imei" later sends a good login to
        // the main screen instead of the device list.
        Hawk.put("phone", "13800000002");
        Hawk.put("imei", "860000000000001");
        LoginActivity login = launch(LoginActivity.class);
        waitUntil("region label", () -> ((TextView) login.findViewById(R.id.tv_login_region)).length() > 0);
        EditText phone = login.findViewById(R.id.edt_login_input_phone);
        EditText password = login.findViewById(R.id.edt_login_input_password);
        View signIn = login.findViewById(R.id.btn_login_sign_in);
        assertEquals("13800000002", phone.getText().toString());

        // Each row holds a phone, a password and the expected error: empty phone, a number
        // starting 12, empty password, a five-character password.
        String[][] refused = {{"", "abc12345", "请输入手机号"}, {"12800000002", "abc12345", "请输入正确的手机号"},
                {"13800000002", "", "请输入密码"}, {"13800000002", "abc12", "密码为6-16位字母或数字"}};
        for (String[] input : refused) {
            phone.setText(input[0]);
            password.setText(input[1]);
            // Errors are cleared before each tap so only this attempt's message is read; the phone
            // error is read first, so rows expecting a password error carry a valid phone.
            phone.setError(null);
            password.setError(null);
            tap(signIn);
            CharSequence error = phone.getError() != null ? phone.getError() : password.getError();
            assertEquals(input[2], String.valueOf(error));
        }
        // No refused input may reach the server: no Host was recorded for login.
        assertFalse(backend.hosts.containsKey("login"));

        // The phone is still the last row's valid one, so this well-formed wrong password is sent
        // and the server's msg comes back as a toast.
        password.setText("abc99999");
        tap(signIn);
        waitUntil("server message", () -> "账号或密码错误".equals(String.valueOf(lastToast())));
        assertFalse(Hawk.contains("token"));
        assertNull(nextStarted());

        // the same phone with a chosen card goes straight to the main screen
        Intent next = signInOnScreen(login, "13800000002", "abc12345");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerAsksACodeWithCountdownRegistersAndReturnsToLogin() {
        Hawk.put("isAgree", true);
        LoginActivity login = launch(LoginActivity.class);
        // Registering first opens SelectRegionActivity, whose continue button stays disabled until
        // a row is chosen.
        tap(login.findViewById(R.id.tv_login_register));
        SelectRegionActivity select = open(nextStarted());
        View next = select.findViewById(R.id.btn_select_region_continue);
        assertFalse(next.isEnabled());
        tap(row(select.findViewById(R.id.rv_select_region_list), "华东区"));
        tap(next);
        assertEquals(REGION_A, Hawk.get("baseUrl"));

        RegisterActivity register = open(nextStarted());
        TextView getCode = register.findViewById(R.id.tv_register_get_verification_code);
        ((EditText) register.findViewById(R.id.edt_register_input_phone)).setText("13900000009");
        tap(getCode);
        // The wait ends once the captcha call has stored a code for this phone in the backend's
        // static map.
        waitUntil("code sent", () -> BackendStandIn.lastCode("13900000009") != null);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+秒后重新获取"));
        ((EditText) register.findViewById(R.id.edt_register_input_verification_code)).setText(BackendStandIn.lastCode("13900000009"));
        ((EditText) register.findViewById(R.id.edt_register_input_password)).setText("pass1234");
        tap(register.findViewById(R.id.btn_register_register));
        waitUntil("account", () -> backend.accounts.containsKey("13900000009"));
        // The backend stores the received password in lower case, so it is compared with the
        // lower-cased MD5 of the clear text.
        assertEquals(SecurityUtil.MD5("pass1234").toLowerCase(), backend.accounts.get("13900000009").get("password").getAsString());
        settle();
        // The return to login runs after a delay; advancing the main looper two seconds lets it
        // start LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void leavingTheRegisterPageRightAfterSuccessStillReturnsToLogin() {
        Hawk.put("isAgree", true);
        Hawk.put("baseUrl", REGION_A);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        ((EditText) register.findViewById(R.id.edt_register_input_phone)).setText("13900000008");
        tap(register.findViewById(R.id.tv_register_get_verification_code));
        waitUntil("code sent", () -> BackendStandIn.lastCode("13900000008") != null);
        ((EditText) register.findViewById(R.id.edt_register_input_verification_code)).setText(BackendStandIn.lastCode("13900000008"));
        ((EditText) register.findViewById(R.id.edt_register_input_password)).setText("pass1234");
        tap(register.findViewById(R.id.btn_register_register));
        waitUntil("account", () -> backend.accounts.containsKey("13900000008"));
        settle();
        // The page is destroyed before the delayed return runs, and LoginActivity must still start
        // afterwards.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheNewOneSignsIn() {
        Hawk.put("isAgree", true);
        Hawk.put("baseUrl", REGION_A);
        Hawk.put("phone", "13800000003");
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_retrieve_password));
        SelectRegionActivity select = open(nextStarted());
        // With "baseUrl" already stored, continue works here without picking a row.
        tap(select.findViewById(R.id.btn_select_region_continue));

        RetrievePasswordActivity retrieve = open(nextStarted());
        assertEquals("13800000003", ((EditText) retrieve.findViewById(R.id.edt_retrieve_input_phone)).getText().toString());
        tap(retrieve.findViewById(R.id.tv_retrieve_get_verification_code));
        waitUntil("code sent", () -> "验证码已发送".equals(String.valueOf(lastToast())));
        EditText code = retrieve.findViewById(R.id.edt_retrieve_input_verification_code);
        // Makes the code surely wrong: 111111 when the real code is 000000, otherwise 000000.
        code.setText("000000".equals(BackendStandIn.lastCode("13800000003")) ? "111111" : "000000");
        tap(retrieve.findViewById(R.id.btn_retrieve_next));
        waitUntil("wrong code refused", () -> "验证码错误".equals(String.valueOf(lastToast())));
        assertNull(nextStarted());
        code.setText(BackendStandIn.lastCode("13800000003"));
        tap(retrieve.findViewById(R.id.btn_retrieve_next));
        // peekNextStartedActivity does not consume the intent, so nextStarted below still gets the
        // reset page.
        waitUntil("reset page", () -> shadowOf(retrieve).peekNextStartedActivity() != null);

        ResetPasswordActivity reset = open(nextStarted());
        ((EditText) reset.findViewById(R.id.edt_reset_input_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.edt_reset_input_password_again)).setText("newpass2");
        tap(reset.findViewById(R.id.btn_reset_done));
        // Mismatched passwords are refused on the device before any call, so the toast is read
        // without waiting.
        assertEquals("两次输入的密码不一致", lastToast());
        ((EditText) reset.findViewById(R.id.edt_reset_input_password_again)).setText("newpass1");
        tap(reset.findViewById(R.id.btn_reset_done));
        waitUntil("success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_generic_button) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_generic_button));
        assertTrue(reset.isFinishing());

        LoginActivity again = open(nextStarted());
        Intent next = signInOnScreen(again, "13800000003", "newpass1");
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backTwiceOnTheLoginScreenClosesTheApp() {
        Hawk.put("isAgree", true);
        LoginActivity login = launch(LoginActivity.class);
        // The same back event is sent twice with no clock time advanced between the presses; the
        // first only warns.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        login.dispatchKeyEvent(back);
        settle();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(login.isFinishing());
        login.dispatchKeyEvent(back);
        settle();
        assertTrue(login.isFinishing());
    }

    // ---------------------------------------------------------------- helpers


    /** The list row showing the text, once the list has loaded. */
    private static View row(RecyclerView list, String text) {
        // Waits for the text anywhere in the list, then returns the list's direct child containing
        // it, so the tap lands on the whole row; a row that is not laid out fails with the text as
        // message.
        waitUntil("row " + text, () -> findText(list, text) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Depth-first search checking the view itself before its children; text is compared by
     * content, so styled text matches too. The first match wins, and the result is null when there
     * is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String lastUrl(ClauseActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_clause_view)).getLastLoadedUrl();
    }

    private static WebResourceRequest mainFrame(String url) {
        // A minimal main-frame request: GET, no headers, no redirect, no gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError failure() {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, the code for a host name that cannot be resolved.
        return new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}

/*
 * Robolectric tests cover the settings area: notification state, cache clearing, feedback, the
 * about and clause pages, sign-out, account deletion, phone and password changes, the in-app
 * update download and the push alias set at login. Each test first signs in as PHONE with the card
 * IMEI. It then drives the screens through the AppTest helpers tap, open, nextStarted, peekStarted
 * and waitUntil, and checks toasts, Hawk storage and the backend's records. A test that changes
 * the backend's reported version has that change undone afterwards by restoreVersion. Navigation
 * is followed by building each next activity from the intent the previous screen started.
 */
package com.norderia.parents.pages.main.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.main.mine.setting.about.AboutActivity;
import com.norderia.parents.pages.main.mine.setting.account.ChangeAccountActivity;
import com.norderia.parents.pages.main.mine.setting.account.verification.password.PasswordVerificationActivity;
import com.norderia.parents.pages.main.mine.setting.feedback.FeedbackActivity;
import com.norderia.parents.pages.main.mine.setting.modify.ModifyPasswordActivity;
import com.norderia.parents.pages.main.mine.setting.notification.NotificationActivity;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLog;

public class SettingJobsTest extends AppTest {

    /**
     * Phone of the signed-in account. It is also the key the backend's accounts map uses for it.
     */
    private static final String PHONE = "13800000001";
    private static final String IMEI = "860000000000001";

    @Before
    public void signInWithCard() {
        // Runs before every test, so Hawk holds a token, phone and imei when each test starts.
        signIn(PHONE, "abc12345", IMEI);
    }

    @After
    public void restoreVersion() {
        // setVersionCode is static, so the newer version set by the update test would otherwise
        // carry into later tests that launch MainActivity.
        BackendStandIn.setVersionCode(null);
    }

    @Test
    public void notificationRowShowsTheSystemStateAndOpensItsSettings() {
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting.findViewById(R.id.rl_setting_notification));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the page is built, so its first read shows the "off,
        // tap to set" text.
        shadowOf(manager).setNotificationsEnabled(false);
        // The controller is kept so the test can drive this page's lifecycle later.
        ActivityController<NotificationActivity> page = Robolectric.buildActivity(NotificationActivity.class, nextStarted()).setup();
        TextView status = page.get().findViewById(R.id.tv_notification_status);
        assertEquals("未开启，点击去设置", status.getText().toString());

        tap(page.get().findViewById(R.id.rl_notification_bar));
        Intent settings = nextStarted();
        // The row opens the system notification settings for this app's own package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.norderia.parents", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // switched on there, the page shows it on return
        shadowOf(manager).setNotificationsEnabled(true);
        // The page reads the state again during this lifecycle pass, without being recreated, so
        // the same status view shows the new text.
        page.pause().stop().restart().start().resume();
        assertEquals("已开启", status.getText().toString());
    }

    @Test
    public void clearCacheShowsTheSizeBeforeAndAfter() throws IOException {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.jpg");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // 1536 bytes is 1.5 × 1024, which the label shows as "1.50KB": the size is in
            // base-1024 units with two decimals.
            out.write(new byte[1536]);
        }
        SettingActivity setting = launch(SettingActivity.class);
        TextView size = setting.findViewById(R.id.tv_setting_cache);
        assertEquals("1.50KB", size.getText().toString());

        tap(setting.findViewById(R.id.rl_setting_clear_cache));
        // The right dialog button confirms the clearing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right));
        assertEquals("清除缓存成功", lastToast());
        assertFalse(cache.exists());
        // the label after clearing reads as the recomputed size of an empty cache does
        assertEquals("0.00B", size.getText().toString());
        // A fresh SettingActivity computes the same empty size from disk.
        assertEquals("0.00B", ((TextView) launch(SettingActivity.class).findViewById(R.id.tv_setting_cache)).getText().toString());
    }

    @Test
    public void feedbackIsStoredWithItsTypeWithoutEmojiAndAtMost100Chars() {
        FeedbackActivity page = launch(FeedbackActivity.class);
        View submit = page.findViewById(R.id.btn_feedback_submit);
        EditText content = page.findViewById(R.id.edt_feedback_content);
        // Submit stays disabled while the content is empty.
        assertFalse(submit.isEnabled());
        // The emoji surrogate pair and the sun symbol are dropped as the text is set, leaving only
        // the plain characters.
        content.setText("定位不准\uD83D\uDE00，希望改进☀");
        assertEquals("定位不准，希望改进", content.getText().toString());
        assertTrue(submit.isEnabled());
        // 120 characters are cut to 100 as they are set.
        content.setText(new String(new char[120]).replace('\0', '长'));
        assertEquals(100, content.length());
        content.setText("定位不准，希望改进");
        // The suggestions option is stored with type "product_suggestion".
        tap(page.findViewById(R.id.rbtn_feedback_suggestions));
        tap(submit);
        // Waits on the backend's feedback list, because submitting is asynchronous.
        waitUntil("stored", () -> !backend.feedback.isEmpty());
        JsonObject stored = backend.feedback.get(0);
        assertEquals(PHONE, stored.get("phone").getAsString());
        assertEquals("product_suggestion", stored.get("type").getAsString());
        assertEquals("定位不准，希望改进", stored.get("opinionContent").getAsString());
        // settle runs the response handling, which shows the thanks toast and finishes the page.
        settle();
        assertEquals("提交成功，感谢您的反馈", lastToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensBothClausePages() {
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting.findViewById(R.id.rl_setting_about));
        AboutActivity about = open(nextStarted());
        // The about screen shows the app's version name.
        assertTrue(screen(about).contains("2.2.8"));
        tap(about.findViewById(R.id.rl_about_user_agreement));
        // Each clause row opens the clause page. clauseUrl reads the URL that the page's WebView
        // loaded.
        assertEquals("http://203.0.113.10:8879/protocol.html", clauseUrl(open(nextStarted())));
        tap(about.findViewById(R.id.rl_about_privacy_policy));
        assertEquals("http://203.0.113.10:8879/service.html", clauseUrl(open(nextStarted())));
    }

    @Test
    public void signOutDropsTheSessionAndReturnsToLogin() {
        // Kept so the wait below can check that the backend no longer knows this token.
        String token = Hawk.get("token");
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting.findViewById(R.id.btn_setting_sign_out));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right));
        waitUntil("token dropped", () -> !backend.tokens.containsKey(token));
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Sign-out removes only the token. Phone and imei stay in Hawk for the next login.
        assertFalse(Hawk.contains("token"));
        assertEquals(PHONE, Hawk.get("phone"));
        assertEquals(IMEI, Hawk.get("imei"));
    }

    @Test
    public void deleteAccountDropsEverythingAndReturnsToLogin() {
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting.findViewById(R.id.tv_setting_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right));
        waitUntil("account gone", () -> !backend.accounts.containsKey(PHONE));
        settle();
        assertEquals("账号已注销", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Deleting the account empties Hawk entirely, unlike sign-out.
        assertEquals(0, Hawk.count());
        // The account is also removed from the card's members.
        assertFalse(backend.card(IMEI).getAsJsonArray("members").toString().contains(PHONE));
    }

    @Test
    public void phoneChangedByCodeThenTheNewPhoneSignsIn() {
        String newPhone = "13900000077";
        ChangeAccountActivity change = launch(ChangeAccountActivity.class);
        assertTrue(screen(change).contains(PHONE));
        tap(change.findViewById(R.id.btn_change_account_button));
        Activity choose = open(nextStarted());
        // The chooser's message row leads to verification by SMS code sent to the current phone.
        tap(choose.findViewById(R.id.rl_verification_message));
        Activity message = open(nextStarted());
        tap(message.findViewById(R.id.tv_message_verification_code));
        // lastCode stays null until the backend has sent a code to that phone.
        waitUntil("code to the current phone", () -> BackendStandIn.lastCode(PHONE) != null);
        ((EditText) message.findViewById(R.id.edt_message_verification_code)).setText(BackendStandIn.lastCode(PHONE));
        tap(message.findViewById(R.id.btn_message_verification_next));
        // peekStarted does not consume the intent, so nextStarted below still gets it.
        waitUntil("new account page", () -> peekStarted() != null);

        Activity account = open(nextStarted());
        ((EditText) account.findViewById(R.id.edt_new_account_phone)).setText(newPhone);
        tap(account.findViewById(R.id.tv_new_account_code));
        waitUntil("code to the new phone", () -> BackendStandIn.lastCode(newPhone) != null);
        ((EditText) account.findViewById(R.id.edt_new_account_code)).setText(BackendStandIn.lastCode(newPhone));
        tap(account.findViewById(R.id.btn_new_account_next));
        waitUntil("exit page", () -> peekStarted() != null);
        // The account moves to the new phone: the new key exists and the old one is gone.
        assertTrue(backend.accounts.containsKey(newPhone));
        assertFalse(backend.accounts.containsKey(PHONE));
        // Hawk's phone entry is updated to the new number as well.
        assertEquals(newPhone, Hawk.get("phone"));

        Activity exit = open(nextStarted());
        assertTrue(screen(exit).contains("返回登录（3s）"));
        // Advances the main looper's clock by the three-second countdown. The exit page then drops
        // the token and starts login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Hawk.contains("token"));
        LoginActivity login = open(nextStarted());
        // signInOnScreen returns the started intent. The new phone signs in with the unchanged
        // password.
        assertEquals(MainActivity.class.getName(), signInOnScreen(login, newPhone, "abc12345").getComponent().getClassName());
    }

    @Test
    public void phoneChangeRefusesAWrongPasswordAndAnUnusableNewPhone() {
        Activity verify = launch(PasswordVerificationActivity.class);
        EditText password = verify.findViewById(R.id.edt_password_verification_password);
        password.setText("abc99999");
        tap(verify.findViewById(R.id.btn_password_verification_next));
        waitUntil("refused", () -> "密码错误".equals(lastToast()));
        // A wrong password starts no next page.
        assertNull(peekStarted());
        password.setText("abc12345");
        tap(verify.findViewById(R.id.btn_password_verification_next));
        waitUntil("new account page", () -> peekStarted() != null);

        Activity account = open(nextStarted());
        EditText phone = account.findViewById(R.id.edt_new_account_phone);
        View getCode = account.findViewById(R.id.tv_new_account_code);
        phone.setText(PHONE);
        tap(getCode);
        // A phone equal to the current one is refused locally, through the field's error and
        // without a request.
        assertEquals("新手机号不能与当前账号相同", String.valueOf(phone.getError()));
        phone.setText("12900000077");
        tap(getCode);
        // This number fails the format check, again through the field's error.
        assertEquals("请输入正确的手机号", String.valueOf(phone.getError()));
        // A well-formed number that is already registered passes the local checks and is refused
        // by the backend.
        phone.setText("13800000002");
        tap(getCode);
        waitUntil("registered phone refused", () -> "该手机号已注册".equals(lastToast()));
        // The backend sends no code to that number.
        assertNull(BackendStandIn.lastCode("13800000002"));
        // The get-code button is enabled again after the refusal.
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void passwordChangeRefusesWrongOldAndMismatchThenForcesALoginWithTheNewOne() {
        ModifyPasswordActivity page = launch(ModifyPasswordActivity.class);
        EditText old = page.findViewById(R.id.edt_modify_password_old);
        EditText again = page.findViewById(R.id.edt_modify_password_new_again);
        View save = page.findViewById(R.id.btn_modify_password_save);
        old.setText("abc12345");
        ((EditText) page.findViewById(R.id.edt_modify_password_new)).setText("newpass1");
        again.setText("newpass2");
        tap(save);
        // A mismatch is caught locally. The backend has nothing recorded under updatePassword, so
        // no request went out.
        assertEquals("两次输入的密码不一致", String.valueOf(again.getError()));
        assertFalse(backend.hosts.containsKey("updatePassword"));
        again.setText("newpass1");
        old.setText("wrongpw1");
        tap(save);
        // A wrong old password reaches the backend and comes back as a failure toast.
        waitUntil("wrong old refused", () -> "修改失败：原密码错误".equals(lastToast()));

        old.setText("abc12345");
        tap(save);
        // The success dialog is recognised by its to-login button.
        waitUntil("success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_modify_password_to_login) != null);
        // Three seconds on the looper clock trigger the forced logout and the start of login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Hawk.contains("token"));
        LoginActivity login = open(nextStarted());
        ((EditText) login.findViewById(R.id.edt_login_input_password)).setText("abc12345");
        login.findViewById(R.id.btn_login_sign_in).performClick();
        // After the change, the old password is refused.
        waitUntil("old password refused", () -> "账号或密码错误".equals(lastToast()));
        assertEquals(MainActivity.class.getName(), signInOnScreen(login, PHONE, "newpass1").getComponent().getClassName());
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        // Reports a version code newer than the installed app's, so MainActivity offers an update.
        BackendStandIn.setVersionCode(32);
        // the device's free space where the package goes
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), 1000, 1000, 1000);
        // the host creates the manifest's providers (Robolectric does not)
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.norderia.parents.com.liulishuo.okdownload");
        launch(MainActivity.class);
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_update_info) != null);
        // texts gathers all text under the dialog's decor view, where the new version name
        // appears.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 3.1.0"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_update_immediately));
        // After the tap, the same latest dialog shows a progress bar.
        ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.pb_version_update_progress);
        assertNotNull(progress);
        waitUntil("installer", () -> peekStarted() != null);
        // Progress has reached 100 by the time the installer is started.
        assertEquals(100, progress.getProgress());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "norderia.apk");
        // The whole 64 KiB package was written to the app's external Download directory.
        assertEquals(64 * 1024, apk.length());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through a content URI whose authority is the package name
        // plus ".fileprovider".
        assertEquals("com.norderia.parents.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void loginSetsThePushAliasAndTheHelperGetsTheResult() {
        Hawk.delete("token");
        LoginActivity login = launch(LoginActivity.class);
        // Clears earlier logs so that only this login's log lines are searched below.
        ShadowLog.clear();
        signInOnScreen(login, PHONE, "abc12345");
        settle();
        boolean aliasSet = false;
        // Any sent broadcast carrying the expected alias extra counts as the alias being set.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            aliasSet |= "parents_10001".equals(intent.getStringExtra("alias"));
        }
        assertTrue(aliasSet);
        // The push helper logs its success message under this tag once the alias result arrives.
        assertTrue(ShadowLog.getLogsForTag("JPushHelper").stream().anyMatch(l -> l.msg.equals("设置Alias成功！")));
    }

    // ---------------------------------------------------------------- helpers


    private static String clauseUrl(Activity page) {
        // The WebView shadow records the last URL passed to loadUrl.
        return shadowOf((WebView) page.findViewById(R.id.wv_clause_view)).getLastLoadedUrl();
    }
}

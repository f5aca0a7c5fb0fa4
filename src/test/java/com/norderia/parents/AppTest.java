package com.norderia.parents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;

import com.norderia.parents.net.ApiManager;
import com.norderia.parents.pages.entity.LoginBean;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: a fresh backend stand-in per test, reached through the JVM proxy setting as
 * every host the app names, and small helpers to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend per test, so cards, tokens and applications changed by one test never
        // reach the next.
        backend = BackendStandIn.startAsProxy();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Ends the timers a test's screens leave on the computation threads (the location page
        // polls every 20 s), which would otherwise reach the next test's backend with a stale token.
        io.reactivex.schedulers.Schedulers.shutdown();
        // Restarted at once, because later tests and the app still schedule work on these
        // schedulers.
        io.reactivex.schedulers.Schedulers.start();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails after 20 s (a loaded machine). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time because answers come from network threads, not from
        // the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each pass idles the main looper so that answers posted since the last pass are
            // delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a condition that holds at the deadline still
            // passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests finish and the main looper run for a while. */
    protected static void settle() {
        // About 300 ms in total (15 passes of 20 ms) and no condition is checked; tests that need
        // a given answer use waitUntil.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // laid out before its first requests are answered.
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        settle();
        return activity;
    }

    /** The visible texts under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        // A hidden view is skipped with all its children, so text under a GONE or INVISIBLE parent
        // never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // EditText and Button extend TextView, so typed input and button labels are collected
            // as well.
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The next activity the app started, taken off the host's list. */
    protected static Intent nextStarted() {
        // The intent is taken off the list, so each call returns the next one and null once the
        // list is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Texts a view paints itself (item decorations, badges), as the canvas records them. */
    protected static String drawn(View view) {
        // A view that is not laid out has width or height 0; the minimum of 1 pixel keeps
        // createBitmap from throwing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder texts = new StringBuilder();
        // Only text passed to the canvas's draw-text calls is recorded; the bitmap's pixels are
        // never read.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        return texts.toString();
    }

    /** Clicks a view as the user does (after the screens' 500 ms double-tap guard) and idles. */
    protected static void tap(View view) {
        try {
            // 550 ms is 50 ms past the screens' 500 ms guard, so a tap soon after an earlier one
            // is not swallowed.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        settle();
    }

    protected static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Opens the activity an intent of the app names, as the host does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit intent has none and fails
            // here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the credentials on the login screen, taps Sign in and returns the screen the login opened. */
    protected static Intent signInOnScreen(LoginActivity login, String phone, String password) {
        TextView label = login.findViewById(R.id.tv_login_region);
        // Typing starts only after the region list answer has filled the label, so the login
        // request follows that answer.
        waitUntil("region label", () -> label.getText().length() > 0);
        ((EditText) login.findViewById(R.id.edt_login_input_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_input_password)).setText(password);
        tap(login.findViewById(R.id.btn_login_sign_in));
        // Peeks so that the intent stays on the list until nextStarted takes it below.
        waitUntil("next screen", () -> peekStarted() != null);
        return nextStarted();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The session a login leaves behind (as LoginActivity stores it), with the chosen card and the
     * agreement accepted, for tests of the screens behind the login.
     */
    protected static void signIn(String phone, String password, String imei) {
        // Stored as accepted, so no agreement dialog stands in front of the screens.
        Hawk.put("isAgree", true);
        Hawk.put("baseUrl", "http://region-a.example:8890/");
        // The hash goes both into the signed map and into the request; the map's keys and values
        // must match the call's arguments, or the signature differs.
        String encrypted = SecurityUtil.MD5(password);
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "login");
        map.put("phone", phone);
        map.put("password", encrypted);
        LoginBean bean = ApiManager.getInstance().getReq()
                .login("1", "login", SecurityUtil.signMD5(map), phone, encrypted).blockingFirst();
        Hawk.put("phone", phone);
        Hawk.put("userId", bean.getUserId());
        Hawk.put("token", bean.getToken());
        Hawk.put("refreshToken", bean.getRefreshToken());
        if (imei != null) {
            Hawk.put("imei", imei);
        }
        // Accepting the agreement starts the SDK (StartTest checks isSDKInit after the tap); it is
        // started here because the dialog is skipped.
        MyApplication.getInstance().initSDK();
    }
}

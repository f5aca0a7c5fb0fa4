/*
 * Tests the main screen and the screens reached from it against the test backend. Before every
 * test the card's administrator signs in with IMEI chosen and storage and phone-state permissions
 * granted. After every test the backend's static version settings are reset. The tests cover tab
 * switching, bottom-bar badges, the update dialog, footsteps playback with its date picker and
 * seek bar, and the SOS map. Map state is read from the map's overlays and badges from
 * MainActivity's private fields.
 */
package com.norderia.parents.pages.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.alarm.safety.SafetyReminderActivity;
import com.norderia.parents.pages.main.footsteps.SosActivity;
import com.norderia.parents.tools.AdministratorSingleton;
import com.norderia.parents.tools.utils.DateUtil;
import com.norderia.parents.view.DatePicker;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import q.rorbin.badgeview.QBadgeView;

public class MainJobsTest extends AppTest {

    private static final String IMEI = "860000000000001";

    @Before
    public void chooseCard() {
        signIn("13800000001", "abc12345", IMEI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void publishedVersion() {
        // These settings are static on the backend class, so they would outlive this test; null
        // puts the published values back.
        BackendStandIn.setVersionCode(null);
        BackendStandIn.setForcedUpdates(null);
    }

    /**
     * Selecting through the navigation view fires the same listener a user tap does; settle then
     * lets the page load.
     */
    private static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bnv_main_navigation_bar)).setSelectedItemId(item);
        settle();
    }

    /** The text a bottom-bar badge shows ("" a dot), or null when there is none. */
    private static String badge(MainActivity main, String field) {
        // Reads the named private badge field by reflection; a null field means the screen never
        // created that badge.
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            QBadgeView badge = (QBadgeView) f.get(main);
            return badge == null ? null : badge.getBadgeText();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the main screen and waits for its administrator/application answer. */
    private static MainActivity launchMain() {
        // Cleared first so the wait below sees this launch's answer, not a value a previous test
        // left in the shared singleton.
        AdministratorSingleton.getSingleton().setAdminBean(null);
        MainActivity main = launch(MainActivity.class);
        waitUntil("administrator info", () -> AdministratorSingleton.getSingleton().getAdminBean() != null);
        return main;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog is showing, so a closed dialog reads the same as none.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /**
     * A pending application by another phone for the chosen card, added to the backend before the
     * screen asks for it.
     */
    private void pendingApplication() {
        JsonObject a = new JsonObject();
        a.addProperty("id", "7001");
        a.addProperty("imei", IMEI);
        a.addProperty("account", "13800000003");
        a.addProperty("phone", "13800000003");
        a.addProperty("applicantName", "爷爷");
        a.addProperty("status", "pending");
        backend.applications.add(a);
    }

    @Test
    public void tabsSwitchBetweenTheFourPages() {
        MainActivity main = launch(MainActivity.class);
        // Each page is told apart by text only it shows, and the previous page's text must be
        // gone. screen() skips views that are not VISIBLE, so hidden pages do not count.
        assertTrue(screen(main).contains("刷新位置"));
        tab(main, R.id.menu_main_navigation_footsteps);
        assertFalse(screen(main).contains("刷新位置"));
        assertTrue(screen(main).startsWith("今天\n"));
        tab(main, R.id.menu_main_navigation_message);
        waitUntil("alarm page", () -> screen(main).contains("学校公告"));
        assertFalse(screen(main).contains("今天\n"));
        tab(main, R.id.menu_main_navigation_mine);
        // The mine page loads the card from the backend, so its IMEI and student name are waited
        // for.
        waitUntil("mine page", () -> screen(main).contains(IMEI) && screen(main).contains("张小明"));
        assertFalse(screen(main).contains("学校公告"));
        tab(main, R.id.menu_main_navigation_location);
        assertTrue(screen(main).contains("刷新位置"));
        assertFalse(screen(main).contains(IMEI));
    }

    @Test
    public void badgesShowPendingApplicationsAndUnreadNotices() {
        pendingApplication();
        MainActivity main = launchMain();
        // The administrator sees a dot for the pending application, and the message tab shows 3,
        // the unread notices the backend holds for the card.
        assertEquals("", badge(main, "badgeView"));
        assertEquals("3", badge(main, "msgBadgeView"));
    }

    @Test
    public void badgesFollowRoleAndReadState() {
        // a member who is not the administrator is not shown the applications
        signIn("13800000002", "abc12345", IMEI);
        pendingApplication();
        // every notice opened (the detail screen marks it read)
        for (com.google.gson.JsonElement n : backend.card(IMEI).getAsJsonArray("notices")) {
            n.getAsJsonObject().addProperty("read", true);
        }
        MainActivity main = launchMain();
        assertNull(badge(main, "badgeView"));
        assertNull(badge(main, "msgBadgeView"));
    }

    @Test
    public void updateCheckOffersTheNewVersion() {
        // A version code above the installed one makes the check offer an update, showing the
        // version name and the change notes the backend returns.
        BackendStandIn.setVersionCode(32);
        launch(MainActivity.class);
        waitUntil("update dialog", () -> dialogText().contains("发现新版本 3.1.0"));
        assertTrue(dialogText().contains("1. 修复已知问题\n2. 优化定位显示"));
        // Later closes the dialog, which dialogText then reports as empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_update_later).performClick();
        assertEquals("", dialogText());
    }

    @Test
    public void updateCheckRules() {
        // the installed version (31) is not offered
        MainActivity main = launchMain();
        // getLatestDialog is null only if this test created no dialog, so even an update dialog
        // that was shown and closed again would fail here.
        assertNull(ShadowDialog.getLatestDialog());
        main.finish();
        // a forced update cannot be put off
        BackendStandIn.setVersionCode(40);
        BackendStandIn.setForcedUpdates(true);
        launch(MainActivity.class);
        waitUntil("update dialog", () -> dialogText().contains("发现新版本"));
        // For a forced update the later button is GONE, leaving updating as the only choice.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_app_update_later).getVisibility());
    }

    // ---- footsteps

    private static MapView footstepsMap(MainActivity main) {
        return main.findViewById(R.id.mv_footsteps_map);
    }

    /**
     * Positions of the marker overlays whose icon is the given drawable; start, end and playback
     * markers are told apart this way.
     */
    private static List<LatLng> markers(MainActivity main, int icon) {
        return footstepsMap(main).getMap().getOverlays().stream()
                .filter(o -> o instanceof Marker && ((Marker) o).getIcon().getResourceId() == icon)
                .map(o -> ((Marker) o).getPosition()).collect(Collectors.toList());
    }

    private static String card(MainActivity main) {
        return texts(main.findViewById(R.id.cv_footsteps_console));
    }

    /**
     * Opens the picker from the date label, sets a day counted back from today and confirms, which
     * makes the screen ask for that day's track.
     */
    private static void pickDay(MainActivity main, int daysAgo) {
        main.findViewById(R.id.tv_footsteps_date).performClick();
        waitUntil("date picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker_picker) != null);
        Calendar day = DateUtil.getCurrentCalendar();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker_picker)).setDate(day);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_picker_done).performClick();
    }

    private static void playFor(int ms) {
        // idleFor advances the main looper's clock, so delayed playback steps run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void footstepsPlayBackTheChosenDay() {
        MainActivity main = launch(MainActivity.class);
        tab(main, R.id.menu_main_navigation_footsteps);
        pickDay(main, 1);
        // The console card only turns visible once a track for the day has loaded.
        waitUntil("track", () -> main.findViewById(R.id.cv_footsteps_console).getVisibility() == View.VISIBLE);
        assertEquals(DateUtil.getWhichDateByDay("yyyy-MM-dd", -1), ((TextView) main.findViewById(R.id.tv_footsteps_date)).getText().toString());
        // Start and end markers mark the first and last points of yesterday's track; the middle
        // points get markers only during playback.
        assertEquals(List.of(new LatLng(30.2590, 120.1300)), markers(main, R.drawable.icon_map_start));
        assertEquals(List.of(new LatLng(30.2799, 120.1322)), markers(main, R.drawable.icon_map_end));
        String day = DateUtil.getWhichDateByDay("yyyy-MM-dd", -1);
        assertEquals(day + " 07:10:00\nGPS定位\n浙江省杭州市西湖区北山街\n", card(main));
        // play: one point every half second, through the middle points
        main.findViewById(R.id.view_footsteps_play).performClick();
        playFor(500);
        assertEquals(List.of(new LatLng(30.2660, 120.1420)), markers(main, R.drawable.img_mysite));
        assertEquals(day + " 07:25:00\nWiFi定位\n浙江省杭州市西湖区保俶路\n", card(main));
        playFor(500);
        assertEquals(2, markers(main, R.drawable.img_mysite).size());
        assertEquals(day + " 07:40:00\n基站定位\n浙江省杭州市西湖区体育场路\n", card(main));
        // drag back to the start point
        SeekBar progress = main.findViewById(R.id.view_footsteps_seek_bar);
        // The listener is called directly with fromUser true, as a drag would; setProgress would
        // report fromUser false.
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 0, true);
        // Progress 0 removes every playback marker and shows the start point on the card again.
        waitUntil("markers taken back", () -> markers(main, R.drawable.img_mysite).isEmpty());
        assertEquals(day + " 07:10:00\nGPS定位\n浙江省杭州市西湖区北山街\n", card(main));
        // drag to the end, then play again: it starts over from the start point
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 2, true);
        // Progress 2 puts playback markers on the two points after the start, the same state that
        // two playback steps reach.
        waitUntil("markers added", () -> markers(main, R.drawable.img_mysite).size() == 2);
        main.findViewById(R.id.view_footsteps_play).performClick();
        // Playing again from there clears the playback markers at once and keeps a single start
        // marker before stepping from the second point.
        assertTrue(markers(main, R.drawable.img_mysite).isEmpty());
        assertEquals(1, markers(main, R.drawable.icon_map_start).size());
        playFor(500);
        assertEquals(List.of(new LatLng(30.2660, 120.1420)), markers(main, R.drawable.img_mysite));
    }

    @Test
    public void footstepsDayWithoutTrack() {
        MainActivity main = launch(MainActivity.class);
        tab(main, R.id.menu_main_navigation_footsteps);
        pickDay(main, 2);
        // A day without a track shows a toast and leaves the console hidden and the map without a
        // start marker.
        waitUntil("no track", () -> "所选日期暂无足迹".equals(lastToast()));
        assertEquals(View.GONE, main.findViewById(R.id.cv_footsteps_console).getVisibility());
        assertTrue(markers(main, R.drawable.icon_map_start).isEmpty());
    }

    @Test
    public void reopenedDatePickerKeepsTheChosenDay() {
        MainActivity main = launch(MainActivity.class);
        tab(main, R.id.menu_main_navigation_footsteps);
        // the last day of the previous month, often a day number this month has not reached yet
        int daysAgo = DateUtil.getCurrentCalendar().get(Calendar.DAY_OF_MONTH);
        pickDay(main, daysAgo);
        // Waits for the picker to close after the first choice.
        waitUntil("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        TextView date = main.findViewById(R.id.tv_footsteps_date);
        // tap waits past the screen's double-tap guard, which a second click this soon after the
        // first pick would hit.
        tap(date);
        waitUntil("picker again", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker_picker) != null);
        // Confirming without touching the picker must give back the same day, so the picker has to
        // reopen on the chosen date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_picker_done).performClick();
        assertEquals(DateUtil.getWhichDateByDay("yyyy-MM-dd", -daysAgo), date.getText().toString());
    }

    // ---- SOS

    @Test
    public void sosAlarmOpensItsPointOnTheMap() {
        SafetyReminderActivity alarms = launch(SafetyReminderActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rv_safety_reminder_list);
        // The list fills after its request answers; row 1 is looked up through the layout manager
        // once it is laid out.
        waitUntil("safety alarms", () -> list.getLayoutManager().findViewByPosition(1) != null);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_alarm_sos).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch the started activity, so the SOS screen is built from that
        // intent.
        SosActivity sos = Robolectric.buildActivity(SosActivity.class, intent).setup().get();
        BaiduMap map = ((MapView) sos.findViewById(R.id.mv_sos_map)).getMap();
        LatLng point = new LatLng(30.2741, 120.1551);
        // The first circle and the first marker overlay: the circle has radius 50, both sit on the
        // alarm point, and the map is centred there.
        Circle circle = (Circle) map.getOverlays().stream().filter(o -> o instanceof Circle).findFirst().get();
        Marker marker = (Marker) map.getOverlays().stream().filter(o -> o instanceof Marker).findFirst().get();
        assertEquals(point, circle.getCenter());
        assertEquals(50, circle.getRadius());
        assertEquals(point, marker.getPosition());
        assertEquals(point, map.getMapStatus().target);
        // The info panel lists a label, the alarm time yesterday at 17:20 and the address, one per
        // line.
        assertTrue(screen(sos).contains("SOS位置\n" + DateUtil.getWhichDateByDay("yyyy-MM-dd", -1) + " 17:20:00\n浙江省杭州市西湖区体育场路\n"));
    }
}

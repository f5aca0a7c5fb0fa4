/*
 * Drives the alarm screens end to end under Robolectric. Each test seeds or edits the card records
 * kept by the inherited backend, signs in, and launches an activity. It then waits for the lists
 * to fill and checks rows, icons, empty and error pages, or the activity started next. Edits made
 * before signIn or a launch decide what the screens first load. Edits made afterwards show up only
 * after a refresh, a retry or a relaunch. The private helpers at the end look up seed entries,
 * read switch states and search view trees.
 */
package com.norderia.parents.pages.main.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.main.alarm.device.DeviceReminderActivity;
import com.norderia.parents.pages.main.alarm.notice.NoticeActivity;
import com.norderia.parents.pages.main.alarm.notice.detail.NoticeDetailActivity;
import com.norderia.parents.pages.main.alarm.notice.detail.PhotosPreviewActivity;
import com.norderia.parents.pages.main.alarm.safety.SafetyReminderActivity;
import com.norderia.parents.pages.main.footsteps.SosActivity;
import com.norderia.parents.pages.main.mine.alarm.AlarmMessageSettingActivity;
import com.norderia.parents.pages.main.mine.school.EnteringOrLeavingSchoolAlarmActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AlarmJobsTest extends AppTest {

    /**
     * CARD holds the seeded alarms, notices and settings that the row counts depend on. EMPTY_CARD
     * is signed in only where every alarm list must show its empty page.
     */
    private static final String CARD = "860000000000001", EMPTY_CARD = "860000000000002";

    @Test
    public void alarmTabShowsLatestPerCategoryWithUnreadCountAndRefreshes() {
        signIn("13800000001", "abc12345", CARD);
        MainActivity main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bnv_main_navigation_bar)).setSelectedItemId(R.id.menu_main_navigation_message);
        settle();
        RecyclerView list = main.findViewById(R.id.rv_alarm_list);
        // There is one row per category, five in all, and each names its newest entry; the loop
        // checks them as category title and latest text pairs.
        waitUntil("alarm rows", () -> list.getChildCount() == 5);
        String shown = texts(list);
        for (String s : new String[]{"学校公告", "秋季运动会通知", "家庭作业", "数学作业", "设备提醒", "设备离线",
                "安全提醒", "进入围栏", "考勤提醒", "早上进校"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // The third row is the device category, and its icon draws the unread count, which is 2
        // with the seed.
        assertTrue(drawn(list.getChildAt(2).findViewById(R.id.iv_message_icon)).contains("2"));

        // The new device alarm is put at the head of deviceAlarms, ahead of the seeded ones, so it
        // becomes the newest device entry and lifts the count from 2 to 3.
        JsonObject alarm = new JsonObject();
        alarm.addProperty("pushTime", "2030-01-01 09:00:00");
        alarm.addProperty("alarmType", "25");
        alarm.addProperty("alarmTypeName", "电量过低");
        alarm.addProperty("imei", CARD);
        JsonArray device = backend.card(CARD).getAsJsonArray("deviceAlarms");
        JsonArray fresh = new JsonArray();
        fresh.add(alarm);
        fresh.addAll(device);
        backend.card(CARD).add("deviceAlarms", fresh);
        ((SmartRefreshLayout) main.findViewById(R.id.srl_alarm_load)).autoRefresh();
        waitUntil("refreshed row", () -> texts(list).contains("电量过低"));
        assertTrue(drawn(list.getChildAt(2).findViewById(R.id.iv_message_icon)).contains("3"));

        // Tapping the device category opens the device reminder list rather than a single alarm.
        list.getChildAt(2).performClick();
        assertEquals(DeviceReminderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesPageByFifteenAndEndWithNoMoreData() {
        // Twenty notices are appended to the card's list, and two items of that type already in
        // the seed bring the total to 22. That gives a full first page of 15, a second page of 7
        // and an empty third load.
        JsonArray notices = backend.card(CARD).getAsJsonArray("notices");
        for (int i = 1; i <= 20; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "x" + i);
            n.addProperty("type", "notice");
            n.addProperty("title", "通知" + i);
            n.addProperty("createTime", "2020-01-01 08:00:00");
            n.addProperty("teacherName", "王老师");
            notices.add(n);
        }
        signIn("13800000001", "abc12345", CARD);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class,
                new Intent().putExtra("com.norderia.parents.isHomework", false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notice_list);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 15);
        assertTrue(screen(activity).contains("秋季运动会通知"));
        assertFalse(screen(activity).contains("数学作业"));

        SmartRefreshLayout refresh = activity.findViewById(R.id.srf_notice_refresh);
        refresh.autoLoadMore();
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 22);
        // The footer animation is run out before the next load-more request is made.
        animate();
        refresh.autoLoadMore();
        // The third load adds nothing, so the footer switches to its no-more-data text and the
        // item count stays at 22.
        waitUntil("no more data", () -> {
            animate();
            return screen(activity).contains(activity.getString(R.string.srl_footer_nothing));
        });
        assertEquals(22, list.getAdapter().getItemCount());

        // The first row is the seeded notice, whose id reaches the detail page through the
        // noticeId extra.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", detail.getStringExtra("com.norderia.parents.noticeId"));
    }

    @Test
    public void homeworkDetailShowsItsFieldsAndPreviewSwipesThePhotos() {
        JsonArray photos = new JsonArray();
        // Three photo URLs are attached to the seeded homework, so the detail grid and the preview
        // pager each hold three items.
        for (String p : new String[]{"a", "b", "c"}) photos.add("http://files.example/img/" + p + ".png");
        homework().add("photoList", photos);
        signIn("13800000001", "abc12345", CARD);
        // Without the isHomework extra the list shows homework, which is a single row with this
        // seed.
        NoticeActivity list = launch(NoticeActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_notice_list);
        waitUntil("homework list", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();

        // The intent the row fired is fed into a real activity build, so the detail screen can be
        // inspected.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView grid = detail.findViewById(R.id.rv_notice_detail_list);
        waitUntil("photo grid", () -> grid.getChildCount() == 3);
        String shown = screen(detail);
        for (String s : new String[]{"作业详情", "数学作业", "发布人：李老师", "数学", "三年级二班", "完成练习册第12页。"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // Tapping the second photo opens the preview at index 1, the photo that was tapped.
        grid.getChildAt(1).findViewById(R.id.iv_photos_img).performClick();

        Intent previewIntent = shadowOf(detail).getNextStartedActivity();
        PhotosPreviewActivity preview = Robolectric.buildActivity(PhotosPreviewActivity.class, previewIntent).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_preview_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        settle();
        assertEquals(2, pager.getCurrentItem());
        // A tap on a page finishes the preview activity.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void deviceAlarmsGroupUnderDateHeadersAndOpenTheSettings() {
        signIn("13800000001", "abc12345", CARD);
        DeviceReminderActivity activity = launch(DeviceReminderActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_device_reminder_list);
        // Two alarm rows are expected. Their date headers come from what the list draws, which is
        // why headers are read with drawn and the rows with texts.
        waitUntil("device alarms", () -> list.getChildCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("设备离线") && shown.contains("低电量提醒") && shown.contains("IMEI:" + CARD));
        String headers = drawn(list);
        assertTrue(headers, headers.contains("今天") && headers.contains("昨天"));

        // The title bar's right control leads to the alarm push settings.
        activity.findViewById(R.id.title_bar_right_ctv).performClick();
        settle();
        assertEquals(AlarmMessageSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void safetyAlarmSosImageOpensTheMapAtTheAlarm() {
        signIn("13800000001", "abc12345", CARD);
        SafetyReminderActivity activity = launch(SafetyReminderActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_safety_reminder_list);
        // The list has two rows, and only the second shows an SOS image. For the first row,
        // assertNotVisible accepts either a hidden image or no image at all.
        waitUntil("safety alarms", () -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("进入围栏学校"));
        assertTrue(drawn(list).contains("昨天"));
        assertNotVisible(list.getChildAt(0).findViewById(R.id.iv_alarm_sos));
        list.getChildAt(1).findViewById(R.id.iv_alarm_sos).performClick();

        // The SOS page gets the alarm's time, address and position through the intent the image
        // tap started.
        SosActivity sos = Robolectric.buildActivity(SosActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        String shown = screen(sos);
        assertTrue(shown, shown.contains("17:20:00") && shown.contains("浙江省杭州市西湖区体育场路"));
        MapView map = sos.findViewById(R.id.mv_sos_map);
        Marker marker = null;
        // The last Marker among the overlays is kept; the test needs one to exist at the alarm's
        // point.
        for (Object o : map.getMap().getOverlays()) if (o instanceof Marker) marker = (Marker) o;
        assertNotNull(marker);
        // A tolerance of 1e-6 degrees allows only float rounding, so the marker must sit on the
        // alarm's exact point.
        assertEquals(30.2741, marker.getPosition().latitude, 1e-6);
        assertEquals(120.1551, marker.getPosition().longitude, 1e-6);
    }

    @Test
    public void emptyAlarmListsShowTheirEmptyPages() {
        // All three activities are launched in turn under the same sign-in, and each must show its
        // own empty-page text.
        signIn("13800000001", "abc12345", EMPTY_CARD);
        DeviceReminderActivity device = launch(DeviceReminderActivity.class);
        waitUntil("device empty page", () -> screen(device).contains("暂无消息"));
        SafetyReminderActivity safety = launch(SafetyReminderActivity.class);
        waitUntil("safety empty page", () -> screen(safety).contains("暂无安全提醒"));
        EnteringOrLeavingSchoolAlarmActivity school = launch(EnteringOrLeavingSchoolAlarmActivity.class);
        waitUntil("attendance empty page", () -> screen(school).contains("暂无进出校记录"));
    }

    @Test
    public void attendanceShowsPeriodIconsAndTags() {
        signIn("13800000001", "abc12345", CARD);
        EnteringOrLeavingSchoolAlarmActivity activity = launch(EnteringOrLeavingSchoolAlarmActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_entering_or_leaving_school_alarm_list);
        // Three rows are expected, newest first. Today's row shows only its time, while older rows
        // are prefixed with 昨天.
        waitUntil("attendance", () -> list.getChildCount() == 3);
        int[][] expected = {{R.drawable.img_morning, R.drawable.icon_tag_blue},
                {R.drawable.img_evening, R.drawable.icon_tag_blue}, {R.drawable.img_morning, R.drawable.icon_tag_orange}};
        String[] times = {"07:58", "昨天16:30", "昨天08:20"};
        for (int i = 0; i < 3; i++) {
            // The icon follows the period, either the morning or the evening image. The tag
            // background is blue for the first two rows and orange for the third, which is also
            // the row that shows 迟到.
            View row = list.getChildAt(i);
            assertEquals(times[i], texts(row.findViewById(R.id.tv_school_alarm_time)).trim());
            ImageView icon = row.findViewById(R.id.iv_school_alarm_icon);
            // getCreatedFromResId maps the drawable back to its resource id, so the check is on
            // which image was chosen, not on its pixels.
            assertEquals(expected[i][0], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(expected[i][1], shadowOf(row.findViewById(R.id.tv_school_alarm_tag).getBackground()).getCreatedFromResId());
        }
        assertTrue(texts(list.getChildAt(2)).contains("迟到"));
    }

    @Test
    public void alarmPushSwitchIsStoredAndShownAgain() {
        signIn("13800000001", "abc12345", CARD);
        AlarmMessageSettingActivity activity = launch(AlarmMessageSettingActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_alarm_message_setting_list);
        // The seed has four alarm types, and the third one starts switched off.
        waitUntil("alarm types", () -> list.getChildCount() == 4);
        assertEquals("[true, true, false, true]", switches(list));
        ((CheckBox) list.getChildAt(2).findViewById(R.id.cb_alarm_message_setting_switch)).performClick();
        waitUntil("stored", () -> "设置成功".equals(lastToast()));
        assertEquals(1, setting("offline").get("alarmStatus").getAsInt());

        // A fresh launch reads the stored states back, so all four switches now show on.
        AlarmMessageSettingActivity again = launch(AlarmMessageSettingActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rv_alarm_message_setting_list);
        waitUntil("alarm types again", () -> list2.getChildCount() == 4);
        assertEquals("[true, true, true, true]", switches(list2));
    }

    /** A row bound again to another type (scrolling a long list) must not send its old type the new state. */
    @Test
    public void reusedSwitchRowsChangeNoOtherType() {
        // Thirty more types are added with alternating status, 0 for even i and 1 for odd i. The
        // list is then long enough that scrolling rebinds recycled rows to other types.
        JsonArray settings = backend.card(CARD).getAsJsonArray("alarmSettings");
        for (int i = 0; i < 30; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("alarmType", "t" + i);
            s.addProperty("alarmName", "类型" + i);
            s.addProperty("alarmStatus", i % 2);
            settings.add(s);
        }
        // The JSON text is saved before any scrolling; if it is equal afterwards, no status was
        // changed by the scrolling.
        String before = settings.toString();
        signIn("13800000001", "abc12345", CARD);
        AlarmMessageSettingActivity activity = launch(AlarmMessageSettingActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_alarm_message_setting_list);
        waitUntil("alarm types", () -> list.getChildCount() > 0);
        // The list is scrolled 20 steps of 97 pixels down, then the same back, so row views are
        // reused across types; settle after each step lets the binding finish.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 97);
            settle();
        }
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, -97);
            settle();
        }
        assertEquals(before, settings.toString());
        // The four seeded states come first, then t0 off (status 0) and t1 on (status 1), which
        // matches false, true in the text.
        assertTrue(switches(list).startsWith("[true, true, false, true, false, true"));
    }

    /** A list the server cannot give shows the error page, whose retry asks again. */
    @Test
    public void safetyListErrorPageRetries() {
        signIn("13800000001", "abc12345", CARD);
        // Removing the card from the backend makes the safety list request fail. The record is
        // kept so it can be put back before the retry.
        JsonObject card = backend.cards.remove(CARD);
        SafetyReminderActivity activity = launch(SafetyReminderActivity.class);
        String retry = activity.getString(R.string.la_retry);
        waitUntil("error page", () -> screen(activity).contains(retry));
        backend.cards.put(CARD, card);
        ((View) withText(activity.getWindow().getDecorView(), retry).getParent()).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_safety_reminder_list);
        waitUntil("list after retry", () -> list.getChildCount() == 2);
        // Once the reload succeeds, the error page with its retry text is gone.
        assertFalse(screen(activity).contains(retry));
    }

    /** A toggle the server refuses puts the switch back and reports the failure. */
    @Test
    public void refusedToggleRevertsTheSwitch() {
        signIn("13800000001", "abc12345", CARD);
        AlarmMessageSettingActivity activity = launch(AlarmMessageSettingActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_alarm_message_setting_list);
        waitUntil("alarm types", () -> list.getChildCount() == 4);
        // The card is removed only after the list has loaded, so the list is shown but the toggle
        // request fails.
        backend.cards.remove(CARD);
        CheckBox sos = list.getChildAt(0).findViewById(R.id.cb_alarm_message_setting_switch);
        sos.performClick();
        waitUntil("failure", () -> "设置失败".equals(lastToast()));
        settle();
        // Row 0 started on, and after the refused toggle it reads on again, taken from the view
        // now at position 0.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_alarm_message_setting_switch)).isChecked());
        assertEquals("设置失败", lastToast());
    }

    /** Lets the refresh layout's header and footer animations run to their end. */
    private static void animate() {
        // Three seconds of main-looper time are run at once, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Returns the first notice whose type is homework, and fails the test if the seed has none.
     */
    private JsonObject homework() {
        for (JsonElement e : backend.card(CARD).getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("type").getAsString().equals("homework")) return e.getAsJsonObject();
        }
        throw new AssertionError("no homework in the seed");
    }

    /**
     * Returns the card's alarm setting with this alarmType, and fails the test if there is no such
     * type.
     */
    private JsonObject setting(String type) {
        for (JsonElement e : backend.card(CARD).getAsJsonArray("alarmSettings")) {
            if (e.getAsJsonObject().get("alarmType").getAsString().equals(type)) return e.getAsJsonObject();
        }
        throw new AssertionError("no alarm type " + type);
    }

    /**
     * Builds text such as [true, false] from the rows currently attached, so rows scrolled out of
     * view are left out.
     */
    private static String switches(RecyclerView list) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(i == 0 ? "" : ", ").append(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_alarm_message_setting_switch)).isChecked());
        }
        return b.append("]").toString();
    }

    /**
     * Searches the tree depth first and returns the first TextView whose whole text equals the
     * given string, or null if there is none. contentEquals also compares styled CharSequence
     * text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertNotVisible(View view) {
        // Passes when the row has no such view, or when the view or any of its ancestors is not
        // shown.
        assertTrue(view == null || !view.isShown());
    }
}

/*
 * Drives the class-time silence screens for two kinds of card and checks the test backend
 * afterwards. Mobile cards keep a list of periods with weekdays, plus an on/off state, under dnd.
 * Unicom cards keep four start#end slots joined by semicolons under instruction 106. Each test
 * signs in with one card and taps through the screens with tapLater or retap. It hands repeat-day
 * results back to the editor by hand, then checks either the saved JSON or that a refused save
 * left it unchanged. Refusals come as toasts, so most checks read lastToast right after a tap.
 */
package com.norderia.parents.pages.main.mine.disturb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.mine.disturb.mobile.MobileDoNotDisturbActivity;
import com.norderia.parents.pages.main.mine.disturb.mobile.add.AddOrEditMobileDoNotDisturbActivity;
import com.norderia.parents.pages.main.mine.disturb.mobile.add.repeat.RepeatCycleActivity;
import com.norderia.parents.pages.main.mine.disturb.unicom.AddUnicomDoNotDisturbActivity;
import com.norderia.parents.view.TimePicker;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Class-time silence: 860000000000001 is a Mobile card, 860000000000002 a Unicom card. */
public class DisturbJobsTest extends AppTest {

    /**
     * Cards of two carriers, each used by its own tests; the Mobile seed has an 08:00-11:30 period
     * and the Unicom seed a 12:00#13:30 first slot.
     */
    private static final String MOBILE = "860000000000001", UNICOM = "860000000000002";

    @Test
    public void mobileSilenceIsSwitchedAddedEditedAndDeleted() {
        signIn("13800000001", "abc12345", MOBILE);
        MobileDoNotDisturbActivity screen = openMobile();
        CheckBox onOff = screen.findViewById(R.id.cb_do_not_disturb_on_off);
        assertTrue(onOff.isChecked());
        // Marks the box pressed before the tap, as a finger would.
        onOff.setPressed(true);
        tapLater(onOff);
        waitUntil("switched off", () -> "免打扰已关闭".equals(lastToast()));
        // Switching off stores "0" as the card's stealthState.
        assertEquals("0", dnd(MOBILE).get("stealthState").getAsString());

        tapLater(screen.findViewById(R.id.ll_do_not_disturb_add_period));
        AddOrEditMobileDoNotDisturbActivity add = start(nextStarted(), AddOrEditMobileDoNotDisturbActivity.class);
        // 14:00 to 15:30 passes the start-before-end check.
        pickTime(add.findViewById(R.id.nlv_add_do_not_disturb_start_time), 14, 0);
        pickTime(add.findViewById(R.id.nlv_add_do_not_disturb_end_time), 15, 30);
        // Weekday rows start with Monday as row 0, so row 5 is Saturday, stored as 周六.
        pickDays(add, 5);
        tapLater(add.findViewById(R.id.btn_add_do_not_disturb_save));
        waitUntil("added", add::isFinishing);
        // The new period is appended after the seeded one, so it is index 1.
        assertEquals("周六", period(1).get("days").getAsString());
        assertEquals("14:00-15:30", period(1).get("time").getAsString());

        screen = openMobile();
        RecyclerView list = screen.findViewById(R.id.rv_do_not_disturb_list);
        assertTrue(texts(list).contains("14:00-15:30\n周六"));
        // Row 1 is the added period; tapping the row opens the editor filled with its values.
        tapLater(row(list, 1));
        AddOrEditMobileDoNotDisturbActivity edit = start(nextStarted(), AddOrEditMobileDoNotDisturbActivity.class);
        assertTrue(screen(edit).contains("14:00"));
        pickTime(edit.findViewById(R.id.nlv_add_do_not_disturb_end_time), 16, 0);
        // pickDays adds a tick to the days already chosen, so Saturday stays and Sunday (row 6)
        // joins, the two joined with 、.
        pickDays(edit, 6);
        tapLater(edit.findViewById(R.id.btn_add_do_not_disturb_save));
        waitUntil("edited", edit::isFinishing);
        assertEquals("周六、周日", period(1).get("days").getAsString());
        assertEquals("14:00-16:00", period(1).get("time").getAsString());

        RecyclerView shown = openMobile().findViewById(R.id.rv_do_not_disturb_list);
        // Deleting row 0 removes the seeded 08:00-11:30 period after confirmation, leaving the
        // edited one alone at index 0.
        tapLater(row(shown, 0).findViewById(R.id.iv_do_not_disturb_deleted));
        tapLater(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right));
        waitUntil("deleted", () -> texts(shown).contains("14:00-16:00") && !texts(shown).contains("08:00-11:30"));
        assertEquals(1, dnd(MOBILE).getAsJsonArray("list").size());
        assertEquals("14:00-16:00", period(0).get("time").getAsString());
    }

    @Test
    public void mobilePeriodNeedsStartBeforeEndAndADayItMayUseAndNoArrears() throws Exception {
        signIn("13800000001", "abc12345", MOBILE);
        // Allows one period per day, which the seeded Monday period already uses.
        backend.seed.addProperty("dndMaxPerDay", 1);
        MobileDoNotDisturbActivity screen = openMobile();
        tapLater(screen.findViewById(R.id.ll_do_not_disturb_add_period));
        AddOrEditMobileDoNotDisturbActivity add = start(nextStarted(), AddOrEditMobileDoNotDisturbActivity.class);
        View save = add.findViewById(R.id.btn_add_do_not_disturb_save);
        // Saving with no times chosen gives the first refusal, before the other checks.
        tapLater(save);
        assertEquals("请先添加免打扰时段", lastToast());
        pickTime(add.findViewById(R.id.nlv_add_do_not_disturb_start_time), 9, 0);
        // Equal start and end count as not later, so 09:00-09:00 is refused.
        pickTime(add.findViewById(R.id.nlv_add_do_not_disturb_end_time), 9, 0);
        // retap waits out the half-second throttle, which stepping the looper clock in tapLater
        // does not cover.
        retap(save);
        assertEquals("结束时间必须晚于开始时间", lastToast());
        pickTime(add.findViewById(R.id.nlv_add_do_not_disturb_end_time), 10, 0);
        retap(save);
        assertEquals("请选择重复日期", lastToast());
        // Monday already holds the one period a day may have: it cannot be ticked
        tapLater(add.findViewById(R.id.nlv_add_do_not_disturb_repeat));
        ShadowActivity.IntentForResult forDays = shadowOf(add).getNextStartedActivityForResult();
        RepeatCycleActivity days = start(forDays.intent, RepeatCycleActivity.class);
        CheckBox monday = row(days.findViewById(R.id.rv_repeat_cycle_list), 0).findViewById(R.id.cbx_repeat_item_day);
        tapLater(monday);
        assertFalse(monday.isChecked());
        assertEquals("该日期不可选择", lastToast());
        // The refused tick sent nothing, so the card still has its single period.
        assertEquals(1, dnd(MOBILE).getAsJsonArray("list").size());

        dnd(MOBILE).addProperty("usageStatus", "arrears");
        // Clears the intents of earlier taps, so nextStarted below can only see one from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen = openMobile();
        tapLater(screen.findViewById(R.id.ll_do_not_disturb_add_period));
        // A card in arrears is refused before the editor opens.
        assertEquals("学生卡已欠费，请及时续费", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void unicomSlotsAreSetClearedSavedAndReadBack() {
        signIn("13800000001", "abc12345", UNICOM);
        AddUnicomDoNotDisturbActivity screen = openUnicom();
        RecyclerView slots = screen.findViewById(R.id.rv_add_unicom_do_not_disturb_list);
        // Slot 0 shows the seeded 12:00-13:30.
        assertEquals("12:00-13:30", slot(slots, 0));
        // The slot's delete text clears its times at once, with no confirmation dialog.
        tapLater(row(slots, 0).findViewById(R.id.tv_do_not_disturb_deleted));
        pickTime(row(slots, 1).findViewById(R.id.ll_unicom_do_not_disturb_start), 8, 0);
        pickTime(row(slots, 1).findViewById(R.id.ll_unicom_do_not_disturb_end), 9, 5);
        // leaving the app and coming back keeps the unsaved slots
        unicomScreen.pause().stop().restart().start().resume();
        settle();
        // slots still refers to the same list, so this reads the row after the screen came back.
        assertEquals("08:00-09:05", slot(slots, 1));
        tapLater(screen.findViewById(R.id.btn_add_unicom_do_not_disturb_save));
        // Four slots, each "start#end", joined by ";" with empty slots as empty strings: cleared
        // slot 0, then 08:00#09:05, then two empty ones.
        waitUntil("saved", () -> ";08:00#09:05;;".equals(unicom()));

        slots = openUnicom().findViewById(R.id.rv_add_unicom_do_not_disturb_list);
        // A cleared slot shows two blank times, which slot joins to "-".
        assertEquals("-", slot(slots, 0));
        assertEquals("08:00-09:05", slot(slots, 1));
    }

    @Test
    public void unicomSlotWithOnlyOneTimeOrEndBeforeStartIsRefused() throws Exception {
        signIn("13800000001", "abc12345", UNICOM);
        AddUnicomDoNotDisturbActivity screen = openUnicom();
        RecyclerView slots = screen.findViewById(R.id.rv_add_unicom_do_not_disturb_list);
        View save = screen.findViewById(R.id.btn_add_unicom_do_not_disturb_save);
        // Slot 2 gets only a start time, so saving asks for the end.
        pickTime(row(slots, 2).findViewById(R.id.ll_unicom_do_not_disturb_start), 15, 0);
        tapLater(save);
        assertEquals("请选择结束时间", lastToast());
        // Clearing slot 2 removes it from the next check, so the next refusal comes from slot 3.
        tapLater(row(slots, 2).findViewById(R.id.tv_do_not_disturb_deleted));
        pickTime(row(slots, 3).findViewById(R.id.ll_unicom_do_not_disturb_end), 16, 0);
        retap(save);
        assertEquals("请选择开始时间", lastToast());
        // Start 17:00 after end 16:00 is refused with the same message as the Mobile editor gives.
        pickTime(row(slots, 3).findViewById(R.id.ll_unicom_do_not_disturb_start), 17, 0);
        retap(save);
        assertEquals("结束时间必须晚于开始时间", lastToast());
        settle();
        // Every save was refused, so the stored value is still the seeded first slot and three
        // empty ones.
        assertEquals("12:00#13:30;;;", unicom());
    }

    // ---------------------------------------------------------------- helpers

    private MobileDoNotDisturbActivity openMobile() {
        // Waits for the seeded 08:00-11:30 period, the sign that the period list has loaded.
        MobileDoNotDisturbActivity screen = Robolectric.buildActivity(MobileDoNotDisturbActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_do_not_disturb_list);
        waitUntil("periods", () -> texts(list).contains("08:00-11:30"));
        return screen;
    }

    /**
     * Controller of the latest Unicom screen, kept so a test can run it through pause and resume;
     * each openUnicom replaces it.
     */
    private ActivityController<AddUnicomDoNotDisturbActivity> unicomScreen;

    private AddUnicomDoNotDisturbActivity openUnicom() {
        unicomScreen = Robolectric.buildActivity(AddUnicomDoNotDisturbActivity.class).setup();
        AddUnicomDoNotDisturbActivity screen = unicomScreen.get();
        RecyclerView slots = screen.findViewById(R.id.rv_add_unicom_do_not_disturb_list);
        // Four rows mean every Unicom slot is bound and can be looked up by position.
        waitUntil("slots", () -> slots.getChildCount() == 4);
        return screen;
    }

    /** The times a Unicom slot shows, "start-end". */
    private static String slot(RecyclerView slots, int position) {
        View row = row(slots, position);
        // Both texts blank, as in a cleared slot, give "-".
        return ((TextView) row.findViewById(R.id.tv_unicom_do_not_disturb_start_time)).getText() + "-"
                + ((TextView) row.findViewById(R.id.tv_unicom_do_not_disturb_end_time)).getText();
    }

    private JsonObject dnd(String imei) {
        return backend.card(imei).getAsJsonObject("dnd");
    }

    private JsonObject period(int index) {
        // Periods of the Mobile card in the order the backend stores them.
        JsonArray list = dnd(MOBILE).getAsJsonArray("list");
        return list.get(index).getAsJsonObject();
    }

    private String unicom() {
        // Instruction 106 of the Unicom card holds its slots as start#end pairs joined by
        // semicolons.
        return backend.card(UNICOM).getAsJsonObject("instructions").get("106").getAsString();
    }

    /** Opens a time picker with a tap, sets the time and confirms it. */
    private static void pickTime(View opener, int hour, int minute) {
        tapLater(opener);
        // The picker is the latest dialog, the one the opening tap showed; tapping done hands the
        // set time to the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.tp_time_picker_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        tapLater(dialog.findViewById(R.id.tv_time_picker_done));
    }

    /** Ticks one more weekday in the repeat picker and hands its answer back. */
    private static void pickDays(Activity editor, int weekday) {
        tapLater(editor.findViewById(R.id.nlv_add_do_not_disturb_repeat));
        // The repeat screen is opened for a result; after saving, its result code and intent are
        // passed back to the editor by hand.
        ShadowActivity.IntentForResult forDays = shadowOf(editor).getNextStartedActivityForResult();
        RepeatCycleActivity days = start(forDays.intent, RepeatCycleActivity.class);
        // weekday is a row index, 0 for Monday.
        tapLater(row(days.findViewById(R.id.rv_repeat_cycle_list), weekday).findViewById(R.id.cbx_repeat_item_day));
        tapLater(days.findViewById(R.id.btn_repeat_cycle_save));
        shadowOf(editor).receiveResult(forDays.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
    }

    private static <T extends Activity> T start(Intent intent, Class<T> activityClass) {
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent so any extras reach the screen, after the check that it
        // names the expected activity.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows already laid out have a view holder, so callers wait for the list first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapLater(View view) {
        // Steps the looper clock one second past the throttled listeners; the click's return value
        // is ignored here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    /** A second tap on a button whose clicks are throttled for half a second of real time. */
    private static void retap(View view) throws InterruptedException {
        // Sleeps in real time, because the throttle counts real time and stepping the looper clock
        // does not advance it.
        Thread.sleep(500);
        tapLater(view);
    }
}

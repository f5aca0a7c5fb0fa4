/*
 * Drives the Mine tab and the child-profile, avatar, timetable and temperature screens under
 * Robolectric against the backend fixture inherited from AppTest, checking both what the views
 * show and what the card's JSON holds afterwards. Each test signs in on a card, seeds or edits
 * backend records, opens a screen, then plays clicks, dialogs and activity results by hand before
 * reading views and stored records back. The steps follow one pattern: act, settle the looper,
 * then poll with waitUntil until the asynchronous load lands. started clears earlier start
 * requests so the intent it reads belongs to the clicked row, and save waits out the save button's
 * click throttle before every attempt.
 */
package com.norderia.parents.pages.main.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.main.mine.administrator.BoundMemberActivity;
import com.norderia.parents.pages.main.mine.card.StudentCardSettingActivity;
import com.norderia.parents.pages.main.mine.disturb.mobile.MobileDoNotDisturbActivity;
import com.norderia.parents.pages.main.mine.disturb.unicom.AddUnicomDoNotDisturbActivity;
import com.norderia.parents.pages.main.mine.info.BabyInformationActivity;
import com.norderia.parents.pages.main.mine.info.BabyNameActivity;
import com.norderia.parents.pages.main.mine.info.BabyPhoneNumberActivity;
import com.norderia.parents.pages.main.mine.schedule.ClassScheduleActivity;
import com.norderia.parents.pages.main.mine.security.SecurityGuardActivity;
import com.norderia.parents.pages.main.mine.setting.SettingActivity;
import com.norderia.parents.pages.main.mine.temperature.TemperatureActivity;
import com.norderia.parents.view.MineInputItemLayoutView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MineJobsTest extends AppTest {

    /**
     * Card the signed-in account is bound to in most tests; its IMEI appears in the Mine header
     * and its student record is read back after edits.
     */
    private static final String IMEI = "860000000000001";

    /**
     * Reads the card's student object straight from the backend, so assertions check what was
     * stored rather than what a screen happens to display.
     */
    private JsonObject student(String imei) {
        return backend.card(imei).getAsJsonObject("student");
    }

    /**
     * Returns the class name of the activity a row click starts, or null when the click starts
     * nothing; because the queue is drained first, the order in which rows are checked does not
     * matter.
     */
    private static String started(View row) {
        while (nextStarted() != null) {
            // older starts (permission requests) are not this row's
        }
        // The click only queues a start request; the activity itself is never built, so the
        // returned name is all callers can check.
        row.performClick();
        settle();
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The Mine tab of the home screen, once the child's profile has arrived. */
    private static MineFragment mineTab(String nickname) {
        MainActivity main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bnv_main_navigation_bar)).setSelectedItemId(R.id.menu_main_navigation_mine);
        settle();
        // Picks the MineFragment out of those the navigation switch attached; get() throws if the
        // tab never created one.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // The header fills in only after the profile loads, so polling on the nickname keeps
        // callers from reading the tab before its data arrives.
        waitUntil("nickname", () -> ((TextView) mine.getView().findViewById(R.id.tv_mine_nickname)).getText().toString().equals(nickname));
        return mine;
    }

    /**
     * Types text into one input row of an editor screen and taps the title-bar save; validation
     * then surfaces as a toast or a field error that the caller asserts.
     */
    private static void save(Activity editor, String text, int field) throws InterruptedException {
        Thread.sleep(600); // the save button lets one click through per 500 ms
        ((MineInputItemLayoutView) editor.findViewById(field)).setInputText(text);
        editor.findViewById(R.id.title_bar_right_ctv).performClick();
        settle();
    }

    /**
     * One pending application is seeded before the tab opens, so the bound-member row shows its
     * badge; the badge is polled because it appears only after applications load.
     */
    @Test
    public void mineTabShowsHeaderOpensEachRowAndMarksPendingApplications() {
        signIn("13800000001", "abc12345", IMEI);
        JsonObject application = new JsonObject();
        application.addProperty("id", "9001");
        application.addProperty("imei", IMEI);
        application.addProperty("account", "13800000003");
        application.addProperty("phone", "13800000003");
        application.addProperty("applicantName", "奶奶");
        application.addProperty("status", "pending");
        backend.applications.add(application);

        View tab = mineTab("张小明").getView();
        // The header shows the card's IMEI behind a fixed label.
        assertTrue(texts(tab).contains("IMEI: " + IMEI));
        waitUntil("NEW badge", () -> drawn(tab.findViewById(R.id.mlv_mine_bound_member)).contains("NEW"));
        assertEquals(BabyInformationActivity.class.getName(), started(tab.findViewById(R.id.tv_mine_nickname)));
        assertEquals(SecurityGuardActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_guardian_security)));
        // This card leads the do-not-disturb row to the mobile screen, while the card used in the
        // next test leads it to the unicom one.
        assertEquals(MobileDoNotDisturbActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_do_not_disturb)));
        assertEquals(ClassScheduleActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_class_schedule)));
        assertEquals(StudentCardSettingActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_student_card_settings)));
        assertEquals(TemperatureActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_temperature)));
        assertEquals(BoundMemberActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_bound_member)));
        assertEquals(SettingActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_setting)));
    }

    @Test
    public void unicomCardOpensUnicomDoNotDisturbAndNoBadgeWithoutApplications() {
        // The second seeded card has no pending application, so the badge must stay away and
        // do-not-disturb opens the unicom variant.
        signIn("13800000001", "abc12345", "860000000000002");
        View tab = mineTab("红红").getView();
        // The extra settle lets any badge draw first; without it the negative check could pass
        // only because loading had not finished.
        settle();
        assertFalse(drawn(tab.findViewById(R.id.mlv_mine_bound_member)).contains("NEW"));
        assertEquals(AddUnicomDoNotDisturbActivity.class.getName(), started(tab.findViewById(R.id.mlv_mine_do_not_disturb)));
    }

    @Test
    public void childInformationEditsGenderNicknameAndCardNumber() throws InterruptedException {
        signIn("13800000001", "abc12345", IMEI);
        BabyInformationActivity info = launch(BabyInformationActivity.class);
        waitUntil("profile", () -> screen(info).contains("张小明"));
        // Matching each value with its trailing newline ties it to the end of a text, so a longer
        // value that merely contains it would not match.
        assertTrue(screen(info).contains("实验小学\n") && screen(info).contains("三年级二班\n") && screen(info).contains("13900000001\n"));
        assertTrue(screen(info).contains("未设置\n")); // no nickname yet

        info.findViewById(R.id.nlv_mine_baby_information_gender).performClick();
        settle();
        // Gender is picked in a dialog, and the choice is saved at once without a separate confirm
        // step.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gender_girl).performClick();
        // The stored field is polled before the display, so a change that only reached the screen
        // would still fail here.
        waitUntil("gender stored", () -> student(IMEI).get("sex").getAsString().equals("女"));
        waitUntil("gender shown", () -> screen(info).contains("女\n"));

        info.findViewById(R.id.nlv_mine_baby_information_nickname).performClick();
        settle();
        // The nickname editor is built by hand from the intent the row queued.
        Activity name = Robolectric.buildActivity(BabyNameActivity.class, nextStarted()).setup().get();
        // Three attempts in order: whitespace only is refused as empty, a name with a semicolon is
        // refused as malformed, and a plain name is saved and closes the editor.
        save(name, " ", R.id.ilv_baby_name_layout);
        assertEquals("名称不能为空", lastToast());
        save(name, "明明;", R.id.ilv_baby_name_layout);
        assertEquals("名称格式不正确", lastToast());
        save(name, "明明", R.id.ilv_baby_name_layout);
        waitUntil("nickname saved", name::isFinishing);
        assertEquals("明明", student(IMEI).get("nickName").getAsString());
        assertEquals("女", student(IMEI).get("sex").getAsString()); // each edit leaves the other field alone
        // The info screen stays open the whole time and shows the new nickname without being
        // rebuilt.
        assertTrue(screen(info).contains("明明\n"));

        info.findViewById(R.id.nlv_mine_baby_information_phone_number).performClick();
        settle();
        Activity phone = Robolectric.buildActivity(BabyPhoneNumberActivity.class, nextStarted()).setup().get();
        MineInputItemLayoutView field = phone.findViewById(R.id.ilv_baby_phone_layout);
        // A seven-digit number is refused with an error on the field itself rather than a toast;
        // the eleven-digit number then passes.
        save(phone, "1390000", R.id.ilv_baby_phone_layout);
        assertEquals("请输入正确的手机号", field.getEditTextView().getError().toString());
        save(phone, "13912345678", R.id.ilv_baby_phone_layout);
        waitUntil("card number saved", phone::isFinishing);
        // The child's phone number is stored in the student's sim field.
        assertEquals("13912345678", student(IMEI).get("sim").getAsString());
        assertTrue(screen(info).contains("13912345678\n"));
    }

    /**
     * Native graphics mode makes decoded bitmaps hold real pixels, so the avatar's colour can be
     * read back at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws IOException {
        signIn("13800000001", "abc12345", IMEI);
        // Both storage permissions are granted before the screen opens, since the flow reads the
        // picked picture and writes the crop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BabyInformationActivity info = launch(BabyInformationActivity.class);
        waitUntil("profile", () -> screen(info).contains("张小明"));
        info.findViewById(R.id.rl_mine_baby_information_profile_picture).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_profile_picture_form_album).performClick();
        settle();

        // the album hands back a green picture
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(info.getCacheDir(), "album.png");
        // A 40x30 solid green PNG in the cache directory answers the pick request.
        BufferedImage green = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics pen = green.getGraphics();
        pen.setColor(java.awt.Color.GREEN);
        pen.fillRect(0, 0, 40, 30);
        ImageIO.write(green, "png", picture);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();

        // the crop app writes its result where it is told
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The app hands the picked picture to the system crop action; the test does the cropper's
        // work by copying the input URI's bytes unchanged to the EXTRA_OUTPUT URI.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] cropped;
        try (InputStream in = info.getContentResolver().openInputStream(crop.getData())) {
            cropped = in.readAllBytes();
        }
        try (OutputStream out = info.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(cropped);
        }
        // The crop result carries no data, so the app has to read the output location it chose
        // itself.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The wait ends once photoAddr is non-empty; the path of that address keys backend.files,
        // so the uploaded bytes are compared with exactly what the crop wrote.
        waitUntil("uploaded", () -> !student(IMEI).get("photoAddr").getAsString().isEmpty());
        String photo = student(IMEI).get("photoAddr").getAsString();
        assertArrayEquals(cropped, backend.files.get(URI.create(photo).getPath()));
        ImageView avatar = info.findViewById(R.id.civ_mine_baby_information_profile_picture);
        // A pure green centre pixel shows the avatar displays the uploaded picture.
        waitUntil("avatar shown", () -> {
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.GREEN;
        });
    }

    /**
     * Each timetable row reads as a section label followed by five subjects, one per weekday; an
     * empty classTable turns the list into the empty-page text.
     */
    @Test
    public void timetableListsSectionsByWeekdayOrShowsEmptyPage() {
        signIn("13800000001", "abc12345", IMEI);
        ClassScheduleActivity schedule = launch(ClassScheduleActivity.class);
        // Waiting for the third section means the first two rows are already laid out.
        waitUntil("rows", () -> screen(schedule).contains("第三节"));
        assertTrue(screen(schedule).contains("第一节\n语文\n数学\n英语\n语文\n数学\n"));
        assertTrue(screen(schedule).contains("第二节\n数学\n语文\n数学\n科学\n体育\n"));

        // Replacing classTable and launching a fresh screen shows the empty state; the first
        // screen is not reloaded.
        backend.card(IMEI).add("classTable", new JsonArray());
        ClassScheduleActivity empty = launch(ClassScheduleActivity.class);
        waitUntil("empty page", () -> screen(empty).contains("暂无课程表"));
    }

    /**
     * Worked numbers: 23 added readings plus the 2 seeded make 25; the first page holds 20, one
     * load-more brings the remaining 5, and a second load-more finds nothing.
     */
    @Test
    public void temperaturePagesByTwentyWithDateHeadersAndFeverApart() {
        signIn("13800000001", "abc12345", IMEI);
        // 23 more readings of today before the seeded today / yesterday (fever) pair
        JsonArray seeded = backend.card(IMEI).getAsJsonArray("temperatures"), records = new JsonArray();
        // Formatted like the date prefix of creationDate, so the added readings fall under today's
        // header.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < 23; i++) {
            JsonObject r = seeded.get(0).getAsJsonObject().deepCopy();
            // Minutes 10 to 32 keep every added time distinct and two-digit, e.g. i = 0 gives
            // 09:10:00 and i = 22 gives 09:32:00.
            r.addProperty("creationDate", today + " 09:" + (10 + i) + ":00");
            records.add(r);
        }
        // Added readings come first and the seeded pair last, so yesterday's fever reading lands
        // at position 24.
        records.addAll(seeded);
        backend.card(IMEI).add("temperatures", records);
        TemperatureActivity temperature = launch(TemperatureActivity.class);
        RecyclerView list = temperature.findViewById(R.id.rv_temperature_list);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 20);
        // rows, then the sticky date header drawn over them
        assertTrue(drawn(list).endsWith("36.5℃正常\n今天\n"));

        SmartRefreshLayout refresh = temperature.findViewById(R.id.srl_temperature_layout);
        refresh.autoLoadMore();
        waitUntil("second page", () -> {
            // Each poll idles the main looper for 100 ms, so the refresh layout's delayed work
            // advances while the test waits.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getAdapter().getItemCount() == 25;
        });
        // The second load-more is tried only after the first has returned to the None state.
        waitUntil("load more done", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return refresh.getState() == RefreshState.None;
        });
        // autoLoadMore returns true when it starts; the footer then shows the nothing-more text
        // and the count stays at 25.
        assertTrue(refresh.autoLoadMore());
        waitUntil("no third page", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return screen(temperature).contains(temperature.getString(R.string.srl_footer_nothing));
        });
        assertEquals(25, list.getAdapter().getItemCount());

        // the fever reading of yesterday comes last, under its own header, in red
        list.scrollToPosition(24);
        settle();
        assertTrue(drawn(list).endsWith("37.8℃发热\n今天\n昨天\n"));
        TextView fever = list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.tv_temperature_temperature);
        assertEquals("37.8℃发热", fever.getText().toString());
        // The fever reading is red while the normal reading just above it is grey.
        assertEquals(temperature.getColor(R.color.red_FF6464), fever.getCurrentTextColor());
        TextView normal = list.findViewHolderForAdapterPosition(23).itemView.findViewById(R.id.tv_temperature_temperature);
        assertEquals(temperature.getColor(R.color.gray_888C9A), normal.getCurrentTextColor());
    }
}

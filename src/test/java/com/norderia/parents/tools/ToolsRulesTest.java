/*
 * Pins the rules of four helpers: RegexUtil's form checks, DateUtil's conversions, ActivityUtils'
 * activity stack, and FileUtil's cache size and clearing. The Enclosed runner runs each nested
 * class as its own suite. Plain needs no Android and runs under plain JUnit, while OnAndroid
 * extends AppTest for the tests that create activities and files.
 */
package com.norderia.parents.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.fennovel.common.utils.ActivityUtils;
import com.norderia.parents.AppTest;
import com.norderia.parents.tools.utils.DateUtil;
import com.norderia.parents.tools.utils.FileUtil;
import com.norderia.parents.tools.utils.RegexUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules the jobs rest on: form checks, date conversions, the activity stack and the cache size. */
@RunWith(Enclosed.class)
public class ToolsRulesTest {

    public static class Plain {

        @Test
        public void formChecksAcceptOnlyWhatTheServerTakes() {
            assertTrue(RegexUtil.isValidPhone("13912345678"));
            // Accepted phones are eleven digits starting 13; a 12 prefix, ten or twelve digits, a
            // letter, empty and null are all refused without throwing.
            for (String phone : new String[]{"12912345678", "1391234567", "139123456789", "1391234567a", "", null}) {
                assertFalse(phone, RegexUtil.isValidPhone(phone));
            }
            // Passwords are letters or digits, 6 to 16 long: "abc12" (5) and the 17-character case
            // fail, and so do a space and a semicolon.
            assertTrue(RegexUtil.isValidPassword("abc123") && RegexUtil.isValidPassword("abcdefgh12345678"));
            for (String password : new String[]{"abc12", "abcdefgh123456789", "abc 123", "abc12;", null}) {
                assertFalse(password, RegexUtil.isValidPassword(password));
            }
            // Names run from one to ten characters; eleven fail.
            assertTrue(RegexUtil.isValidName("妈妈") && RegexUtil.isValidName("Tom2") && RegexUtil.isValidName("一二三四五六七八九十"));
            // names travel inside "name;phone" instruction values
            for (String name : new String[]{"", "一二三四五六七八九十一", "妈;妈", "妈,妈", "妈#妈", "妈 妈", null}) {
                // Each of the separators ; , # and space is refused inside a name.
                assertFalse(name, RegexUtil.isValidName(name));
            }
        }

        @Test
        public void doNotDisturbTimesKeepTheirOwnSeparator() {
            // China Mobile periods use "-" and Unicom periods use "#"; each check refuses the
            // other's separator.
            assertTrue(RegexUtil.isValidTimeMobile("08:30-12:00") && RegexUtil.isValidTimeMobile("00:00-23:59"));
            assertTrue(RegexUtil.isValidTimeUnicom("08:30#11:45"));
            // Hour 24, minute 60, a one-digit hour and a missing end are refused.
            for (String time : new String[]{"08:30#12:00", "8:30-12:00", "24:00-12:00", "08:60-12:00", "08:30-", "", null}) {
                assertFalse(time, RegexUtil.isValidTimeMobile(time));
            }
            for (String time : new String[]{"08:30-11:45", "08:30#", "#11:45", "12:00#13:30;", "", null}) {
                assertFalse(time, RegexUtil.isValidTimeUnicom(time));
            }
        }

        @Test
        public void dateConversionsCallersUse() throws Exception {
            assertEquals("08:30", DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "HH:mm", "2020-01-02 08:30:15"));
            assertEquals("2020-01-02", DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "2020-01-02 08:30:15"));
            // Unparseable or null input gives "" rather than throwing.
            assertEquals("", DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "HH:mm", "08:30"));
            assertEquals("", DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "HH:mm", null));

            // the last-fix age is now minus this, both in the device's zone
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 08:30:15").getTime(), DateUtil.convertDateStrToTimeMillis("yyyy-MM-dd HH:mm:ss", "2020-01-02 08:30:15"));
            // An unparseable date gives 0 millis.
            assertEquals(0, DateUtil.convertDateStrToTimeMillis("yyyy-MM-dd HH:mm:ss", "yesterday"));
            // Current time is truncated to whole seconds.
            assertEquals(0, DateUtil.getCurrentTimeMillisAccurateToSecond() % 1000);

            // months are 1-12 for the date picker
            Calendar february = DateUtil.convertDateToCalendar(DateUtil.convertDateStrToDate("2020-02-29", "yyyy-MM-dd"));
            assertEquals(2020, DateUtil.getYear(february));
            // The month is 2 for February, not Calendar's zero-based 1.
            assertEquals(2, DateUtil.getMonth(february));
            assertEquals(29, DateUtil.getDay(february));

            // today / yesterday / three months back
            Calendar day = Calendar.getInstance();
            SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
            // Expected dates are computed with the same Calendar arithmetic, so they hold whatever
            // day the test runs.
            assertEquals(ymd.format(day.getTime()), DateUtil.getCurrentDate("yyyy-MM-dd"));
            day.add(Calendar.DAY_OF_MONTH, -1);
            assertEquals(ymd.format(day.getTime()), DateUtil.getWhichDateByDay("yyyy-MM-dd", -1));
            Calendar back = Calendar.getInstance();
            back.add(Calendar.MONTH, -3);
            assertEquals(ymd.format(back.getTime()), ymd.format(DateUtil.getWhichDateByMonth(-3).getTime()));
        }
    }

    /** On AppTest, which points ActivityUtils at each test's application. */
    public static class OnAndroid extends AppTest {

        public static class First extends Activity {
        }

        public static class Second extends Activity {
        }

        public static class Third extends Activity {
        }

        @Test
        public void activityStackFinishesOthersOrAll() {
            ActivityController<First> first = Robolectric.buildActivity(First.class).setup();
            ActivityController<Second> second = Robolectric.buildActivity(Second.class).setup();
            ActivityController<Third> third = Robolectric.buildActivity(Third.class).setup();
            // The activity list follows creation order: the last one set up is on top.
            assertSame(third.get(), ActivityUtils.getTopActivity());

            // a destroyed activity leaves the stack
            third.pause().stop().destroy();
            assertFalse(ActivityUtils.getActivityList().contains(third.get()));
            assertSame(second.get(), ActivityUtils.getTopActivity());

            Activity kept = Robolectric.buildActivity(Third.class).setup().get();
            // Instances of the given class are kept; all others are finished.
            ActivityUtils.finishOtherActivities(Third.class);
            assertTrue(first.get().isFinishing() && second.get().isFinishing());
            assertFalse(kept.isFinishing());
            assertSame(kept, ActivityUtils.getTopActivity());

            ActivityUtils.finishAllActivities();
            assertTrue(kept.isFinishing());
        }

        @Test
        public void cacheSizeCountsBothCacheDirsAndClearingEmptiesThem() throws IOException {
            Context context = RuntimeEnvironment.getApplication();
            // Marks external storage mounted so getExternalCacheDir yields a directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File nested = new File(context.getCacheDir(), "glide");
            nested.mkdirs();
            write(new File(nested, "a"), 1024);
            write(new File(context.getExternalCacheDir(), "b"), 512);
            // 1024 bytes in a nested internal folder plus 512 external gives 1536 B, shown as
            // 1.50KB.
            assertEquals("1.50KB", FileUtil.calculateCacheFileSize(context));
            write(new File(context.getCacheDir(), "c"), 3 * 1024 * 1024);
            // Adding 3,145,728 bytes makes 3,147,264 B, about 3.0015 MB, shown as 3.00MB.
            assertEquals("3.00MB", FileUtil.calculateCacheFileSize(context));

            assertTrue(FileUtil.clearAllCache(context));
            assertEquals("0.00B", FileUtil.calculateCacheFileSize(context));
            // Clearing deletes the contents but keeps both cache directories.
            assertTrue(context.getCacheDir().exists() && context.getExternalCacheDir().exists());
        }

        private static void write(File file, int bytes) throws IOException {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[bytes]);
            }
        }
    }
}

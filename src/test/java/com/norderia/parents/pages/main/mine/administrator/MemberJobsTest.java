/*
 * Tests the bound-member screens of a card under Robolectric: the administrator's management and
 * application tabs, a plain member's list, deleting by swipe, inviting a phone onto several cards,
 * handing over the administrator role, and the limits on inviting and transferring. boundMembers
 * signs in, builds the home screen with the Mine tab selected so its bound-member row can be
 * checked, drains that screen's start requests, then builds BoundMemberActivity. Both controllers
 * go into opened, and closeScreens destroys them newest first before the next sign-in and after
 * each test. Screens started by a click are built by hand from the queued intent, results travel
 * back through receiveResult, and checks end by reading members or applications straight from the
 * backend.
 */
package com.norderia.parents.pages.main.mine.administrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.main.mine.administrator.management.add.AddMemberActivity;
import com.norderia.parents.pages.main.mine.administrator.management.add.SelectNewAdministratorActivity;
import com.norderia.parents.pages.main.mine.administrator.management.add.device.SelectDeviceActivity;
import com.norderia.parents.pages.main.mine.administrator.management.add.exit.SuccessActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Bound members of card 860000000000001: 13800000001 administers it, 13800000002 is a member. */
public class MemberJobsTest extends AppTest {

    private static final String IMEI = "860000000000001";

    /**
     * Controllers built by boundMembers, in build order, so closeScreens can destroy them newest
     * first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Bound-member screen of the latest sign-in; backToBoundMembers cycles this controller.
     */
    private ActivityController<BoundMemberActivity> screen;
    /** The Mine tab's bound-member row, which carries a "NEW" badge while applications wait. */
    private View mineRow;

    /**
     * Signs in on the card, opens the home screen as the app does, then the bound-member screen
     * (closing the screens an earlier sign-in opened).
     */
    private BoundMemberActivity boundMembers(String phone) {
        return boundMembers(phone, IMEI);
    }

    /**
     * A new sign-in with another account or card first closes the home and bound-member screens of
     * the previous one.
     */
    private BoundMemberActivity boundMembers(String phone, String imei) {
        closeScreens();
        signIn(phone, "abc12345", imei);
        // The home screen is built as the app would show it, so the Mine row and its badge exist
        // alongside the bound-member screen.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        ((BottomNavigationView) home.get().findViewById(R.id.bnv_main_navigation_bar)).setSelectedItemId(R.id.menu_main_navigation_mine);
        settle();
        // Kept so tests can check the badge on the home screen after acting on the bound-member
        // screen.
        mineRow = home.get().findViewById(R.id.mlv_mine_bound_member);
        while (nextStarted() != null) {
            // starts of the home screen are not this screen's
        }
        // Built only after the drain, so nextStarted in the tests sees only starts from this
        // screen.
        screen = Robolectric.buildActivity(BoundMemberActivity.class).setup();
        opened.add(screen);
        settle();
        return screen.get();
    }

    /** Comes back to the bound-member screen from one it opened. */
    private void backToBoundMembers() {
        // Plays the stop-and-restart lifecycle that returning from a child screen would; the tests
        // then expect the reloaded list on the same activity.
        screen.pause().stop().restart().resume();
        settle();
    }

    /** The shared fragment factory and observers let go of a screen only when it is destroyed. */
    @After
    public void closeScreens() {
        // The bound-member screen is destroyed before the home screen beneath it; boundMembers
        // also calls this before signing in again.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Joins both tab titles with a bar, so a test can check the application count in the second
     * title with one string compare.
     */
    private static String tabs(BoundMemberActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tl_bound_member_tab);
        return tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText();
    }

    /**
     * Waiting for a first row lets callers index children without racing the load.
     */
    private static RecyclerView management(BoundMemberActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_member_management_list);
        waitUntil("member rows", () -> list.getChildCount() > 0);
        return list;
    }

    /** An application of 13800000003 to bind the card, as addBindApplyMember records it. */
    private void applies(String name) {
        JsonObject application = new JsonObject();
        // Ids grow with the list size, so the first application gets 9000 and the second 9001.
        application.addProperty("id", String.valueOf(9000 + backend.applications.size()));
        application.addProperty("imei", IMEI);
        application.addProperty("account", "13800000003");
        application.addProperty("phone", "13800000003");
        application.addProperty("applicantName", name);
        application.addProperty("creationDate", "2024-05-01 08:00:00");
        // Only pending applications are counted in the tab title and the badge, as the
        // approve-and-refuse test shows.
        application.addProperty("status", "pending");
        backend.applications.add(application);
    }

    /**
     * Lists the card's stored members one per line as name, phone and type; in the assertions
     * below type 1 marks the administrator and 0 every other member.
     */
    private String members(String imei) {
        StringBuilder out = new StringBuilder();
        for (JsonElement m : backend.card(imei).getAsJsonArray("members")) {
            JsonObject o = m.getAsJsonObject();
            out.append(o.get("memberName").getAsString()).append(' ').append(o.get("phone").getAsString())
                    .append(' ').append(o.get("type").getAsString()).append('\n');
        }
        return out.toString();
    }

    /** Buttons let one click through per 500 ms. */
    private static void nextClick() {
        // Advances 600 ms of virtual time on the main looper, past the 500 ms throttle, without
        // sleeping the test thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Drags a row of the list to the left with the finger, as far as x goes. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Starts 10 px inside the right edge at mid-height, moves 40 px left every 10 ms for ten
        // steps, and lifts 400 px left of the start at 120 ms; a 1080 px row, for instance, is
        // dragged from 1070 to 670.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        settle();
    }

    @Test
    public void administratorSeesManagementAndApplicationTabsMemberSeesTheList() {
        applies("奶奶");
        BoundMemberActivity admin = boundMembers("13800000001");
        waitUntil("application count", () -> tabs(admin).equals("成员管理|绑定申请(1)"));
        assertEquals(0, ((ViewSwitcher) admin.findViewById(R.id.vs_bound_member_switcher)).getDisplayedChild());
        // Each management row's text starts with the delete action hidden behind its swipe, and
        // only the administrator's row carries the role label.
        assertEquals("删除\n爸爸\n管理员\n13800000001\n删除\n妈妈\n13800000002\n", texts(management(admin)));

        // Signing in again as the member on the same card closes the administrator's screens
        // first.
        BoundMemberActivity member = boundMembers("13800000002");
        ViewSwitcher switcher = member.findViewById(R.id.vs_bound_member_switcher);
        RecyclerView list = member.findViewById(R.id.rv_bound_member_list);
        waitUntil("member list", () -> switcher.getDisplayedChild() == 1 && list.getChildCount() == 2);
        String shown = texts(switcher.getCurrentView());
        assertTrue(shown, shown.startsWith("张小明（IMEI：860000000000001）的绑定成员\n"));
        assertTrue(shown, shown.contains("爸爸") && shown.contains("13800000001") && shown.contains("妈妈"));

        // Added straight to the backend, so the new row can only have come from the pull refresh.
        JsonObject grandma = new JsonObject();
        grandma.addProperty("memberName", "奶奶");
        grandma.addProperty("phone", "13800000003");
        grandma.addProperty("type", "0");
        backend.card(IMEI).getAsJsonArray("members").add(grandma);
        ((SmartRefreshLayout) member.findViewById(R.id.srl_bound_member_refresh)).autoRefresh();
        waitUntil("pulled list", () -> texts(list).contains("奶奶"));
    }

    @Test
    public void swipedMemberIsDeletedAfterConfirmingAndTheAdministratorDoesNotSwipe() {
        BoundMemberActivity admin = boundMembers("13800000001");
        RecyclerView list = management(admin);
        SwipeLayout adminRow = (SwipeLayout) list.getChildAt(0);
        swipeLeft(list, adminRow);
        // The administrator's row stays closed after the same drag, which leaves it no reachable
        // delete action.
        assertEquals(SwipeLayout.Status.Close, adminRow.getOpenStatus());

        SwipeLayout memberRow = (SwipeLayout) list.getChildAt(1);
        swipeLeft(list, memberRow);
        assertEquals(SwipeLayout.Status.Open, memberRow.getOpenStatus());
        memberRow.findViewById(R.id.tv_member_management_delete).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除该成员吗？"));
        // The left dialog button dismisses without deleting: the card still stores two members.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_left).performClick();
        settle();
        assertEquals(2, members(IMEI).split("\n").length);

        // The second delete tap on the same button must wait out the click throttle.
        nextClick();
        swipeLeft(list, memberRow);
        memberRow.findViewById(R.id.tv_member_management_delete).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        // After confirming, the list reloads to one row and only the administrator remains stored.
        waitUntil("list reloaded", () -> list.getChildCount() == 1);
        assertEquals("删除成功", lastToast());
        assertEquals("爸爸 13800000001 1\n", members(IMEI));
    }

    @Test
    public void invitedPhoneIsAddedToTheChosenCards() {
        BoundMemberActivity admin = boundMembers("13800000001");
        management(admin);
        admin.findViewById(R.id.btn_member_management_invite_members).performClick();
        settle();
        Intent started = nextStarted();
        assertEquals(AddMemberActivity.class.getName(), started.getComponent().getClassName());
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.edt_add_member_name)).setText("奶奶");
        ((EditText) add.findViewById(R.id.edt_add_member_phone)).setText("13800000003");
        // Choosing devices first checks the typed phone with the backend; only then does the
        // screen start the device picker for a result.
        add.findViewById(R.id.ll_add_member_select_device).performClick();
        // the home screen's own starts (its permission request, this invite page) may come first
        waitUntil("phone checked", () -> {
            // Peeks before taking, so any other start is discarded and the poll retries, while the
            // picker's own request stays queued for the next line.
            ShadowActivity.IntentForResult next = shadowOf(add).peekNextStartedActivityForResult();
            if (next != null && !next.intent.filterEquals(new Intent(add, SelectDeviceActivity.class))) {
                shadowOf(add).getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        });

        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectDeviceActivity devices = Robolectric.buildActivity(SelectDeviceActivity.class, choose).setup().get();
        RecyclerView rows = devices.findViewById(R.id.rv_select_device_list);
        waitUntil("devices", () -> rows.getChildCount() == 2);
        assertTrue(texts(rows).contains("IMEI：860000000000002"));
        // Saving without changing the selection returns both offered cards, and the add screen
        // then shows 2 chosen of 2 available.
        settle();
        devices.findViewById(R.id.btn_select_device_save).performClick();
        assertTrue(devices.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the picker's
        // code and intent are handed to the add screen.
        shadowOf(add).receiveResult(choose, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        waitUntil("devices chosen", () -> screen(add).contains("已选择2个设备（共2个可选）"));

        add.findViewById(R.id.btn_add_member_save).performClick();
        waitUntil("invited", add::isFinishing);
        // The success page follows the invite, and the new member is stored with type 0 on both
        // chosen cards.
        assertEquals(SuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(members(IMEI).contains("奶奶 13800000003 0\n"));
        assertTrue(members("860000000000002").contains("奶奶 13800000003 0\n"));
        backToBoundMembers();
        waitUntil("new member listed", () -> texts(management(admin)).contains("奶奶\n13800000003\n"));
    }

    @Test
    public void administratorRoleGoesToTheChosenMember() {
        BoundMemberActivity admin = boundMembers("13800000001");
        management(admin);
        admin.findViewById(R.id.btn_member_management_transfer_manager).performClick();
        settle();
        Intent started = nextStarted();
        SelectNewAdministratorActivity pick = Robolectric.buildActivity(SelectNewAdministratorActivity.class, started).setup().get();
        settle();
        RecyclerView candidates = pick.findViewById(R.id.rv_select_new_administrator_list);
        // Only the other member is offered; the signed-in administrator is not a candidate.
        assertEquals("妈妈\n13800000002\n", texts(candidates));
        candidates.getChildAt(0).performClick();
        pick.findViewById(R.id.title_bar_right_ctv).performClick();
        waitUntil("transferred", pick::isFinishing);
        assertEquals("管理员转让成功", lastToast());
        // The types swap after the transfer, and once back on the bound-member screen the former
        // administrator gets the member view.
        assertEquals("爸爸 13800000001 0\n妈妈 13800000002 1\n", members(IMEI));
        backToBoundMembers();
        waitUntil("member view", () -> ((ViewSwitcher) admin.findViewById(R.id.vs_bound_member_switcher)).getDisplayedChild() == 1);
    }

    @Test
    public void approvedApplicantBecomesMemberRefusedIsNotAndTheCountFollows() {
        applies("奶奶");
        applies("爷爷");
        BoundMemberActivity admin = boundMembers("13800000001");
        waitUntil("application count", () -> tabs(admin).equals("成员管理|绑定申请(2)"));
        // The badge sits on the home screen's row, yet follows the same pending applications as
        // the tab title.
        assertTrue(drawn(mineRow).contains("NEW"));
        ((TabLayout) admin.findViewById(R.id.tl_bound_member_tab)).getTabAt(1).select();
        settle();
        RecyclerView list = admin.findViewById(R.id.rv_bind_application_list);
        waitUntil("applications", () -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("奶奶（13800000003）申请绑定该设备"));

        // Agreeing on the first row binds that applicant as a member and lowers the count to 1.
        list.getChildAt(0).findViewById(R.id.tv_bind_application_agree).performClick();
        waitUntil("one left", () -> list.getChildCount() == 1 && tabs(admin).equals("成员管理|绑定申请(1)"));
        assertTrue(members(IMEI).contains("奶奶 13800000003 0\n"));

        // Refusing the last one keeps the record but marks it refused; with none pending, the
        // count leaves the title, the empty text shows and the badge goes.
        list.getChildAt(0).findViewById(R.id.tv_bind_application_refuses).performClick();
        waitUntil("none left", () -> tabs(admin).equals("成员管理|绑定申请") && screen(admin).contains("暂无绑定申请"));
        assertFalse(drawn(mineRow).contains("NEW"));
        assertFalse(members(IMEI).contains("爷爷"));
        assertEquals("refused", backend.applications.get(1).get("status").getAsString());
    }

    @Test
    public void inviteStopsAtFiveMembersAndTransferNeedsAnotherMemberChosen() {
        // Three extra members bring the card to five, which disables inviting.
        for (String phone : new String[]{"13800000003", "13800000004", "13800000005"}) {
            JsonObject member = new JsonObject();
            member.addProperty("id", phone);
            member.addProperty("memberName", "亲友");
            member.addProperty("phone", phone);
            member.addProperty("type", "0");
            backend.card(IMEI).getAsJsonArray("members").add(member);
        }
        BoundMemberActivity full = boundMembers("13800000001");
        assertEquals(5, management(full).getChildCount());
        assertFalse(full.findViewById(R.id.btn_member_management_invite_members).isEnabled());
        full.findViewById(R.id.btn_member_management_transfer_manager).performClick();
        settle();
        SelectNewAdministratorActivity pick = Robolectric.buildActivity(SelectNewAdministratorActivity.class, nextStarted()).setup().get();
        settle();
        // The signed-in administrator is never listed as a candidate.
        assertFalse(screen(pick).contains("13800000001"));
        pick.findViewById(R.id.title_bar_right_ctv).performClick();
        settle();
        assertEquals("请选择新的管理员", lastToast());
        // Saving with no candidate chosen only shows a toast and leaves the picker open.
        assertFalse(pick.isFinishing());

        // The second card has only its administrator, so inviting stays enabled while transfer
        // stops with a toast before any screen starts.
        BoundMemberActivity alone = boundMembers("13800000001", "860000000000002");
        management(alone);
        assertTrue(alone.findViewById(R.id.btn_member_management_invite_members).isEnabled());
        alone.findViewById(R.id.btn_member_management_transfer_manager).performClick();
        settle();
        assertEquals("暂无其他成员", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void invitePhoneMustBeRegisteredAndOnlyCardsNotYetBoundAreOffered() {
        signIn("13800000001", "abc12345", IMEI);
        // Opened directly, without the home screen, so no earlier start requests sit in the queue.
        AddMemberActivity add = launch(AddMemberActivity.class);
        View chooseDevices = add.findViewById(R.id.ll_add_member_select_device);
        // With an empty phone the check fails at once with a toast, before any backend call.
        chooseDevices.performClick();
        assertEquals("请输入手机号", lastToast());

        EditText phone = add.findViewById(R.id.edt_add_member_phone);
        phone.setText("13800000009");
        nextClick();
        chooseDevices.performClick();
        // An unregistered phone is refused by the backend check, and no picker is started.
        waitUntil("unknown phone", () -> "该手机号未注册".equals(lastToast()));
        assertNull(shadowOf(add).getNextStartedActivityForResult());

        phone.setText("13800000002");
        nextClick();
        chooseDevices.performClick();
        waitUntil("phone checked", () -> shadowOf(add).peekNextStartedActivityForResult() != null);
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectDeviceActivity devices = Robolectric.buildActivity(SelectDeviceActivity.class, choose).setup().get();
        RecyclerView rows = devices.findViewById(R.id.rv_select_device_list);
        waitUntil("devices", () -> rows.getChildCount() == 2);
        // The first card already has this phone bound, so it is shown marked and not offered,
        // leaving 1 of 1 selectable.
        assertTrue(texts(rows.getChildAt(0)).contains("已绑定"));
        devices.findViewById(R.id.btn_select_device_save).performClick();
        shadowOf(add).receiveResult(choose, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        assertTrue(screen(add).contains("已选择1个设备（共1个可选）"));

        // another phone drops the cards chosen for the first
        phone.setText("13800000003");
        // Changing the phone clears the selection summary, so saving then fails for lack of chosen
        // cards.
        assertFalse(screen(add).contains("已选择"));
        ((EditText) add.findViewById(R.id.edt_add_member_name)).setText("奶奶");
        add.findViewById(R.id.btn_add_member_save).performClick();
        assertEquals("请选择设备", lastToast());
    }
}

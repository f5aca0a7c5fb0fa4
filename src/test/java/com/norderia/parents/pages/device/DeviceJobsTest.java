/*
 * Drives the card-management screens against the test backend. Each test signs in through a real
 * login request, launches a screen and clicks through it, then checks what the screen shows or
 * starts and what the backend's cards, members and applications hold. Setup edits the backend's
 * collections directly to add refused applications or extra cards. Started activities are taken
 * off the host's list in order, so each check consumes one intent and the next check sees the
 * following one.
 */
package com.norderia.parents.pages.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.device.bind.ManualEnterAddDeviceActivity;
import com.norderia.parents.pages.device.bind.ScanCodeAddDeviceActivity;
import com.norderia.parents.pages.device.refuse.RefuseApplyListActivity;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.main.mine.switching.SwitchDeviceListActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of choosing, binding and switching student cards (issue 12). */
public class DeviceJobsTest extends AppTest {

    /**
     * Seeded accounts, both signing in with PASSWORD; OTHER is the account that binds cards and
     * applies to them in these tests.
     */
    private static final String FATHER = "13800000001", OTHER = "13800000003", PASSWORD = "abc12345";
    /** Seed: card 1 and 2 administered by FATHER, card 3 without members. */
    private static final String CARD1 = "860000000000001", CARD2 = "860000000000002", NEW_CARD = "860000000000003";

    @Test
    public void deviceListShowsTheCardsAndTheChosenOneOpensTheMainScreen() {
        signIn(FATHER, PASSWORD, null);
        DeviceListActivity activity = launch(DeviceListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        // Rows appear only after the list request answers, so the count is waited for.
        waitUntil("two cards", () -> list.getChildCount() == 2);
        // Each row reads the student name, a line break, then the IMEI label with an ideographic
        // space (U+3000) before the number.
        assertTrue(screen(activity).contains("张小明\nIMEI:\u3000" + CARD1));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_device_list_top).getVisibility());

        // The stored IMEI changes during the click itself, before any idle, and the main screen is
        // started while the list finishes.
        list.getChildAt(1).performClick();
        assertEquals(CARD2, Hawk.get("imei"));
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedBannerOpensTheRefusedListToReapplyAndDelete() {
        signIn(OTHER, PASSWORD, null);
        // Added before launch so the first list request returns them. The returned objects are the
        // ones the backend holds, so status changes made by the app show up in them.
        JsonObject first = refused(CARD1);
        JsonObject second = refused(CARD2);
        DeviceListActivity activity = launch(DeviceListActivity.class);
        View banner = activity.findViewById(R.id.rl_device_list_top);
        waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("您有2条绑定申请被拒绝，点击查看", ((TextView) activity.findViewById(R.id.tv_device_list_refuse_text)).getText().toString());

        banner.performClick();
        settle();
        // The banner only starts the refused list. Robolectric does not launch started activities,
        // so the test builds the list from the started intent.
        RefuseApplyListActivity refuse = Robolectric.buildActivity(RefuseApplyListActivity.class, started(RefuseApplyListActivity.class)).setup().get();
        RecyclerView list = refuse.findViewById(R.id.rv_refuse_apply_list);
        waitUntil("two refused", () -> list.getChildCount() == 2);
        // The administrator's phone is masked to its first three and last four digits, so FATHER
        // appears as 138****0001.
        assertTrue(screen(refuse).contains("您申请绑定设备" + CARD1 + "的请求已被管理员（138****0001）拒绝"));

        // Re-applying removes the row and sets the held application's status to pending in place.
        list.getChildAt(0).findViewById(R.id.tv_refuse_apply_retry).performClick();
        waitUntil("one left after re-applying", () -> list.getChildCount() == 1);
        assertEquals("pending", first.get("status").getAsString());

        // With the first row gone, the remaining row is the CARD2 application; deleting it removes
        // the record from the backend.
        list.getChildAt(0).findViewById(R.id.tv_refuse_apply_cancel).performClick();
        waitUntil("none left after deleting", () -> list.getChildCount() == 0);
        assertFalse(backend.applications.contains(second));
    }

    @Test
    public void switchAccountSignsOutToLogin() {
        signIn(FATHER, PASSWORD, null);
        DeviceListActivity activity = launch(DeviceListActivity.class);
        activity.findViewById(R.id.tv_device_list_switch_account).performClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_dialog_common_content)).getText().toString().contains("切换账号"));
        confirm.findViewById(R.id.tv_dialog_common_right).performClick();
        // Waiting on the stored token lets the sign-out request finish; afterwards the backend
        // holds no token, so the session ended on the server side as well.
        waitUntil("signed out", () -> Hawk.get("token") == null);
        assertStarted(LoginActivity.class);
        assertTrue(backend.tokens.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindByImeiBindsANewCardAndAppliesToAnAdministeredOne() throws Exception {
        signIn(OTHER, PASSWORD, null);
        ManualEnterAddDeviceActivity activity = launch(ManualEnterAddDeviceActivity.class);
        EditText imei = activity.findViewById(R.id.edt_manual_enter_imei);
        View add = activity.findViewById(R.id.btn_manual_enter_add);

        // A card without members: binding makes OTHER a type "1" member, stores the IMEI and opens
        // the main screen.
        imei.setText(NEW_CARD);
        add.performClick();
        waitUntil("bound", () -> NEW_CARD.equals(Hawk.get("imei")));
        assertStarted(MainActivity.class);
        assertEquals("1", member(NEW_CARD, OTHER).get("type").getAsString());

        // the add button takes one tap per 500 ms
        Thread.sleep(600);
        // A card that already has an administrator answers with the binding-tips dialog instead of
        // binding, and the name typed there goes into the application.
        imei.setText(CARD1);
        add.performClick();
        Dialog tips = bindingTips();
        assertEquals("该设备已有管理员，需向管理员申请绑定", ((TextView) tips.findViewById(R.id.tv_dialog_bind_tips_content)).getText().toString());
        ((EditText) tips.findViewById(R.id.edt_dialog_bind_tips_name)).setText("舅舅");
        tips.findViewById(R.id.tv_dialog_bind_tips_right).performClick();
        // The application carries the card, the applicant's phone and the typed name. The dialog
        // closes and a toast confirms, but OTHER is not added as a member.
        waitUntil("application", () -> backend.applications.size() == 1);
        JsonObject application = backend.applications.get(0);
        assertEquals(CARD1, application.get("imei").getAsString());
        assertEquals(OTHER, application.get("phone").getAsString());
        assertEquals("舅舅", application.get("applicantName").getAsString());
        assertFalse(tips.isShowing());
        waitUntil("toast", () -> "申请已发送，请等待管理员审核".equals(lastToast()));
        assertNull(member(CARD1, OTHER));
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which qrPicture needs to draw the code and
     * the screen needs to decode it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bindByScanReadsTheImeiFromTheCameraPicture() throws Exception {
        signIn(OTHER, PASSWORD, null);
        // Cleared first so a value left by another test cannot reach this launch; without a
        // picture the screen shows the camera toast.
        System.clearProperty("qrcode.picture");
        ScanCodeAddDeviceActivity blind = launch(ScanCodeAddDeviceActivity.class);
        assertEquals("无法打开相机", lastToast());
        blind.finish();

        // the code holds more than the IMEI: its first 15 characters are taken
        System.setProperty("qrcode.picture", qrPicture(NEW_CARD + "0A1B").getPath());
        // Cleared in finally so a failed wait cannot leave the picture set for later tests in the
        // same JVM.
        try {
            launch(ScanCodeAddDeviceActivity.class);
            waitUntil("bound", () -> NEW_CARD.equals(Hawk.get("imei")));
        } finally {
            System.clearProperty("qrcode.picture");
        }
        assertStarted(MainActivity.class);
        assertEquals("1", member(NEW_CARD, OTHER).get("type").getAsString());
    }

    @Test
    public void switchCardInTheAppChecksTheCurrentAndOpensTheChosen() {
        // CARD1 is stored as the current card, so only its row, the first, shows the check. The
        // other row keeps the space with INVISIBLE rather than GONE.
        signIn(FATHER, PASSWORD, CARD1);
        SwitchDeviceListActivity activity = launch(SwitchDeviceListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_switch_device_list);
        waitUntil("two cards", () -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_switch_device_check).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.iv_switch_device_check).getVisibility());

        list.getChildAt(1).performClick();
        assertEquals(CARD2, Hawk.get("imei"));
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unbindOnTheMineTabLeavesTheCardAndOpensTheDeviceList() {
        signIn(FATHER, PASSWORD, CARD2);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_main_navigation_mine).performClick();
        settle();
        main.findViewById(R.id.mlv_mine_student_card_unbinding).performClick();
        settle();
        // Confirming unbinds: FATHER leaves CARD2's members in the backend, the stored IMEI is
        // removed and the device list opens so another card can be chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        waitUntil("unbound", () -> member(CARD2, FATHER) == null);
        waitUntil("imei cleared", () -> !Hawk.contains("imei"));
        assertStarted(DeviceListActivity.class);
    }

    @Test
    public void addDeviceOpensTheScannerOnlyBelowFiveCards() {
        // Granted so the camera check on the add path passes and the scanner is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        signIn(FATHER, PASSWORD, CARD1);
        DeviceListActivity list = launch(DeviceListActivity.class);
        waitUntil("two cards", () -> ((RecyclerView) list.findViewById(R.id.rv_device_list)).getChildCount() == 2);
        list.findViewById(R.id.title_bar_right_ctv).performClick();
        settle();
        assertStarted(ScanCodeAddDeviceActivity.class);

        // Copies CARD2's record under three new IMEIs, taking FATHER from two cards to five. Each
        // copy keeps CARD2's members and only the student's IMEI changes; deepCopy leaves CARD2
        // itself as it was.
        for (String imei : new String[]{"860000000000004", "860000000000005", NEW_CARD}) {
            JsonObject card = backend.card(CARD2).deepCopy();
            card.getAsJsonObject("student").addProperty("imei", imei);
            backend.cards.put(imei, card);
        }
        SwitchDeviceListActivity switching = launch(SwitchDeviceListActivity.class);
        waitUntil("five cards", () -> ((RecyclerView) switching.findViewById(R.id.rv_switch_device_list)).getChildCount() == 5);
        switching.findViewById(R.id.tv_switch_device_list_add_device).performClick();
        settle();
        // At five cards the add link only toasts the limit. The scanner intent above was already
        // consumed by assertStarted, so any intent found now would be new.
        assertEquals("最多只能绑定5个设备", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bindingTipsKeepsTheDialogUntilTheNameIsValid() {
        signIn(OTHER, PASSWORD, null);
        ManualEnterAddDeviceActivity activity = launch(ManualEnterAddDeviceActivity.class);
        EditText imei = activity.findViewById(R.id.edt_manual_enter_imei);
        View add = activity.findViewById(R.id.btn_manual_enter_add);
        // The add button stays disabled for an incomplete IMEI such as one digit and turns on for
        // a full one.
        imei.setText("8");
        assertFalse(add.isEnabled());
        imei.setText(CARD2);
        assertTrue(add.isEnabled());
        add.performClick();
        Dialog tips = bindingTips();
        EditText name = tips.findViewById(R.id.edt_dialog_bind_tips_name);
        // Confirming with an empty name sets an error on the field, keeps the dialog open and
        // sends no application.
        tips.findViewById(R.id.tv_dialog_bind_tips_right).performClick();
        settle();
        assertEquals("请输入名称", String.valueOf(name.getError()));
        assertTrue(tips.isShowing());
        assertTrue(backend.applications.isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** An application of the signed-in account that the card's administrator refused. */
    private JsonObject refused(String imei) {
        // Built in the backend's application shape: applied for by OTHER under both account and
        // phone, and refused by FATHER. The id is derived from the IMEI, so two cards give
        // distinct ids.
        JsonObject a = new JsonObject();
        a.addProperty("id", "r" + imei);
        a.addProperty("imei", imei);
        a.addProperty("account", OTHER);
        a.addProperty("phone", OTHER);
        a.addProperty("applicantName", "舅舅");
        a.addProperty("creationDate", "2024-05-01 10:00:00");
        a.addProperty("status", "refused");
        a.addProperty("adminPhone", FATHER);
        backend.applications.add(a);
        return a;
    }

    /**
     * Searches the card's members by phone and returns null when the phone is not among them. The
     * tests use that null to show an unbinding, or that an applicant was not added.
     */
    private JsonObject member(String imei, String phone) {
        for (JsonElement m : backend.card(imei).getAsJsonArray("members")) {
            if (phone.equals(m.getAsJsonObject().get("phone").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static Dialog bindingTips() {
        // Waits for a showing dialog that holds the tips content view, since another dialog may be
        // the latest one at first.
        waitUntil("binding tips", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bind_tips_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the next intent off the host's list, so each call consumes one; fails when none was
     * started or when it names another class.
     */
    private static Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertStarted(Class<? extends Activity> expected) {
        started(expected);
    }

    /** A camera picture: the QR code of the text, drawn at run time. */
    private static File qrPicture(String text) throws Exception {
        // Encodes the text into a 300 by 300 matrix of dark and light cells and copies it onto an
        // opaque bitmap, with dark cells black and light cells white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // Saved as PNG in a temporary file whose path the test hands to the screen; deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

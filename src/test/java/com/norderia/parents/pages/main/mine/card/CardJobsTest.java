/*
 * Drives the student card settings screens of one signed-in card with Robolectric and checks what
 * the test backend then holds under each instruction id: 101 the phone book as name;phone pairs,
 * 102 the family numbers, 103 the SOS numbers and 104 the last custom instruction. Each test
 * launches or starts activities and taps through them with tapLater. Where one screen opens
 * another for a result, the test hands the answer back by hand. Card data is read from
 * backend.card(IMEI), and changes to backend.seed made before a launch shape what that screen
 * loads.
 */
package com.norderia.parents.pages.main.mine.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.mine.card.alipay.ResetAlipayActivity;
import com.norderia.parents.pages.main.mine.card.family.FamilyNumberActivity;
import com.norderia.parents.pages.main.mine.card.instruction.CustomInstructionActivity;
import com.norderia.parents.pages.main.mine.card.phone.AddOrEditPhoneNumberActivity;
import com.norderia.parents.pages.main.mine.card.phone.PhoneBookActivity;
import com.norderia.parents.pages.main.mine.card.phone.relationship.RelationshipChooseActivity;
import com.norderia.parents.pages.main.mine.card.sos.SosSettingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Student card settings of the chosen card (860000000000001, administered by 13800000001). */
public class CardJobsTest extends AppTest {

    /**
     * The card every test here works on: chooseCard signs in with it and every backend read below
     * looks it up.
     */
    private static final String IMEI = "860000000000001";

    @Before
    public void chooseCard() {
        // Runs before each test, so every test starts signed in as this card's administrator with
        // the card chosen.
        signIn("13800000001", "abc12345", IMEI);
    }

    @Test
    public void settingPagesAreListedInTheCodesOrder() {
        // the server lists the pages backwards and adds one the app does not know
        JsonArray defs = backend.seed.getAsJsonArray("instructions");
        // Copies the seeded definitions last to first, so a correct page order can only come from
        // the app's own ordering.
        JsonArray reversed = new JsonArray();
        for (int i = defs.size() - 1; i >= 0; i--) reversed.add(defs.get(i));
        JsonObject unknown = new JsonObject();
        unknown.addProperty("instructionId", 107);
        unknown.addProperty("typeName", "定时开关机");
        unknown.addProperty("onPage", true);
        reversed.add(unknown);
        // Replaces the seeded list before the settings screen is launched, since the screen loads
        // it when it starts.
        backend.seed.add("instructions", reversed);

        StudentCardSettingActivity settings = launch(StudentCardSettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_student_card_setting_list);
        waitUntil("setting pages", () -> list.getChildCount() > 0);
        // Five rows in a fixed order, with id 107 absent, shows the screen orders pages itself and
        // drops ids it does not know.
        assertEquals("电话簿\n亲情号码\nSOS号码\n自定义指令\n重置支付宝密码\n", texts(list));
    }

    @Test
    public void phoneBookAddsWithCustomRelationAndContactThenEditsAndDeletes() {
        // Registers OneContact under the contacts authority so the picked contact URI resolves to
        // its rows, and the READ_CONTACTS grant lets the app query them.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new OneContact());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBookActivity book = openPhoneBook();

        tapLater(book.findViewById(R.id.btn_phone_number_add));
        // start checks that the intent names the add screen, so a tap that opened any other screen
        // fails here.
        AddOrEditPhoneNumberActivity add = start(nextStarted(), AddOrEditPhoneNumberActivity.class);
        tapLater(add.findViewById(R.id.ll_add_phone_number_name));
        // The relationship chooser is opened for a result, so the request is kept to hand the
        // chooser's answer back below.
        ShadowActivity.IntentForResult forRelation = shadowOf(add).getNextStartedActivityForResult();
        RelationshipChooseActivity chooser = start(forRelation.intent, RelationshipChooseActivity.class);
        // Row 9 of the relationship list opens the dialog for a custom name instead of returning a
        // fixed relationship.
        tapLater(row(chooser.findViewById(R.id.rv_relationship_list), 9));
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.edt_dialog_custom_relationship_name)).setText("舅舅");
        tapLater(custom.findViewById(R.id.tv_dialog_custom_relationship_save));
        // Robolectric does not pass results between these activities by itself, so the chooser's
        // result intent is delivered to the add screen by hand.
        shadowOf(add).receiveResult(forRelation.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        tapLater(add.findViewById(R.id.iv_add_phone_number_contact));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // Contact id 7 is arbitrary: OneContact answers any /contacts/ path with that id and a
        // single number.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("舅舅", ((TextView) add.findViewById(R.id.tv_add_phone_number_name)).getText().toString());
        // The stored number is the contact's "+86 139-0000-0009" with the country code, spaces and
        // dashes removed.
        assertEquals("13900000009", ((EditText) add.findViewById(R.id.edt_add_phone_number_number)).getText().toString());
        tapLater(add.findViewById(R.id.btn_add_phone_number_save));
        waitUntil("added", add::isFinishing);
        // The new entry fills the first free name;phone slot, after the two entries already on the
        // card.
        assertTrue(whiteList().startsWith("爸爸;13800000001;妈妈;13800000002;舅舅;13900000009;;"));
        // 20 parameters = 10 name;phone slots, the same count the delete below sends
        assertEquals(20, whiteList().split(";", -1).length);

        // Reopened so the list loads again from the backend and includes the new entry.
        book = openPhoneBook();
        RecyclerView list = book.findViewById(R.id.rv_phone_number_list);
        assertTrue(texts(list).contains("舅舅\n13900000009"));
        // Row 2 is the third entry, the one just added; tapping the row itself opens the editor on
        // it.
        tapLater(row(list, 2));
        AddOrEditPhoneNumberActivity edit = start(nextStarted(), AddOrEditPhoneNumberActivity.class);
        ((EditText) edit.findViewById(R.id.edt_add_phone_number_number)).setText("13900000010");
        tapLater(edit.findViewById(R.id.btn_add_phone_number_save));
        waitUntil("edited", edit::isFinishing);
        assertTrue(whiteList().startsWith("爸爸;13800000001;妈妈;13800000002;舅舅;13900000010;;"));

        book = openPhoneBook();
        RecyclerView shown = book.findViewById(R.id.rv_phone_number_list);
        // Row 1 is the second entry; its delete icon asks for confirmation and the dialog's right
        // button confirms.
        tapLater(row(shown, 1).findViewById(R.id.iv_phone_number_delete));
        tapLater(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right));
        waitUntil("deleted", () -> texts(shown).contains("舅舅") && !texts(shown).contains("妈妈"));
        // Deleting blanks that slot in place instead of moving later entries up, so the added
        // entry keeps its position and the count stays 20.
        assertTrue(whiteList().startsWith("爸爸;13800000001;;;舅舅;13900000010;;"));
        assertEquals(20, whiteList().split(";", -1).length);
    }

    @Test
    public void phoneBookRefusesBadEntriesAndEntriesBeyondItsCapacity() {
        // Snapshot taken before the refused saves and compared after them, to show nothing was
        // sent.
        String stored = whiteList();
        tapLater(openPhoneBook().findViewById(R.id.btn_phone_number_add));
        AddOrEditPhoneNumberActivity add = start(nextStarted(), AddOrEditPhoneNumberActivity.class);
        TextView name = add.findViewById(R.id.tv_add_phone_number_name);
        EditText number = add.findViewById(R.id.edt_add_phone_number_number);
        View save = add.findViewById(R.id.btn_add_phone_number_save);
        name.setText("舅舅");
        // Twelve digits, one more than the numbers used elsewhere, is refused with an error on the
        // number field.
        number.setText("139000000091");
        tapLater(save);
        assertEquals("请输入正确的号码", String.valueOf(number.getError()));
        // A semicolon in the name is refused, since semicolons separate the stored name and phone
        // fields.
        name.setText("舅;舅");
        number.setText("13900000009");
        tapLater(save);
        assertEquals("名称格式不正确", lastToast());
        settle();
        assertEquals(stored, whiteList());

        StringBuilder full = new StringBuilder();
        // Builds ten name;phone pairs, from "号码0;13900000010" for i = 0 to "号码9;13900000019" for i
        // = 9, so every slot is in use.
        for (int i = 0; i < 10; i++) full.append(i == 0 ? "" : ";").append("号码").append(i).append(";1390000001").append(i);
        backend.card(IMEI).getAsJsonObject("instructions").addProperty("101", full.toString());
        PhoneBookActivity book = openPhoneBook();
        tapLater(book.findViewById(R.id.btn_phone_number_add));
        // With all ten slots used the add button only shows a toast; nextStarted returning null
        // shows no editor was opened.
        assertEquals("最多只能添加10个号码", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void familyAndSosNumbersAreFilledFromThePhoneBookSavedAndReadBack() {
        FamilyNumberActivity family = launch(FamilyNumberActivity.class);
        RecyclerView rows = family.findViewById(R.id.rv_family_phone_list);
        // Waits until all three family slots are bound, since row lookups need the rows laid out.
        waitUntil("family slots", () -> rows.getAdapter().getItemCount() == 3);
        tapLater(row(rows, 1).findViewById(R.id.iv_family_book));
        // Picker index 1 is the phone book's second entry, 13800000002, as the stored value below
        // shows.
        pickFromPhoneBook(1);
        tapLater(family.findViewById(R.id.btn_family_number_save));
        waitUntil("family saved", () -> lastToast() != null && lastToast().startsWith("设置成功"));
        // Family numbers use the whitelist's name;phone format; row 1 now holds the picked entry
        // and the last slot stays empty.
        assertEquals("爸爸;13800000001;妈妈;13800000002;;", instruction("102"));
        RecyclerView readBack = launch(FamilyNumberActivity.class).findViewById(R.id.rv_family_phone_list);
        waitUntil("family read back", () -> texts(readBack).contains("妈妈\n13800000002"));

        SosSettingActivity sos = launch(SosSettingActivity.class);
        RecyclerView slots = sos.findViewById(R.id.rv_sos_setting_list);
        waitUntil("sos slots", () -> slots.getAdapter().getItemCount() == 3);
        tapLater(row(slots, 2).findViewById(R.id.iv_sos_setting_book));
        pickFromPhoneBook(1);
        tapLater(sos.findViewById(R.id.btn_family_number_save));
        // SOS numbers are stored without names, one per slot joined by semicolons: row 2 got the
        // picked number and row 1 stays empty.
        waitUntil("sos saved", () -> "13800000001;;13800000002".equals(instruction("103")));
        RecyclerView sosBack = launch(SosSettingActivity.class).findViewById(R.id.rv_sos_setting_list);
        waitUntil("sos read back", () -> texts(sosBack).contains("13800000002"));

        // with an empty phone book the icon leads to the phone book
        backend.card(IMEI).getAsJsonObject("instructions").addProperty("101", "");
        // The phone book is emptied only in the backend, yet tapping the icon on the still-open
        // SOS screen shows the tip, so the book is read again at the tap.
        tapLater(row(slots, 1).findViewById(R.id.iv_sos_setting_book));
        waitUntil("add contact tip", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right) != null);
        tapLater(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right));
        // Confirming the tip starts the phone book screen itself.
        assertEquals(PhoneBookActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void customInstructionIsSentWithTheIdOfItsPageAndAlipayIsReset() {
        StudentCardSettingActivity settings = launch(StudentCardSettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_student_card_setting_list);
        // The five rows are the known pages in their fixed order, so row 3 is the custom
        // instruction page.
        waitUntil("setting pages", () -> list.getChildCount() == 5);
        tapLater(row(list, 3).findViewById(R.id.mlv_student_card_item));
        CustomInstructionActivity custom = start(nextStarted(), CustomInstructionActivity.class);
        ((EditText) custom.findViewById(R.id.edt_custom_instruction_name)).setText("pw,123456#");
        tapLater(custom.findViewById(R.id.btn_custom_instruction_send));
        waitUntil("instruction sent", () -> "指令发送成功".equals(lastToast()));
        // The entered text is stored unchanged under 104, the id of the custom instruction page.
        assertEquals("pw,123456#", instruction("104"));

        ResetAlipayActivity alipay = launch(ResetAlipayActivity.class);
        tapLater(alipay.findViewById(R.id.btn_reset_alipay_button));
        waitUntil("reset", () -> "重置成功！".equals(lastToast()));
        // The backend counts resets per card, and one tap produced exactly one.
        assertEquals(1, backend.card(IMEI).get("alipayResets").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    private PhoneBookActivity openPhoneBook() {
        // Launches a fresh phone book and waits for its first row, so callers can look rows up at
        // once.
        PhoneBookActivity book = launch(PhoneBookActivity.class);
        RecyclerView list = book.findViewById(R.id.rv_phone_number_list);
        waitUntil("phone book", () -> list.getChildCount() > 0);
        return book;
    }

    /** Waits for the phone book picker a row's book icon opens and picks an entry. */
    private static void pickFromPhoneBook(int index) {
        // The picker is a dialog, so the wait checks the latest dialog for the number picker.
        waitUntil("phone book picker", () -> ShadowDialog.getLatestDialog().findViewById(R.id.np_picker_picker) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_picker_picker)).setValue(index);
        tapLater(picker.findViewById(R.id.btn_picker_done));
    }

    private String instruction(String id) {
        // Reads the stored string for one instruction id of this card from the test backend.
        return backend.card(IMEI).getAsJsonObject("instructions").get(id).getAsString();
    }

    private String whiteList() {
        return instruction("101");
    }

    private static <T extends Activity> T start(Intent intent, Class<T> activityClass) {
        // Asserts the intent names the expected activity before building it.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // Builds the activity from the very intent the app sent, so any extras in it reach the
        // screen.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so callers wait for
        // the list to fill first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap a while after the last one (the click listeners drop taps that come too fast). */
    private static void tapLater(View view) {
        // Advances the main looper's clock by one second so the throttled listeners take this tap
        // as a new one, running whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener is set, so tapping a view nothing
        // listens to fails the test.
        assertTrue(view.performClick());
        settle();
    }

    /** The phone's contacts: one contact whose only number is written with the country code. */
    public static class OneContact extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A lookup of one contact gets a row with the URI's id and a has-phone flag of "1",
            // after which the number query follows.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "has_phone_number"});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "1"});
                return contact;
            }
            // Every other query, such as the phone-number lookup, gets the same single number
            // whatever the selection.
            MatrixCursor phones = new MatrixCursor(new String[]{"data1", "data2"});
            phones.addRow(new Object[]{"+86 139-0000-0009", 2});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

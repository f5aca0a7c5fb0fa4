/*
 * Robolectric tests drive the security-guard screens against the backend held by AppTest: the
 * custom-zone tab, the zone editor with its map circle, picking an address through a place search,
 * deleting zones, the twenty-zone limit, and the school-fence tab with its sharing switch. Before
 * each test, chooseCard signs in with the card in IMEI. A test then launches an activity, waits
 * through waitUntil or settle for asynchronous loads, and checks views, toasts and the card's
 * stored JSON. Robolectric only records an intent passed to startActivity, so tests that follow
 * navigation build the next activity by hand from that intent.
 */
package com.norderia.parents.pages.main.mine.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.mine.security.custom.add.AddOrEditDangerZoneActivity;
import com.norderia.parents.pages.main.mine.security.custom.add.select.SelectLocationActivity;
import com.norderia.parents.pages.main.mine.security.school.fence.SchoolFenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SecurityJobsTest extends AppTest {

    /**
     * Card bound to the signed-in account; zones() reads this card's data in the backend.
     */
    private static final String IMEI = "860000000000001";

    @Before
    public void chooseCard() {
        // Runs before every test, so each one begins with a session on IMEI. Tests that need a
        // different card overwrite Hawk's "imei" entry after this point.
        signIn("13800000001", "abc12345", IMEI);
    }

    /**
     * Zone array of the card as the backend holds it. addIsRefusedAtTwentyZones adds to it before
     * launch, and the other tests read it after a save or delete.
     */
    private JsonArray zones() {
        return backend.card(IMEI).getAsJsonArray("zones");
    }

    /**
     * findViewByPosition returns null for a position that has not been laid out yet. Waiting on a
     * non-null row is how tests know the list has loaded.
     */
    private static View row(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        return list.getLayoutManager().findViewByPosition(index);
    }

    /**
     * First Circle among the map's overlays, or null while none is drawn. Tests wait for a
     * non-null value as the sign that the editor has placed its circle.
     */
    private static Circle circle(MapView map) {
        return (Circle) map.getMap().getOverlays().stream().filter(o -> o instanceof Circle).findFirst().orElse(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guardScreenShowsCustomZonesThenSchoolTab() {
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        TabLayout tabs = guard.findViewById(R.id.tl_security_guard_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("自定义区域", tabs.getTabAt(0).getText());
        assertEquals("学校守护", tabs.getTabAt(1).getText());
        // The name, radius and address of the card's one seeded zone show up together as
        // consecutive lines of screen text.
        waitUntil("zone list", () -> screen(guard).contains("水库\n半径：200米\n浙江省杭州市西湖区北山街"));
        // the school page loads its sharing state only once its tab is chosen
        CheckBox sharing = guard.findViewById(R.id.cb_school_guard_switch);
        settle();
        // settle lets pending work run first. The box is still unchecked afterwards, which shows
        // the school page's load really waits for its tab.
        assertFalse(sharing.isChecked());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) guard.findViewById(R.id.vp_security_guard_pager)).getCurrentItem());
        // This account starts with sharing on, so the box turns checked once the school page has
        // fetched it.
        waitUntil("school page", sharing::isChecked);
    }

    @Test
    public void addZoneStartsAtCardTakesTappedAddressAndSaves() {
        // Started with no extras, the editor adds a new zone and centres on the card's last
        // reported position.
        AddOrEditDangerZoneActivity editor = launch(AddOrEditDangerZoneActivity.class);
        MapView map = editor.findViewById(R.id.mv_danger_zone_map);
        waitUntil("card position", () -> circle(map) != null);
        // The card's position, shared with the school fence in fenceOpensItsCircleOrPolygon. The
        // circle is drawn there before any tap.
        assertEquals(new LatLng(30.2799, 120.1322), circle(map).getCenter());
        assertEquals("浙江省杭州市西湖区文三路实验小学", text(editor, R.id.tv_danger_zone_address));
        // tap the map where the stand-in's geocoder knows another street
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(30.2741, 120.1551));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        waitUntil("geocoded address", () -> text(editor, R.id.tv_danger_zone_address).equals("浙江省杭州市西湖区体育场路"));
        // The circle centre is read back instead of reusing the requested LatLng, because the
        // round trip through whole pixels can shift it slightly.
        LatLng tapped = circle(map).getCenter();
        ((EditText) editor.findViewById(R.id.et_danger_zone_name)).setText("体育场");
        ((SeekBar) editor.findViewById(R.id.sb_danger_zone_radius)).setProgress(400);
        // Progress 400 reads as 500 metres, and the edit test's progress 200 reads as 300, so the
        // shown radius is progress plus 100.
        assertEquals("半径：500米", text(editor, R.id.tv_danger_zone_radius));
        // The circle is redrawn with the new radius as soon as the slider moves, before any save.
        assertEquals(500, circle(map).getRadius());
        editor.findViewById(R.id.btn_danger_zone_save).performClick();
        waitUntil("saved", editor::isFinishing);
        assertEquals("保存成功", lastToast());
        // Index 1, because the card already holds its seeded zone at index 0 and the new zone
        // follows it.
        JsonObject z = zones().get(1).getAsJsonObject();
        assertEquals("体育场", z.get("geozoneName").getAsString());
        // The backend keeps radius as a string, so it is compared as "500".
        assertEquals("500", z.get("radius").getAsString());
        assertEquals(tapped.latitude, z.get("lat").getAsDouble(), 1e-9);
        assertEquals(tapped.longitude, z.get("lng").getAsDouble(), 1e-9);
        // Scale is the map's zoom cast to int, which truncates. A zoom of 16.7, for example, would
        // be stored as 16.
        assertEquals((int) map.getMap().getMapStatus().zoom, z.get("scale").getAsInt());
    }

    @Test
    public void addressRowPicksPlaceThroughPoiSearch() {
        AddOrEditDangerZoneActivity editor = launch(AddOrEditDangerZoneActivity.class);
        MapView map = editor.findViewById(R.id.mv_danger_zone_map);
        waitUntil("card position", () -> circle(map) != null);
        editor.findViewById(R.id.tv_danger_zone_address).performClick();
        // Peeking leaves the intent in place for the getNext call below, which consumes it.
        waitUntil("picker started", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SelectLocationActivity.class.getName(), pick.getComponent().getClassName());
        // The editor hands its current circle centre to the picker as INPUT_INFO. Here that is
        // still the card's position.
        assertEquals(new LatLng(30.2799, 120.1322), pick.getParcelableExtra(SelectLocationActivity.INPUT_INFO));

        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, pick).setup().get();
        settle();
        ((EditText) select.findViewById(R.id.edt_select_location_input)).setText("公园");
        // Typing into the input runs a place search. Its first result row appears asynchronously.
        waitUntil("poi results", () -> row(select, R.id.rv_select_location_list, 0) != null);
        String name = ((TextView) row(select, R.id.rv_select_location_list, 0).findViewById(R.id.tv_select_location_name)).getText().toString();
        assertEquals("公园 1", name);
        row(select, R.id.rv_select_location_list, 0).performClick();
        // Tapping a result sets the picker's result and finishes it in the same call, with no wait
        // needed.
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Hands the picker's result to the editor the way onActivityResult would receive it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        settle();
        // RESULT_INFO carries the chosen PoiInfo. Its address and location drive the editor's
        // label, circle and camera.
        PoiInfo poi = result.getParcelableExtra(SelectLocationActivity.RESULT_INFO);
        // searched in the city the geocoder gave for the card's position ("30.3,120.1市" less its last character)
        assertEquals("30.3,120.1公园1号", poi.address);
        assertEquals(poi.address, text(editor, R.id.tv_danger_zone_address));
        LatLng picked = poi.location;
        // Both the circle and the map camera move to the picked place.
        assertEquals(picked, circle(map).getCenter());
        assertEquals(picked, map.getMap().getMapStatus().target);
    }

    @Test
    public void zoneFromListOpensEditorWithItsValuesAndUpdates() {
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        waitUntil("zone list", () -> row(guard, R.id.rv_security_safety_fence, 0) != null);
        // Tapping a zone row starts the editor with that zone's data in the intent.
        row(guard, R.id.rv_security_safety_fence, 0).performClick();
        Intent edit = nextStarted();
        assertEquals(AddOrEditDangerZoneActivity.class.getName(), edit.getComponent().getClassName());

        AddOrEditDangerZoneActivity editor = Robolectric.buildActivity(AddOrEditDangerZoneActivity.class, edit).setup().get();
        settle();
        MapView map = editor.findViewById(R.id.mv_danger_zone_map);
        assertEquals("水库", text(editor, R.id.et_danger_zone_name));
        assertEquals("半径：200米", text(editor, R.id.tv_danger_zone_radius));
        assertEquals("浙江省杭州市西湖区北山街", text(editor, R.id.tv_danger_zone_address));
        assertEquals(new LatLng(30.2590, 120.1300), circle(map).getCenter());
        // The camera zoom is restored from the zone's stored scale of 16.
        assertEquals(16f, map.getMap().getMapStatus().zoom, 0);

        ((EditText) editor.findViewById(R.id.et_danger_zone_name)).setText("北山水库");
        ((SeekBar) editor.findViewById(R.id.sb_danger_zone_radius)).setProgress(200);
        editor.findViewById(R.id.btn_danger_zone_save).performClick();
        waitUntil("saved", editor::isFinishing);
        // Editing updates the zone in place: the array still holds one zone, under the same
        // geozoneId.
        assertEquals(1, zones().size());
        JsonObject z = zones().get(0).getAsJsonObject();
        assertEquals("z1", z.get("geozoneId").getAsString());
        assertEquals("北山水库", z.get("geozoneName").getAsString());
        // Progress 200 saves as 300, by the same plus-100 rule as in the add test.
        assertEquals("300", z.get("radius").getAsString());
        assertEquals(16, z.get("scale").getAsInt());
    }

    @Test
    public void deleteAsksFirstAndLeavesTheEmptyList() {
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        waitUntil("zone list", () -> row(guard, R.id.rv_security_safety_fence, 0) != null);
        row(guard, R.id.rv_security_safety_fence, 0).findViewById(R.id.iv_security_delete).performClick();
        // The left dialog button cancels, so the zone count stays at 1 below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_left).performClick();
        settle();
        assertEquals(1, zones().size());
        row(guard, R.id.rv_security_safety_fence, 0).findViewById(R.id.iv_security_delete).performClick();
        // The right dialog button confirms, and the delete request goes out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        waitUntil("deleted", () -> "删除成功".equals(lastToast()));
        assertEquals(0, zones().size());
        // the stand-in answers an empty list with 400, which the list shows as its empty view
        RecyclerView list = guard.findViewById(R.id.rv_security_safety_fence);
        waitUntil("empty list", () -> list.isShown() && !screen(guard).contains("水库"));
        // With no zones left, the adapter still reports one item, which is its empty view.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void addIsRefusedAtTwentyZones() {
        // Nineteen copies plus the seeded zone make twenty, the limit the toast names.
        for (int i = 0; i < 19; i++) {
            zones().add(zones().get(0).deepCopy());
        }
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        waitUntil("zone list", () -> row(guard, R.id.rv_security_safety_fence, 0) != null);
        // At twenty zones, the add row shows a refusal toast instead of opening the editor.
        guard.findViewById(R.id.ll_security_add_fence).performClick();
        settle();
        assertEquals("最多只能添加20个危险区域", lastToast());
        // nextStarted gives null when no activity was started.
        assertNull(nextStarted());
    }

    @Test
    public void editorSavesNothingWithoutNameOrPlace() throws Exception {
        // this card has reported no position yet
        com.orhanobut.hawk.Hawk.put("imei", "860000000000003");
        AddOrEditDangerZoneActivity editor = launch(AddOrEditDangerZoneActivity.class);
        // With no position, the editor shows this toast and draws no circle, so no place is
        // chosen.
        waitUntil("no position", () -> "暂无定位数据".equals(lastToast()));
        View save = editor.findViewById(R.id.btn_danger_zone_save);
        // The name is checked before the place, so an empty form reports the missing name first.
        save.performClick();
        settle();
        assertEquals("请输入区域名称", lastToast());
        ((EditText) editor.findViewById(R.id.et_danger_zone_name)).setText("河边");
        // Real time, not only the looper clock, passes between the two taps on save.
        Thread.sleep(600);
        save.performClick();
        settle();
        assertEquals("请选择区域位置", lastToast());
        assertFalse(editor.isFinishing());
        // Neither refused save reached the backend, so card 3 has no zones.
        assertEquals(0, backend.card("860000000000003").getAsJsonArray("zones").size());
    }

    @Test
    public void schoolListWithoutFencesShowsEmptyView() {
        // Card 2 has no school fences, but sharing is on for the account.
        com.orhanobut.hawk.Hawk.put("imei", "860000000000002");
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        ((TabLayout) guard.findViewById(R.id.tl_security_guard_tab)).getTabAt(1).select();
        RecyclerView list = guard.findViewById(R.id.rv_security_guard_list);
        // A count of 1 here is the empty view alone.
        waitUntil("empty view", () -> list.isShown() && list.getAdapter().getItemCount() == 1);
        assertTrue(((CheckBox) guard.findViewById(R.id.cb_school_guard_switch)).isChecked());
        // With no fences, the tips line is left blank instead of showing a fence count.
        assertEquals("", text(guard, R.id.tv_school_guard_tips));
    }

    @Test
    public void schoolSwitchShowsAndStoresSharing() {
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        ((TabLayout) guard.findViewById(R.id.tl_security_guard_tab)).getTabAt(1).select();
        CheckBox sharing = guard.findViewById(R.id.cb_school_guard_switch);
        // The tips line reports the fence count, which is two for this card.
        waitUntil("fences", () -> screen(guard).contains("共有2个学校围栏"));
        assertTrue(sharing.isChecked());
        assertTrue(screen(guard).contains("实验小学\n半径：300米\n浙江省杭州市西湖区文三路实验小学"));
        assertTrue(screen(guard).contains("操场"));
        // Unchecking stores switchStatus 0 on the account, then clears the fence list and the tips
        // line.
        sharing.performClick();
        waitUntil("stored off", () -> backend.accounts.get("13800000001").get("switchStatus").getAsInt() == 0);
        waitUntil("list cleared", () -> !screen(guard).contains("操场"));
        assertFalse(screen(guard).contains("共有2个学校围栏"));
        // Checking again stores 1 and loads the fences once more.
        sharing.performClick();
        waitUntil("on again", () -> screen(guard).contains("共有2个学校围栏"));
        assertEquals(1, backend.accounts.get("13800000001").get("switchStatus").getAsInt());
    }

    @Test
    public void fenceOpensItsCircleOrPolygon() {
        SecurityGuardActivity guard = launch(SecurityGuardActivity.class);
        ((TabLayout) guard.findViewById(R.id.tl_security_guard_tab)).getTabAt(1).select();
        // Waiting for row 1 ensures both fences are laid out before either is tapped.
        waitUntil("fences", () -> row(guard, R.id.rv_security_guard_list, 1) != null);

        row(guard, R.id.rv_security_guard_list, 0).performClick();
        // Row 0 is the circle fence. Its page is built from the intent the tap recorded.
        SchoolFenceActivity circleFence = Robolectric.buildActivity(SchoolFenceActivity.class, nextStarted()).setup().get();
        MapView map = circleFence.findViewById(R.id.mv_school_fence_map);
        assertEquals(new LatLng(30.2799, 120.1322), circle(map).getCenter());
        assertEquals(300, circle(map).getRadius());
        assertEquals(16f, map.getMap().getMapStatus().zoom, 0);
        assertTrue(screen(circleFence).contains("实验小学\n半径：300米\n浙江省杭州市西湖区文三路实验小学"));

        row(guard, R.id.rv_security_guard_list, 1).performClick();
        SchoolFenceActivity polygonFence = Robolectric.buildActivity(SchoolFenceActivity.class, nextStarted()).setup().get();
        MapView polygonMap = polygonFence.findViewById(R.id.mv_school_fence_map);
        // The polygon fence draws its polygon as the first overlay, with four vertices.
        Polygon polygon = (Polygon) polygonMap.getMap().getOverlays().get(0);
        assertEquals(4, polygon.getPoints().size());
        assertEquals(new LatLng(30.2790, 120.1325), polygon.getPoints().get(0));
        // The polygon fence opens at zoom 17, against 16 for the circle fence.
        assertEquals(17f, polygonMap.getMap().getMapStatus().zoom, 0);
        assertEquals("操场", text(polygonFence, R.id.tv_school_fences_name));
        assertEquals("浙江省杭州市西湖区文三路实验小学操场", text(polygonFence, R.id.tv_school_fences_address));
    }
}

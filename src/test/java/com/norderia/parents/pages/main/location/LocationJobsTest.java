/*
 * Tests the Location tab of the main screen, along with the dialogs and pages it leads to, against
 * the card's stubbed location record. For every test, @Before signs in and grants storage and
 * phone-state permissions. @After clears the system properties that phoneCanLocate uses to give
 * the location client the phone's own fix, so that fix does not carry over into later tests. Tests
 * edit backend.card(IMEI), then launch MainActivity or revisit the tab to make it poll again.
 * Dialogs are reached through ShadowDialog's latest dialog, and their rows through the list's
 * layout manager.
 */
package com.norderia.parents.pages.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.norderia.parents.AppTest;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.pages.main.location.point.NetworkPointActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LocationJobsTest extends AppTest {

    private static final String IMEI = "860000000000001";
    /**
     * This is the phone's own fix, which the navigation test treats as GCJ02.
     */
    private static final double PHONE_LAT = 30.2650, PHONE_LNG = 120.1500;

    @Before
    public void chooseCard() {
        signIn("13800000001", "abc12345", IMEI);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void forgetFix() {
        // System properties live for the whole JVM, so without this a fix set by phoneCanLocate
        // would still be there in later tests.
        System.clearProperty(LocationClient.PROPERTY_LATITUDE);
        System.clearProperty(LocationClient.PROPERTY_LONGITUDE);
    }

    private JsonObject location() {
        return backend.card(IMEI).getAsJsonObject("location");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static BaiduMap map(MainActivity main) {
        return ((TextureMapView) main.findViewById(R.id.mv_location_map)).getMap();
    }

    /** Leaves the Location tab and comes back, which polls the card's position at once. */
    private static void revisit(MainActivity main) {
        BottomNavigationView bar = main.findViewById(R.id.bnv_main_navigation_bar);
        bar.setSelectedItemId(R.id.menu_main_navigation_footsteps);
        bar.setSelectedItemId(R.id.menu_main_navigation_location);
        // settle lets the poll's response reach the tab's views.
        settle();
    }

    private static View dialogRow(int listId, int index) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // findViewByPosition returns null for a row that is not laid out yet, which is why callers
        // wait until it is non-null.
        return list.getLayoutManager().findViewByPosition(index);
    }

    /**
     * Formats a moment that many minutes before now in the record's time layout. The
     * multiplication by 60000L is done in long; for example, 5 gives 300000 ms.
     */
    private static String minutesAgo(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    @Test
    public void showsTheCardOnTheMapWithItsState() {
        MainActivity main = launch(MainActivity.class);
        // The shown age of 5 minutes comes from gpsTime, not from the older hbTime of 7 minutes.
        location().addProperty("gpsTime", minutesAgo(5));
        location().addProperty("hbTime", minutesAgo(7));
        location().addProperty("electricity", "15");
        location().addProperty("posType", "wifi");
        revisit(main);
        // The expected point is shared by the marker, the circle centre and the camera target.
        LatLng bd = new LatLng(30.2799, 120.1322);
        Marker marker = (Marker) map(main).getOverlays().stream().filter(o -> o instanceof Marker).findFirst().get();
        Circle circle = (Circle) map(main).getOverlays().stream().filter(o -> o instanceof Circle).findFirst().get();
        // Only two overlays are expected: one marker and one circle of radius 50.
        assertEquals(2, map(main).getOverlays().size());
        assertEquals(bd, marker.getPosition());
        assertEquals(bd, circle.getCenter());
        assertEquals(50, circle.getRadius());
        assertEquals(bd, map(main).getMapStatus().target);
        assertEquals("张小明", text(main, R.id.tv_location_name));
        assertEquals("在线", text(main, R.id.tv_location_status));
        assertEquals("15%", text(main, R.id.tv_location_battery));
        // A 15% battery maps to drawable level 20, so the level is a step value rather than the
        // percentage itself.
        assertEquals(20, ((ImageView) main.findViewById(R.id.iv_location_battery_img)).getDrawable().getLevel());
        assertEquals("5分钟前", text(main, R.id.tv_location_time));
        assertEquals("WiFi定位", text(main, R.id.tv_location_type));
        assertEquals("浙江省杭州市西湖区文三路实验小学", text(main, R.id.tv_location_address));
        assertEquals(View.GONE, main.findViewById(R.id.rl_location_warning).getVisibility());
    }

    @Test
    public void refreshAsksTheCardToLocateNow() {
        MainActivity main = launch(MainActivity.class);
        // Launching the tab already sends one locate request. The refresh button sends the second
        // while a loading dialog is up, and the dialog closes afterwards.
        assertEquals(1, backend.card(IMEI).get("locateRequests").getAsInt());
        main.findViewById(R.id.ibtn_footsteps_refresh_icon).performClick();
        waitUntil("loading shown", () -> ShadowDialog.getLatestDialog() != null);
        waitUntil("second locate request", () -> backend.card(IMEI).get("locateRequests").getAsInt() == 2);
        waitUntil("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void zoomSatelliteAndTrafficChangeTheMap() {
        MainActivity main = launch(MainActivity.class);
        // Each zoom button moves the level by exactly one: one step in gives zoom + 1, and two
        // steps out give zoom − 1.
        float zoom = map(main).getMapStatus().zoom;
        main.findViewById(R.id.ibtn_location_zoom_in).performClick();
        assertEquals(zoom + 1, map(main).getMapStatus().zoom, 0.001);
        main.findViewById(R.id.ibtn_location_zoom_out).performClick();
        main.findViewById(R.id.ibtn_location_zoom_out).performClick();
        assertEquals(zoom - 1, map(main).getMapStatus().zoom, 0.001);
        // The layer and road toggles turn on satellite and traffic, and a second click of each
        // turns them back off.
        main.findViewById(R.id.ctv_location_layer).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map(main).getMapType());
        main.findViewById(R.id.ctv_location_road).performClick();
        assertTrue(map(main).isTrafficEnabled());
        main.findViewById(R.id.ctv_location_layer).performClick();
        main.findViewById(R.id.ctv_location_road).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map(main).getMapType());
        assertFalse(map(main).isTrafficEnabled());
        // at the largest zoom the map stays and the user is told
        main.findViewById(R.id.ibtn_location_zoom_in).performClick();
        main.findViewById(R.id.ibtn_location_zoom_in).performClick();
        main.findViewById(R.id.ibtn_location_zoom_in).performClick();
        // Starting from zoom − 1, three steps in reach the maximum, so the starting level was two
        // below it.
        assertEquals(map(main).getMaxZoomLevel(), map(main).getMapStatus().zoom, 0.001);
        main.findViewById(R.id.ibtn_location_zoom_in).performClick();
        assertEquals(map(main).getMaxZoomLevel(), map(main).getMapStatus().zoom, 0.001);
        assertEquals("已放大到最大级别", lastToast());
    }

    @Test
    public void callListsTheCardNumbersAndDialsTheChosenOne() {
        // Blanking the second card's sim makes its row show 未设置号码 instead of a number.
        backend.card("860000000000002").getAsJsonObject("student").addProperty("sim", "");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.iv_location_call).performClick();
        waitUntil("phone list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_phone_list_view) != null
                && dialogRow(R.id.rv_phone_list_view, 1) != null);
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals("张小明\n13900000001\n红红\n未设置号码\n", texts(list.getWindow().getDecorView()));
        // a card without a number explains instead of dialing
        dialogRow(R.id.rv_phone_list_view, 1).performClick();
        assertFalse(list.isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂无可拨打的号码"));
        // Nothing was started for the card without a number.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within 500 ms count once
        main.findViewById(R.id.iv_location_call).performClick();
        // The check needs a new dialog instance, so the closed first list cannot satisfy it.
        waitUntil("phone list again", () -> ShadowDialog.getLatestDialog() != list
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_phone_list_view) != null
                && dialogRow(R.id.rv_phone_list_view, 0) != null);
        dialogRow(R.id.rv_phone_list_view, 0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("13900000001"));
        // The confirm dialog's right button starts ACTION_DIAL with a tel: URI, which opens the
        // dialer without placing the call.
        confirm.findViewById(R.id.tv_dialog_common_right).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000001"), dial.getData());
    }

    /**
     * Registers bare PackageInfo entries so that the app's installed-package lookup finds these
     * package names.
     */
    private static void installMapApps(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Location permission granted, the location service on or off, the phone's fix known. */
    private static void phoneCanLocate(boolean serviceOn) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers follow serviceOn, so false turns the location service fully off while
        // permission stays granted.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, serviceOn);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, serviceOn);
        // The location client takes the phone's fix from these two properties.
        System.setProperty(LocationClient.PROPERTY_LATITUDE, String.valueOf(PHONE_LAT));
        System.setProperty(LocationClient.PROPERTY_LONGITUDE, String.valueOf(PHONE_LNG));
    }

    @Test
    public void navigateStartsTheChosenMapAppFromThePhoneToTheCard() {
        phoneCanLocate(true);
        // With all four apps installed, the dialog lists them in a fixed order, and rows 0 to 3
        // map to that order.
        installMapApps("com.google.android.apps.maps", "com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_location_navigation).performClick();
        waitUntil("map apps", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_navigation_app_list) != null
                && dialogRow(R.id.rv_navigation_app_list, 3) != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("谷歌地图\n百度地图\n高德地图\n腾讯地图\n"));
        // the card's raw fix (WGS84) in each app's system; the phone's own fix is GCJ02
        com.amap.api.maps.model.LatLng card = new com.amap.api.maps.CoordinateConverter(main)
                .from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                .coord(new com.amap.api.maps.model.LatLng(30.2741, 120.1440)).convert();
        // The first and third apps get the card's WGS84 fix converted by the second SDK's
        // converter as their destination. The app at index 1 gets both ends in the first SDK's
        // system, with the phone converted from COMMON and the card from GPS. The app at index 3
        // takes the phone's unconverted fix as its origin.
        LatLng cardBd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(30.2741, 120.1440)).convert();
        LatLng phoneBd = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(PHONE_LAT, PHONE_LNG)).convert();
        Uri google = navigateWith(main, 0);
        assertEquals(card.latitude + "," + card.longitude, google.getQueryParameter("daddr"));
        Uri baidu = navigateWith(main, 1);
        assertEquals("latlng:" + phoneBd.latitude + "," + phoneBd.longitude + "|name:我的位置", baidu.getQueryParameter("origin"));
        assertEquals("latlng:" + cardBd.latitude + "," + cardBd.longitude + "|name:导航", baidu.getQueryParameter("destination"));
        Uri gaode = navigateWith(main, 2);
        assertEquals(card.latitude + "," + card.longitude, gaode.getQueryParameter("lat") + "," + gaode.getQueryParameter("lon"));
        Uri tencent = navigateWith(main, 3);
        assertEquals(PHONE_LAT + "," + PHONE_LNG, tencent.getQueryParameter("fromcoord"));
        assertEquals(card.latitude + "," + card.longitude, tencent.getQueryParameter("tocoord"));
    }

    /**
     * Taps the app's row and returns the data URI of the activity it started. Reading the next
     * started activity consumes that intent.
     */
    private static Uri navigateWith(MainActivity main, int app) {
        dialogRow(R.id.rv_navigation_app_list, app).performClick();
        return shadowOf(main).getNextStartedActivity().getData();
    }

    @Test
    public void navigateNeedsTheCardsFixTheLocationServiceAndTheMapApp() throws Exception {
        phoneCanLocate(false);
        installMapApps("com.tencent.map");
        JsonObject fix = location();
        backend.card(IMEI).remove("location");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_location_navigation).performClick();
        waitUntil("no destination", () -> "无法导航，请稍后重试".equals(lastToast()));
        backend.card(IMEI).add("location", fix);
        // Putting the fix back and revisiting lets the tab poll it, and the pause below waits in
        // real time, not looper time, before the next tap.
        revisit(main);
        Thread.sleep(600);
        main.findViewById(R.id.tv_location_navigation).performClick();
        waitUntil("location service tips", () -> ShadowDialog.getLatestDialog() != null);
        // The dialog's right button opens the system location settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        phoneCanLocate(true);
        Thread.sleep(600); // taps within 500 ms count once
        main.findViewById(R.id.tv_location_navigation).performClick();
        waitUntil("map apps", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_navigation_app_list) != null
                && dialogRow(R.id.rv_navigation_app_list, 3) != null);
        // All four apps are still listed though only the index-3 one is installed, so row 1
        // reports the missing app and starts nothing.
        dialogRow(R.id.rv_navigation_app_list, 1).performClick();
        assertEquals("未安装百度地图，无法进行导航!", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void arrearsLeadsToTheRenewalOutletsByDistrict() {
        // The arrears status shows the tips strip, whose icon leads to the outlet list.
        location().addProperty("status", "arrears");
        MainActivity main = launch(MainActivity.class);
        assertEquals("欠费", text(main, R.id.tv_location_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_location_tips).getVisibility());
        main.findViewById(R.id.iv_location_tips).performClick();
        settle();
        // The outlet page is started through the application context, so its intent is read from
        // the application's shadow.
        Intent outlets = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NetworkPointActivity.class.getName(), outlets.getComponent().getClassName());
        NetworkPointActivity point = Robolectric.buildActivity(NetworkPointActivity.class, outlets).setup().get();
        RecyclerView list = point.findViewById(R.id.rv_network_point_list);
        // The list must reach seven adapter items before its text, outlets with their contacts in
        // order, is compared.
        waitUntil("outlets", () -> list.getAdapter().getItemCount() == 7);
        assertEquals("英雄路营业厅\n赵经理-035588880001\n太行街营业厅\n钱经理-035588880002\n周经理-035588880005\n上党营业厅\n孙经理-035588880003\n",
                texts(list));
        ImageView district = (ImageView) list.getLayoutManager().findViewByPosition(4).findViewById(R.id.iv_adapter_network_point_img);
        // The image is checked by resource id on the item at position 4.
        assertEquals(R.drawable.tittle_shangdang, shadowOf(district.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineCardShowsTheWarning() {
        // An offline card hides the tips strip, but its warning strip opens a dialog explaining
        // why the card may be unreachable.
        location().addProperty("status", "offline");
        MainActivity main = launch(MainActivity.class);
        assertEquals("离线", text(main, R.id.tv_location_status));
        assertEquals(View.GONE, main.findViewById(R.id.rl_location_tips).getVisibility());
        main.findViewById(R.id.rl_location_warning).performClick();
        waitUntil("offline tips", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("学生卡可能已关机、欠费或处于无信号的地方"));
    }
}

/*
 * Supports map features: checking whether location is on, offering a fixed list of four map apps,
 * starting navigation in one of four third-party map apps, and copying a map style file from
 * assets to internal storage. Each navigation method first asks isAppNoInstalled about its target
 * package. If the package is absent it shows a toast and returns; otherwise it builds an
 * app-specific URI from the coordinates and starts an activity with it. No state is shared, so the
 * methods can be called in any order.
 */
package com.norderia.parents.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norderia.parents.R;
import com.norderia.parents.pages.entity.MapAppBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转到其他地图进行导航
 */

public class MapUtil {

    /**
     * 判断是否打开了定位服务
     *
     * @param context 上下文
     * @return 打开了返回true，反之为false
     */
    public static boolean isLocationServiceTurnOn(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off.
        if (locationManager == null) {
            return false;
        }
        // 仅具有gps信号
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 仅具有网络信号
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider is enough, so false comes only when both GPS and network are disabled.
        return gps || network;
    }

    /**
     * 获取地图应用列表
     *
     * @return 地图应用列表
     */
    public static List<MapAppBean> getMapAppList() {
        // A new list is built on every call by an anonymous ArrayList subclass whose initializer
        // adds the entries. Each entry pairs a display name and icon with the integer 1 to 4 given
        // as its third argument.
        return new ArrayList<MapAppBean>() {
            {
                add(new MapAppBean("谷歌地图", R.drawable.icon_google_map, 1));
                add(new MapAppBean("百度地图", R.drawable.icon_baidu_map, 2));
                add(new MapAppBean("高德地图", R.drawable.icon_gaode_map, 3));
                add(new MapAppBean("腾讯地图", R.drawable.icon_tencent_map, 4));
            }
        };
    }

    /**
     * 检测app是否安装
     *
     * @param context     上下文
     * @param packageName app包名
     * @return 如果app安装了，返回false，反之返回true
     */
    private static boolean isAppNoInstalled(Context context, String packageName) {
        // packageInfo stays null only when getPackageInfo throws NameNotFoundException, so the
        // result is true for a missing package and false for an installed one. Flag 0 asks for no
        // extra package details, since only the lookup's success matters.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null;
    }

    /**
     * 使用百度地图导航
     *
     * @param context         上下文
     * @param originLatitude  起点纬度
     * @param originLongitude 起点经度
     * @param latitude        纬度
     * @param longitude       经度
     */
    public static void goToBaiduMapNavigation(Context context, double originLatitude, double originLongitude, double latitude, double longitude) {

        // A missing package ends the call with a toast and no launch; the other navigation methods
        // use the same check.
        if (isAppNoInstalled(context, "com.baidu.BaiduMap")) {
            Toast.makeText(context, "未安装百度地图，无法进行导航!", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder locationBuilder = new StringBuilder();

        // The origin is the phone's own position, the destination the card's; each latlng value is
        // latitude,longitude.
        locationBuilder.append("intent://map/direction?origin=latlng:")
                .append(originLatitude).append(",").append(originLongitude).append("|name:").append("我的位置").append("&destination=latlng:")
                .append(latitude).append(",").append(longitude).append("|name:").append("导航")
                .append("&mode=driving")
                .append("&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        Intent intent = null;
        try {
            // Intent.getIntent parses the intent: URI, so the part after #Intent sets the scheme
            // to bdapp and the target package. The query carries the origin, the destination, both
            // labels and driving mode.
            intent = Intent.getIntent(locationBuilder.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The new-task flag lets startActivity succeed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 使用高德地图导航
     *
     * @param context           上下文
     * @param sourceApplication sourceApplication参数说明: 第三方调用应用名称。如"sourceApplication"="amap"
     * @param poiName           POI 名称
     * @param lat               lat纬度
     * @param lon               lon经度
     * @param dev               dev参数说明: 坐标是否加密。1表示加密；0表示不加密。
     * @param style             style参数说明: 设置导航方式。取值0、1、2、3、4、5、6等。
     */
    public static void goToGaodeMapNavigation(Context context, String sourceApplication, String poiName, String lat,
                                              String lon, String dev, String style) {

        if (isAppNoInstalled(context, "com.autonavi.minimap")) {
            Toast.makeText(context, "未安装高德地图，无法进行导航!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every argument is appended as given, with no URL encoding, so callers must pass values
        // already fit for a query string.
        StringBuilder gaodeMapPath = new StringBuilder("androidamap://navi?sourceApplication=");
        gaodeMapPath.append(sourceApplication);
        // A null or empty poiName leaves the poiname parameter out.
        if (!TextUtils.isEmpty(poiName)) {
            gaodeMapPath.append("&poiname=");
            gaodeMapPath.append(poiName);
        }
        // For lat "39.9", lon "116.4", dev "0", style "2" and no poiName, the URI ends with
        // &lat=39.9&lon=116.4&dev=0&style=2.
        gaodeMapPath.append("&lat=").append(lat);
        gaodeMapPath.append("&lon=").append(lon);
        gaodeMapPath.append("&dev=").append(dev);
        gaodeMapPath.append("&style=").append(style);

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(gaodeMapPath.toString()));
        // Setting the package limits resolution of the VIEW intent to that one app.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 使用google地图导航
     *
     * @param context   上下文
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void goToGoogleMapNavigation(Context context, double latitude, double longitude) {
        if (isAppNoInstalled(context, "com.google.android.apps.maps")) {
            Toast.makeText(context, "未安装谷歌地图，无法进行导航!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a destination is sent, as daddr=latitude,longitude (e.g. daddr=31.2,121.5); no
        // start address is passed.
        String url = "daddr=" + latitude + "," + longitude;
        Uri uri = Uri.parse("http://maps.google.com/maps?" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setClassName sends the web URL to the named activity inside the maps package, so the
        // system does not offer a browser for it.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        context.startActivity(intent);
    }

    /**
     * 使用腾讯地图导航
     *
     * @param fromLatitude  起点纬度
     * @param fromLongitude 起点经度
     * @param toLatitude    终点纬度
     * @param toLongitude   终点经度
     */
    public static void goToTenXunMapNavigation(Context context, double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        if (isAppNoInstalled(context, "com.tencent.map")) {
            Toast.makeText(context, "未安装腾讯地图，无法进行导航!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = null;
        try {
            // The from and to names are fixed labels. The coordinates go in fromcoord and tocoord
            // as latitude,longitude pairs, with the drive route type.
            intent = Intent.getIntent("qqmap://map/routeplan?type=drive&from=这里&fromcoord=" + fromLatitude + ","
                    + fromLongitude + "&to=那里&tocoord=" + toLatitude + "," + toLongitude);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    /**
     * 获取强大的、好看的地图样式文件路径
     *
     * @param context                   上下文
     * @param customStyleFileNameWithExt 样式文件名称
     * @return 绝对路径
     */
    public static String getCustomStyleFilePath(Context context, String customStyleFileNameWithExt) {

        String absolutePath = null;

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(customStyleFileNameWithExt);
            // available() is taken as the asset's whole size, and a single read fills the buffer.
            byte[] fileContent = new byte[inputStream.available()];
            inputStream.read(fileContent);
            absolutePath = context.getFilesDir().getAbsolutePath();
            // 需要创建文件保存
            File file = new File(absolutePath + "/" + customStyleFileNameWithExt);
            // Any existing copy is deleted and recreated, so the written file holds only this
            // asset's bytes.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(fileContent);
            // The finally block still runs before this path reaches the caller.
            return absolutePath + "/" + customStyleFileNameWithExt;
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                // A return inside finally replaces any path returned above, so a failure to close
                // either stream yields null.
                return null;
            }
        }
        return absolutePath + "/" + customStyleFileNameWithExt;
    }
}

/*
 * Shows a tracked card's latest position on a Baidu map, with its status, battery, fix type,
 * address and age, and lets the parent call a listed number or start navigation in an external map
 * app. initView reads the imei and token from Hawk and makes a first position request. Becoming
 * visible resumes the map and starts the presenter's student-position requests; becoming invisible
 * pauses and stops them. The presenter answers through the ILocationView callbacks.
 * requestStudentLatLngSuccess keeps the card's raw coordinates in gpsLatitude/gpsLongitude. The
 * navigation chain later reads them: permission check, then location-service check, then the
 * phone's own fix, then the app chooser.
 */
package com.norderia.parents.pages.main.location;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.fennovel.baidu.Map;
import com.fennovel.baidu.byo.MyLatLng;
import com.fennovel.baidu.byo.MyMarker;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.dialog.LoadingDialog;
import com.norderia.parents.pages.dialog.NavigationDialog;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.PhoneListDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.LocationBean;
import com.norderia.parents.pages.entity.MapAppBean;
import com.norderia.parents.pages.entity.PhoneListBean;
import com.norderia.parents.pages.main.location.point.NetworkPointActivity;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.utils.CoordinateUtil;
import com.norderia.parents.tools.utils.MapUtil;
import com.norderia.parents.tools.utils.MathUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LocationFragment extends BaseFragment<LocationPresenter> implements ILocationView {
    private static final String TAG = "LocationFragment";
    @BindView(R.id.mv_location_map)
    TextureMapView mvLocationMap;
    @BindView(R.id.ctv_location_layer)
    AppCompatCheckedTextView ctvLocationLayer;
    @BindView(R.id.ctv_location_road)
    AppCompatCheckedTextView ctvLocationRoad;
    @BindView(R.id.ibtn_location_zoom_out)
    ImageButton ibtnLocationZoomOut;
    @BindView(R.id.ibtn_location_zoom_in)
    ImageButton ibtnLocationZoomIn;
    @BindView(R.id.iv_location_tips)
    ImageButton ivLocationTips;
    @BindView(R.id.ibtn_footsteps_refresh_icon)
    ImageButton ibtnFootstepsRefreshIcon;
    @BindView(R.id.iv_location_call)
    ImageView ivLocationCall;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.tv_location_status)
    TextView tvLocationStatus;
    @BindView(R.id.iv_location_battery_img)
    ImageView ivLocationBatteryImg;
    @BindView(R.id.tv_location_battery)
    TextView tvLocationBattery;
    @BindView(R.id.tv_location_time)
    TextView tvLocationTime;
    @BindView(R.id.tv_location_type)
    TextView tvLocationType;
    @BindView(R.id.iv_location_signal_img)
    ImageView ivLocationSignalImg;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.cv_location_layout)
    CardView cvLocationLayout;
    @BindView(R.id.cv_location_function)
    CardView cvLocationFunction;
    @BindView(R.id.tv_location_navigation)
    TextView tvLocationNavigation;
    @BindView(R.id.tv_location_refresh_location)
    TextView tvLocationRefreshLocation;
    @BindView(R.id.cv_location_zoom)
    CardView cvLocationZoom;
    @BindView(R.id.cv_location_tips)
    CardView cvLocationTips;
    @BindView(R.id.rl_location_warning)
    RelativeLayout rlLocationWarning;
    @BindView(R.id.rl_location_tips)
    RelativeLayout rlLocationTips;
    /**
     * Map wrapper around the bound TextureMapView. It is initialised in initView, paused and
     * resumed with visibility, and destroyed in onDestroyView.
     */
    private Map<TextureMapView> mBaiduMap = new Map<>();
    /**
     * Built on the first showTipsDialog call and reused on later calls; dismissed and cleared in
     * onDestroy.
     */
    private BaseDialog disconnectDialog;
    /**
     * A fresh dialog is assigned on each refresh tap. Both position-result callbacks dismiss it,
     * and they allow it to be null when no refresh tap has happened.
     */
    private BaseDialog loadingDialog;
    /**
     * addMarker removes the current marker and circle before drawing new ones, so at most one of
     * each is on the map.
     */
    private MyMarker myMarker;
    private Overlay overlay;
    /**
     * Holds the subscriptions created by requestLocationPermission.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Raw card coordinates from the latest LocationBean, not the bd pair used for the marker. Both
     * stay 0.0 until a position arrives, and that state blocks navigation.
     */
    private double gpsLatitude;
    private double gpsLongitude;
    /**
     * Set in onAttach, which Android runs before the view is created, so initView and every dialog
     * can use it.
     */
    private Context mContext;
    /**
     * imei and token are read from Hawk in initView and passed unchanged to the presenter's
     * requests.
     */
    private String imei;
    private String token;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_location;
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBaiduMap.initMap(mContext, mvLocationMap);
        mBaiduMap.hideZoomControls();
        // Turns off the overlooking (tilt) gesture so the map stays flat.
        mBaiduMap.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        // 设置默认缩放级别
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(mBaiduMap.getMinZoomLevel() + 1);
        // Starts one zoom level above the minimum, so the zoom-out button can act once before
        // reaching its limit toast.
        mBaiduMap.getBaiduMap().animateMapStatus(statusUpdate);
        mvLocationMap.showScaleControl(false);
        imei = (String) Hawk.get("imei");
        token = (String) Hawk.get("token");

        // Configures the presenter's phone-location client, which navigation uses later, and then
        // asks once for the card's position.
        mPresenter.initLocationOption(mContext);
        mPresenter.requestStudentCardLocationPosition(token, imei);
    }

    @Override
    protected void setListener() {
        ctvLocationRoad.setOnClickListener(onClickListener);
        ctvLocationLayer.setOnClickListener(onClickListener);
        ibtnLocationZoomOut.setOnClickListener(onClickListener);
        ibtnLocationZoomIn.setOnClickListener(onClickListener);
        ivLocationCall.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The waiting dialog stays up until requestPhoneNumberListSuccess or
                // requestPhoneNumberListFailure dismisses it.
                WaitingDialog.getInstance().show(mContext, null);
                mPresenter.requestPhoneNumberList(token);
            }
        });
        setOnClick(rlLocationWarning, view -> showTipsDialog());
        setOnClick(ivLocationTips, view -> ActivityUtils.startActivity(NetworkPointActivity.class));
        setOnClick(rlLocationTips, view -> ActivityUtils.startActivity(NetworkPointActivity.class));
        setOnClick(tvLocationNavigation, view -> {
            // Navigation needs a received card position. Both fields still at zero means none has
            // arrived, so the toast is shown instead of starting the permission flow.
            if (MathUtil.isDoubleZero(gpsLongitude) && MathUtil.isDoubleZero(gpsLatitude)) {
                ToastUtil.showShort(getResources().getString(R.string.fragment_location_can_not_navigation));
            } else {
                requestLocationPermission();
            }
        });
        setOnClick(ibtnFootstepsRefreshIcon, view -> {
            // The dialog cannot be cancelled by touch; only requestLocationPositionSuccess or
            // requestLocationPositionFailed closes it.
            loadingDialog = new BaseDialog.Builder(mContext)
                    .setContentView(R.layout.dialog_loading_location)
                    .setCanceledOrTouchOutside(false)
                    .show();
            // Spins the refresh icon once over 500 ms; the result callbacks clear any animation
            // still running.
            ViewUtil.rotateOnce(ibtnFootstepsRefreshIcon, 500);
            mPresenter.requestStudentCardLocationPosition(token, imei);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        Log.d(TAG, "onVisibleToUser: ");
        // The map and the student-position requests run only while the fragment is visible;
        // onInvisibleToUser reverses both steps in the same order.
        mBaiduMap.onResume();
        mPresenter.startLocationStudentPosition(imei, token);
    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        Log.d(TAG, "onInvisibleToUser: ");
        mBaiduMap.onPause();
        mPresenter.stopLocationStudentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view belongs to the view hierarchy, so it is destroyed with the view rather than
        // in onDestroy.
        mBaiduMap.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Cancels any pending phone fix and stops the student requests. It then dismisses both
        // owned dialogs and the shared singleton dialogs this screen may have opened, so none of
        // them outlives the fragment.
        mPresenter.cancelLocationCurrentPosition();
        mPresenter.stopLocationStudentPosition();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (disconnectDialog != null) {
            disconnectDialog.dismiss();
            disconnectDialog = null;
        }
        LoadingDialog.getInstance().dismiss();
        NavigationDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter RxLifecycle's transformer, which ends a stream at the lifecycle
        // event matching the one at which it was subscribed.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void requestStudentLatLngSuccess(LocationBean bean, boolean prevent) {
        // A null bean is ignored. The raw coordinates are stored even without a bd pair, but the
        // marker and the shared StudentInfoSingleton position change only when bd is present.
        if (bean != null) {
            gpsLatitude = bean.getLatitude();
            gpsLongitude = bean.getLongitude();
            if (bean.getBd() != null) {
                LatLng latLng = new LatLng(bean.getBd().getLat(), bean.getBd().getLng());
                StudentInfoSingleton.getSingleton().setLatLng(latLng);
                addMarker(latLng, prevent);
            }
        }
    }

    @Override
    public void requestStudentLatLngFailed(int code, String message, boolean prevent) {
        // prevent suppresses the toast entirely. Code 0 shows the generic "cannot get position"
        // text; any other code shows the given message.
        if (!prevent) {
            ToastUtil.showShort(code == 0 ? getResources().getString(R.string.fragment_location_can_not_get_current_position) : message);
        }
    }

    @Override
    public void requestLastPositionSuccess(LatLng endLatLng) {
        // Closes the loading dialog opened in checkIfLocationSwitchIsOpen before the app chooser
        // appears.
        LoadingDialog.getInstance().dismiss();
        NavigationDialog.getInstance().show(mContext, (MapAppBean mapAppBean) -> {
            // Each app takes the card's raw coordinates converted to its own system; for id 2 the
            // conversion is gpsConversion, and for ids 1, 3 and 4 it is gpsToAMap. The endLatLng
            // argument (the phone's own position) is the start for ids 2 and 4. An unknown id does nothing.
            switch (mapAppBean.id) {
                case 4: {
                    com.amap.api.maps.model.LatLng gpsLatLng = CoordinateUtil.gpsToAMap(mContext,
                            new com.amap.api.maps.model.LatLng(gpsLatitude, gpsLongitude));
                    MapUtil.goToTenXunMapNavigation(mContext,
                            endLatLng.latitude, endLatLng.longitude,
                            gpsLatLng.latitude, gpsLatLng.longitude);
                    break;
                }
                case 3: {
                    com.amap.api.maps.model.LatLng gpsLatLng = CoordinateUtil.gpsToAMap(mContext,
                            new com.amap.api.maps.model.LatLng(gpsLatitude, gpsLongitude));
                    MapUtil.goToGaodeMapNavigation(mContext, "mapclient", "",
                            "" + gpsLatLng.latitude, "" + gpsLatLng.longitude,
                            "0", "2");
                    break;
                }
                case 2: {
                    MyLatLng gpsLatLng = new MyLatLng(gpsLatitude, gpsLongitude).gpsConversion();
                    // The phone's fix is gcj02 (the location option's coordinate type); Baidu takes bd09ll.
                    LatLng origin = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(endLatLng).convert();
                    MapUtil.goToBaiduMapNavigation(mContext, origin.latitude, origin.longitude, gpsLatLng.latitude, gpsLatLng.longitude);
                    break;
                }
                case 1: {
                    com.amap.api.maps.model.LatLng latLng = CoordinateUtil.gpsToAMap(mContext,
                            new com.amap.api.maps.model.LatLng(gpsLatitude, gpsLongitude));
                    MapUtil.goToGoogleMapNavigation(mContext, latLng.latitude, latLng.longitude);
                    break;
                }
            }
        });
    }

    @Override
    public void requestLocationPositionSuccess() {
        // Also reached after the initial request from initView, when no refresh dialog exists,
        // hence the null check.
        ibtnFootstepsRefreshIcon.clearAnimation();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void requestLocationPositionFailed(int code, String message) {
        ibtnFootstepsRefreshIcon.clearAnimation();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showShort(message);
    }

    @Override
    public void updateStudentName(String realName) {
        tvLocationName.setText(realName);
    }

    @Override
    public void updateOnlineStatus(int statusCode) {
        // Status 1 shows the gray offline label and slides in the warning banner. Status 2 shows
        // the green online label and hides the banner. Any other value shows the red arrears label
        // with both banner and tips shown. Animations are set only when visibility actually
        // changes, so repeated calls with the same code do not replay them. Status 1 and 2 both
        // hide the tips row.
        if (statusCode == 1) {
            if (rlLocationWarning.getVisibility() == View.GONE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_in));
                rlLocationWarning.setVisibility(View.VISIBLE);
            }
            if (rlLocationTips.getVisibility() == View.VISIBLE) {
                rlLocationTips.setVisibility(View.GONE);
            }
            tvLocationStatus.setText(R.string.outline);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_gray);
        } else if (statusCode == 2) {
            if (rlLocationWarning.getVisibility() == View.VISIBLE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_out));
                rlLocationWarning.setVisibility(View.GONE);
            }
            if (rlLocationTips.getVisibility() == View.VISIBLE) {
                rlLocationTips.setVisibility(View.GONE);
            }
            tvLocationStatus.setText(R.string.online);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_green);
        } else {
            if (rlLocationWarning.getVisibility() == View.GONE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_in));
                rlLocationWarning.setVisibility(View.VISIBLE);
            }
            if (rlLocationTips.getVisibility() == View.GONE) {
                rlLocationTips.setVisibility(View.VISIBLE);
            }
            tvLocationStatus.setText(R.string.arrears);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_red);
        }
    }

    @Override
    public void updateOnlineStatusEmpty() {
        // Hides the banner and clears the label and its background, but leaves rlLocationTips as
        // it was.
        if (rlLocationWarning.getVisibility() == View.VISIBLE) {
            rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_out));
            rlLocationWarning.setVisibility(View.GONE);
        }
        tvLocationStatus.setText("");
        tvLocationStatus.setBackground(null);
    }

    @Override
    public void updateBattery(int locationLevel, String battery) {
        // The level selects the battery icon state from the image's level-list; the text is shown
        // as given.
        ivLocationBatteryImg.setImageLevel(locationLevel);
        tvLocationBattery.setText(battery);
    }

    @Override
    public void updateTime(long timeAgo) {
        String time;
        // timeAgo is in milliseconds and integer division truncates. For example, 119,999 gives 1
        // minute, 7,200,000 gives 2 hours and 172,800,000 gives 2 days. Anything under 60,000
        // reads as "now", and -1 leaves the label blank.
        if (timeAgo == -1L) {
            time = "";
        } else if (timeAgo < 1000 * 60) {
            time = getResources().getString(R.string.fragment_location_time_now);
        } else if (timeAgo < 1000 * 60 * 60) {
            time = getResources().getString(R.string.fragment_location_time_minute_ago, timeAgo / 1000 / 60);
        } else if (timeAgo < 1000 * 60 * 60 * 24) {
            time = getResources().getString(R.string.fragment_location_time_hour_ago, timeAgo / 1000 / 60 / 60);
        } else {
            time = getString(R.string.fragment_location_time_day_ago, timeAgo / 1000 / 60 / 60 / 24);
        }

        tvLocationTime.setText(time);
    }

    @Override
    public void updateAddress(int type, String address) {
        // Type 1 is GPS, 2 is WiFi and 3 is LBS; any other value blanks the label. The same type
        // number also sets the signal icon's image level.
        switch (type) {
            case 1: {
                tvLocationType.setText(R.string.fragment_location_tv_location_type_gps);
                break;
            }
            case 2: {
                tvLocationType.setText(R.string.fragment_location_tv_location_type_wifi);
                break;
            }
            case 3: {
                tvLocationType.setText(R.string.fragment_location_tv_location_type_lbs);
                break;
            }
            default: {
                tvLocationType.setText("");
                break;
            }
        }
        ivLocationSignalImg.setImageLevel(type);
        tvLocationAddress.setText(address);
    }

    @Override
    public void requestPhoneNumberListSuccess(List<PhoneListBean> phoneNumberList) {
        WaitingDialog.getInstance().dismiss();
        // An empty number opens an information dialog instead of dialling. Otherwise the user
        // confirms, and ACTION_DIAL opens the dialer with the number filled in without placing the
        // call itself.
        PhoneListDialog.getInstance().show(mContext, phoneNumberList, (String phone) -> {
            if (TextUtils.isEmpty(phone)) {
                new BaseDialog.Builder(mContext)
                        .setContentView(R.layout.dialog_generic)
                        .setWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7))
                        .setText(R.id.tv_dialog_generic_title, getResources().getString(R.string.dialog_tips))
                        .setText(R.id.tv_dialog_generic_content, getString(R.string.dialog_call_tips))
                        .setText(R.id.tv_dialog_generic_button, getResources().getString(R.string.dialog_tips_knew))
                        .setOnClickListener(R.id.tv_dialog_generic_button, (BaseDialog d, int view1) -> d.dismiss())
                        .show();
            } else {
                TipsDialog.getInstance().showTipsDialog(mContext,
                        getResources().getString(R.string.dialog_tips),
                        getResources().getString(R.string.dialog_tips_call, phone),
                        (DialogInterface d, int which) -> d.cancel(),
                        (DialogInterface d, int which) -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                            d.dismiss();
                        });
            }
        });
    }

    @Override
    public void requestPhoneNumberListFailure(int code, String message) {
        // The failure message is shown as given; no dialog opens.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    /**
     * Draws the bd09 position as a marker inside a 50-metre circle after removing the previous
     * pair. Unless prevent is set, it then animates the camera to centre on the point at two
     * levels below the maximum zoom.
     */
    private void addMarker(LatLng latLng, boolean prevent) {
        MyLatLng gpsLatLngTemp = new MyLatLng(latLng);
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .fillColor(ContextCompat.getColor(mContext, R.color.blue_335596FF))
                .radius(50);
        if (overlay != null) {
            overlay.remove();
        }
        if (myMarker != null) {
            myMarker.remove();
        }
        overlay = mBaiduMap.getBaiduMap().addOverlay(circleOptions);
        myMarker = mBaiduMap.addResourceToMarker(gpsLatLngTemp, R.drawable.img_mysite);
        if (!prevent) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, mBaiduMap.getMaxZoomLevel() - 2);
            mBaiduMap.getBaiduMap().animateMapStatus(update);
        }
    }

    /**
     * One listener serves the zoom, road and layer controls, dispatching on the view id. A zoom
     * button at its limit shows a toast instead of zooming. The two checkable controls toggle
     * first and then apply their new checked state.
     */
    private View.OnClickListener onClickListener = (View view) -> {
        switch (view.getId()) {
            case R.id.ibtn_location_zoom_in: {
                if (mBaiduMap.getZoom() == mBaiduMap.getMaxZoomLevel()) {
                    ToastUtil.showShort(getResources().getString(R.string.fragment_location_map_large_level));
                } else {
                    mBaiduMap.zoomIn();
                }
                break;
            }
            case R.id.ibtn_location_zoom_out: {
                if (mBaiduMap.getZoom() == mBaiduMap.getMinZoomLevel()) {
                    ToastUtil.showShort(getResources().getString(R.string.fragment_location_map_small_level));
                } else {
                    mBaiduMap.zoomOut();
                }
                break;
            }
            case R.id.ctv_location_road: {
                ctvLocationRoad.toggle();
                if (ctvLocationRoad.isChecked()) {
                    // A checked road control calls openTmc; unchecking it calls closeTmc.
                    mBaiduMap.openTmc();
                } else {
                    mBaiduMap.closeTmc();
                }
                break;
            }
            case R.id.ctv_location_layer: {
                ctvLocationLayer.toggle();
                if (ctvLocationLayer.isChecked()) {
                    //卫星图
                    mBaiduMap.setMapType(2);
                } else {
                    //普通图
                    mBaiduMap.setMapType(1);
                }
                break;
            }
            default:
                break;
        }
    };

    private void requestLocationPermission() {
        // requestEachCombined emits one Permission for both location permissions. It is granted
        // only if both are granted, and the rationale flag is set if either may still be asked.
        // Otherwise, after a permanent denial, a warning dialog is shown.
        Disposable disposable = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe((Permission permission) -> {
                    if (permission.granted) {
                        checkIfLocationSwitchIsOpen();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showLocationPermissionDialog();
                    } else {
                        WarningDialog.getInstance().showPermissionWarningDialog(mContext, getResources().getString(R.string.dialog_permission_warning_location));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Confirming requests the permissions again, looping back through requestLocationPermission
     * until they are granted, permanently denied or the dialog is cancelled.
     */
    private void showLocationPermissionDialog() {
        PermissionDialog.getInstance().showPermissionDialog(
                mContext,
                getResources().getString(R.string.tips_permission_navigation_location),
                (DialogInterface dialog, int which) -> dialog.cancel(),
                (DialogInterface dialog, int which) -> {
                    requestLocationPermission();
                    dialog.dismiss();
                }
        );
    }

    /**
     * With location services off, the user is offered the system settings, and navigation must be
     * tapped again afterwards. With them on, a loading dialog is shown and the presenter is asked
     * for the phone's position; requestLastPositionSuccess or onDestroy dismisses that dialog.
     */
    private void checkIfLocationSwitchIsOpen() {
        if (!MapUtil.isLocationServiceTurnOn(mContext)) {
            TipsDialog.getInstance().showTipsDialog(mContext,
                    getResources().getString(R.string.dialog_navigation_title),
                    getResources().getString(R.string.tips_permission_tips_open_location),
                    (DialogInterface dialog, int which) -> dialog.cancel(),
                    (DialogInterface dialog, int which) -> {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                    });
        } else {
            LoadingDialog.getInstance().show(mContext, getResources().getString(R.string.dialog_loading_location_current_position));
            mPresenter.locationCurrentPosition();
        }
    }

    /**
     * The dialog cannot be closed by an outside touch, only by its button. Later taps reshow the
     * same instance instead of building another.
     */
    private void showTipsDialog() {
        if (disconnectDialog == null) {
            disconnectDialog = new BaseDialog.Builder(mContext)
                    .setContentView(R.layout.dialog_no_network_tips)
                    .setWidth((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7))
                    .setCanceledOrTouchOutside(false)
                    .setOnClickListener(R.id.tv_dialog_no_network_know, (BaseDialog dialog1, int view1) -> dialog1.dismiss())
                    .show();
        } else {
            disconnectDialog.show();
        }
    }

}

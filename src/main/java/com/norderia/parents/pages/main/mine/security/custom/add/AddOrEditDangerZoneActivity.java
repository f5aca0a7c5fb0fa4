/*
 * Lets the user add a circular danger zone or edit a saved one on a Baidu map. The centre comes
 * from the card's last location when adding, from the saved SecurityBean when editing, from a map
 * tap, or from a place picked in SelectLocationActivity. Each of these goes through moveCenter,
 * the radius slider goes through setRadius, and both paths redraw the one circle overlay. The
 * presenter does the lookups and saves and reports back through the view callbacks. A successful
 * save closes the screen.
 */
package com.norderia.parents.pages.main.mine.security.custom.add;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.SecurityBean;
import com.norderia.parents.pages.main.mine.security.custom.add.select.SelectLocationActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 添加或编辑危险区域：以地图上的圆形表示区域，中心点可点击地图或搜索地点选择，半径由滑杆调整
 */
public class AddOrEditDangerZoneActivity extends BaseActivity<AddOrEditDangerZonePresenter> implements IAddOrEditDangerZoneView {

    /**
     * 选择地点的请求码
     */
    private static final int REQUEST_SELECT_LOCATION = 1;
    /**
     * 半径范围，单位米
     */
    private static final int MIN_RADIUS = 100;
    private static final int MAX_RADIUS = 1000;

    @BindView(R.id.mv_danger_zone_map)
    MapView mvDangerZoneMap;
    @BindView(R.id.et_danger_zone_name)
    AppCompatEditText etDangerZoneName;
    @BindView(R.id.tv_danger_zone_radius)
    AppCompatTextView tvDangerZoneRadius;
    @BindView(R.id.sb_danger_zone_radius)
    AppCompatSeekBar sbDangerZoneRadius;
    @BindView(R.id.tv_danger_zone_address)
    AppCompatTextView tvDangerZoneAddress;
    @BindView(R.id.btn_danger_zone_save)
    AppCompatButton btnDangerZoneSave;

    private BaiduMap mBaiduMap;
    /**
     * Holds the circle now on the map, so drawCircle can remove it before adding the next one and
     * only one circle is shown.
     */
    private Overlay mCircleOverlay;
    private String token;
    private String imei;
    /**
     * true 添加，false 编辑 securityBean
     */
    private boolean isAdd;
    private SecurityBean securityBean;
    /**
     * Zone centre in Baidu coordinates. It stays null until a location is known, and while it is
     * null no circle is drawn and saving is refused.
     */
    private LatLng center;
    /**
     * Radius in metres, which the slider keeps between 100 and 1000. It is sent with the save
     * request.
     */
    private int radius = MIN_RADIUS;

    @Override
    protected AddOrEditDangerZonePresenter createPresenter() {
        return new AddOrEditDangerZonePresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_add_or_edit_danger_zone;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Add mode is the default when the extra is absent.
        isAdd = getIntent().getBooleanExtra("com.norderia.parents.isAdd", true);
        // May be null. The screen then behaves as add mode when loading and saving, even if isAdd
        // is false.
        securityBean = (SecurityBean) getIntent().getSerializableExtra("com.norderia.parents.securityBean");
        mTitleBar.setTitleText(isAdd ? R.string.activity_add_danger_zone_title : R.string.activity_edit_danger_zone_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mBaiduMap = mvDangerZoneMap.getMap();
        // The slider works in offsets from MIN_RADIUS, so its max is 900 and progress p means 100
        // + p metres; for example, progress 900 gives 1000 m.
        sbDangerZoneRadius.setMax(MAX_RADIUS - MIN_RADIUS);
        // Token and imei are read from Hawk storage and passed to the location, add and update
        // requests.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The centre stays null until requestStudentLatLngSuccess delivers the card's last
        // position.
        if (isAdd || securityBean == null) {
            // 新区域从学生证当前位置开始
            mPresenter.requestStudentLastLocation(imei, token);
        } else {
            etDangerZoneName.setText(securityBean.getGeozoneName());
            // Progress is the saved radius minus MIN_RADIUS, and the radius must be an integer
            // string; for example, "300" gives progress 200.
            sbDangerZoneRadius.setProgress(Integer.parseInt(securityBean.getRadius()) - MIN_RADIUS);
            tvDangerZoneAddress.setText(securityBean.getAddress());
            // Zooms to the saved scale before centring, so the zone reappears at the zoom it was
            // saved with.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(securityBean.getScale()));
            moveCenter(new LatLng(securityBean.getLat(), securityBean.getLng()));
        }
        // Applies the slider value directly so the label and circle match it in both modes. In add
        // mode center is still null here, so only the label changes.
        setRadius(MIN_RADIUS + sbDangerZoneRadius.getProgress());
    }

    @Override
    protected void setListener() {
        sbDangerZoneRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls also recompute the
                // radius and redraw.
                setRadius(MIN_RADIUS + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap moves the centre at once. The address label changes later, when the
                // presenter turns the point into an address.
                moveCenter(latLng);
                mPresenter.requestParsingLatLngToAddress(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        setOnClick(tvDangerZoneAddress, o -> {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            // Passes the current centre, which may still be null, as the picker's input.
            intent.putExtra(SelectLocationActivity.INPUT_INFO, center);
            startActivityForResult(intent, REQUEST_SELECT_LOCATION);
        });
        setOnClick(btnDangerZoneSave, o -> {
            // The name is trimmed, so a name of only spaces counts as empty and is rejected.
            String name = etDangerZoneName.getText() == null ? "" : etDangerZoneName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort(getString(R.string.activity_danger_zone_name_empty));
            } else if (center == null) {
                ToastUtil.showShort(getString(R.string.activity_danger_zone_location_empty));
            } else if (isAdd || securityBean == null) {
                // Zoom is truncated to int, so 15.8 is saved as 15; the edit path reads it back as
                // the scale.
                mPresenter.requestAddDangerZone(token, imei, name, center, radius, (int) mBaiduMap.getMapStatus().zoom);
            } else {
                // Sends the saved geozoneId so the server updates that zone instead of adding a
                // new one.
                mPresenter.requestUpdateDangerZone(token, imei, securityBean.getGeozoneId(), name, center, radius,
                        (int) mBaiduMap.getMapStatus().zoom);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled results and missing data. Only a non-null PoiInfo
        // result sets the address and moves the centre.
        if (requestCode == REQUEST_SELECT_LOCATION && resultCode == RESULT_OK && data != null) {
            PoiInfo poiInfo = data.getParcelableExtra(SelectLocationActivity.RESULT_INFO);
            if (poiInfo != null) {
                tvDangerZoneAddress.setText(poiInfo.address);
                moveCenter(poiInfo.location);
            }
        }
    }

    /**
     * 移动区域中心并重画圆形
     */
    private void moveCenter(LatLng latLng) {
        center = latLng;
        // newLatLng pans the map to the point and leaves the zoom as it is.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        drawCircle();
    }

    private void setRadius(int radius) {
        this.radius = radius;
        // The label shows the radius through a formatted string resource; for example, 300 fills
        // the placeholder with "300".
        tvDangerZoneRadius.setText(getString(R.string.adapter_security_list_radius, String.valueOf(radius)));
        drawCircle();
    }

    private void drawCircle() {
        // Nothing is drawn without a centre, so setRadius calls made before a location is known
        // end here.
        if (center == null) {
            return;
        }
        if (mCircleOverlay != null) {
            mCircleOverlay.remove();
        }
        mCircleOverlay = mBaiduMap.addOverlay(new CircleOptions()
                .center(center)
                .stroke(new Stroke(2, ContextCompat.getColor(this, R.color.blue_5096FF)))
                .fillColor(ContextCompat.getColor(this, R.color.blue_335596FF))
                .radius(radius));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is driven by the activity lifecycle: resume, pause and destroy are forwarded
        // to it here and below.
        mvDangerZoneMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvDangerZoneMap.onPause();
    }

    @Override
    protected void onDestroy() {
        mvDangerZoneMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void requestParsingLatLngToAddressSuccess(String address) {
        // Only the label changes here, because the centre already moved when the map was tapped.
        tvDangerZoneAddress.setText(address);
    }

    @Override
    public void requestParsingLatLngToAddressFailed(String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void requestStudentLatLngSuccess(double lat, double lng, String address) {
        // The card's last position becomes the starting centre, and its address fills the label.
        tvDangerZoneAddress.setText(address);
        moveCenter(new LatLng(lat, lng));
    }

    @Override
    public void requestStudentLatLngFailed(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void requestAddDangerZoneSuccess() {
        ToastUtil.showShort(getString(R.string.activity_danger_zone_save_success));
        // A successful add or update shows a toast and closes the screen. A failure only shows the
        // message and keeps the entered values for another try.
        finish();
    }

    @Override
    public void requestAddDangerZoneFailed(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void requestUpdateDangerZoneSuccess() {
        ToastUtil.showShort(getString(R.string.activity_danger_zone_save_success));
        finish();
    }

    @Override
    public void requestUpdateDangerZoneFailed(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}

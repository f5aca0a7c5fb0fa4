/*
 * Displays one SOS alert: its push time and address in two text fields, and its position on a
 * Baidu map. The alert arrives as a parcelable extra. initView sets up the title bar and map, then
 * addMarker clears the map, centers on the point and draws a shaded circle and a marker. No
 * presenter is used, and the map's resume, pause and destroy follow the activity's.
 */
package com.norderia.parents.pages.main.footsteps;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.baidu.Map;
import com.fennovel.baidu.byo.MyLatLng;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.TopBarType;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.SOSBean;

/**
 * Shows a single SOS alert position from the intent extra "com.norderia.parents.sos", with a 50 m
 * circle and a marker.
 */
public class SosActivity extends BaseActivity {
    @BindView(R.id.mv_sos_map)
    MapView mvSosMap;
    @BindView(R.id.tv_sos_date)
    TextView tvSosDate;
    @BindView(R.id.tv_sos_address)
    TextView tvSosAddress;


    /**
     * The map wrapper is set up in initView and driven by the lifecycle methods below.
     */
    private Map<MapView> mBaiduMap = new Map<>();

    @Override
    protected TopBarType getTopBarType() {
        return TopBarType.TitleBar;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_sos;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, since this screen only displays data taken from the intent.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.main_sos_tv_title_text));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        Intent intent = getIntent();
        // A missing extra leaves the map at its initial view and the text fields unchanged.
        SOSBean bean = intent.getParcelableExtra("com.norderia.parents.sos");

        mBaiduMap.initMap(this,mvSosMap);
        mBaiduMap.hideZoomControls();
        // Tilt gestures are turned off, so the alert is always seen from directly above.
        mBaiduMap.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        if (bean != null) {
            addMarker(bean.getLat(), bean.getLng());
            tvSosDate.setText(bean.getPushTime());
            tvSosAddress.setText(bean.getAddress());
        }
    }

    @Override
    protected void setListener() { }

    @Override
    protected void processLogic(Bundle savedInstanceState) { }

    @Override
    protected void onResume() {
        super.onResume();
        // The map's resume and pause are forwarded so the map follows the activity's foreground
        // state.
        mBaiduMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown.
        mBaiduMap.onDestroy();
    }

    /**
     * 添加标注
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void addMarker(double lat, double lng) {
        //获取经度和纬度
        MyLatLng latLng = new MyLatLng(lat, lng);
        //清空地图
        mBaiduMap.clear();
        //中心
        location(latLng);
        //半径
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(lat, lng))
                .fillColor(ContextCompat.getColor(this, R.color.blue_335596FF))
                .radius(50);
        // The circle goes directly onto the underlying Baidu map, centered on the same point as
        // the marker added next.
        mBaiduMap.getBaiduMap().addOverlay(circleOptions);

        //添加标注
        mBaiduMap.addResourceToMarker(latLng, R.drawable.img_mysite);
    }

    /**
     * 设置中心
     *
     * @param latLng 位置
     */
    private void location(MyLatLng latLng) {
        // With a position, the map centers on it one step below the maximum zoom. Without one, it
        // only zooms to level 10.
        if (latLng == null) {
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(10);
            mBaiduMap.getBaiduMap().animateMapStatus(msUpdate);
        } else {
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng.mLatLng, mBaiduMap.getMaxZoomLevel() - 1);
            mBaiduMap.getBaiduMap().animateMapStatus(msUpdate);
        }
    }
}

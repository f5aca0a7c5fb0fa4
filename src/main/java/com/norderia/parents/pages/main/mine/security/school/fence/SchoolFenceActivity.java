/*
 * Shows one school fence on a map. The fence arrives as a parcelable extra, and initView fills the
 * name and address labels, plus the radius label for circles, before drawing the shape. Circles go
 * through drawableCircle and every other type through drawablePolygon. Each of these removes its
 * previous overlay, adds the new shape, moves the camera and applies the fence's own zoom last.
 * Both methods draw through mBaiduMap, which initView sets, so it must run before either.
 */
package com.norderia.parents.pages.main.mine.security.school.fence;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fennovel.baidu.byo.MyCameraUpdate;
import com.fennovel.baidu.byo.MyLatLng;
import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.FenceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园围栏界面
 */
public class SchoolFenceActivity extends BaseActivity<SchoolFencePresenter> implements ISchoolFenceView {

    /**
     * Map view the fence is drawn on; its pause, resume and destroy events are passed on in the
     * matching activity callbacks.
     */
    @BindView(R.id.mv_school_fence_map)
    MapView mvSchoolFenceMap;
    @BindView(R.id.tv_school_fences_name)
    AppCompatTextView tvSchoolFencesName;
    @BindView(R.id.tv_school_fences_radius)
    AppCompatTextView tvSchoolFencesRadius;
    @BindView(R.id.tv_school_fences_address)
    AppCompatTextView tvSchoolFencesAddress;

    /**
     * 地图控制器
     */
    private BaiduMap mBaiduMap;

    /**
     * 绘制圆形图形覆盖物
     */
    private Overlay mCircleOverlay;
    /**
     * 绘制多边形图形覆盖物
     */
    private Overlay mPolygonOverlay;


    @Override
    protected SchoolFencePresenter createPresenter() {
        return new SchoolFencePresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_school_fences;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_school_fences_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The map view field is still null before binding has run, so the controller is taken from
        // it here and not when the field is declared.
        mBaiduMap = mvSchoolFenceMap.getMap();
        //不显示比例尺
        mvSchoolFenceMap.showScaleControl(false);

        // The caller must put a FenceBean under this exact key. When the extra is absent, the
        // labels keep their layout text and nothing is drawn on the map.
        FenceBean schoolFence = getIntent().getParcelableExtra("com.norderia.parents.schoolFence");
        if (schoolFence != null) {
            // TextUtils.equals accepts a null type, so a fence with no type goes to the polygon
            // branch, just like any value other than "circle".
            if (TextUtils.equals(schoolFence.getType(), "circle")) {
                // The radius string is used twice: it is formatted into the label and parsed as
                // the circle radius. It must be a plain decimal integer such as "500", or parseInt
                // throws NumberFormatException.
                tvSchoolFencesRadius.setText(getString(R.string.adapter_school_fence_radius, schoolFence.getRadius()));
                drawableCircle(schoolFence.getScale(), schoolFence.getLatitude(), schoolFence.getLongitude(),
                        Integer.parseInt(schoolFence.getRadius()));
            } else {
                // For polygons the radius label is left unchanged.
                drawablePolygon(schoolFence.getScale(), schoolFence.getPoint());
            }
            tvSchoolFencesName.setText(schoolFence.getGeozoneName());
            tvSchoolFencesAddress.setText(schoolFence.getAddress());
        }
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    /**
     * Draws one circle of the given radius centred on the given coordinates. The circle from an
     * earlier call is removed first, so at most one circle overlay exists at a time.
     */
    public void drawableCircle(int scale, double latitude, double longitude, int radius) {
        if (null != mCircleOverlay) {
            mCircleOverlay.remove();
        }
        LatLng circleCenter = new LatLng(latitude, longitude);
        CircleOptions options = new CircleOptions()
                .center(circleCenter)
                .stroke(new Stroke(2, ContextCompat.getColor(this, R.color.blue_5096FF)))
                .fillColor(ContextCompat.getColor(this, R.color.blue_335596FF))
                .radius(radius);

        MyCameraUpdate myCameraUpdate = new MyCameraUpdate();
        // Centring update built through the wrapper type; the map is given its mCameraUpdate
        // field.
        myCameraUpdate.newLatLng(new MyLatLng(latitude, longitude));
        mCircleOverlay = mBaiduMap.addOverlay(options);
        mBaiduMap.setMapStatus(myCameraUpdate.mCameraUpdate);
        // Zoom is applied after centring, so the fence's scale sets the final level and the centre
        // stays on the circle.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(scale));
    }

    /**
     * 画多边形
     */
    public void drawablePolygon(int scale, List<FenceBean.PointBean> points) {
        // Every point goes into the outline in order, repeats included. Only points the list does
        // not already contain are passed to the bounds builder. points must be non-null for the
        // loop.
        List<LatLng> pentagonPoints = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (FenceBean.PointBean bean : points) {
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            if (!pentagonPoints.contains(latLng)) {
                builder.include(latLng);
            }
            pentagonPoints.add(latLng);
        }

        // Removing the old polygon first keeps at most one polygon overlay on the map across
        // calls.
        if (null != mPolygonOverlay)
            mPolygonOverlay.remove();
        PolygonOptions polygonOptions = new PolygonOptions()
                .points(pentagonPoints)
                .stroke(new Stroke(2, ContextCompat.getColor(this, R.color.blue_5096FF)))
                .fillColor(ContextCompat.getColor(this, R.color.blue_335596FF));
        mPolygonOverlay = mBaiduMap.addOverlay(polygonOptions);

        // Fitting the bounds centres the camera on the points. The zoomTo that follows then
        // replaces the fitted zoom with the fence's scale and keeps that centre.
        LatLngBounds latLngBounds = builder.build();
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
        mBaiduMap.setMapStatus(update);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(scale));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view needs the activity's pause, resume and destroy events passed on to it.
        mvSchoolFenceMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvSchoolFenceMap.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvSchoolFenceMap.onDestroy();
    }
}

/*
 * Loads one day's track for a device and drives its playback on the map. requestFootstepList signs
 * the parameters and calls the remote API. On a non-empty reply it splits the points into start,
 * end and a middle list. The map helper draws the start and end markers, and the view gets the
 * middle list to size its playback card. As the card moves, onPlay moves the marker and shows the
 * matching point's time, location type and address, while onReplay redraws from the stored start
 * and end. initMarkerToMapHelper must run first, since every later step uses the map and helper it
 * sets up.
 */
package com.norderia.parents.pages.main.footsteps;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.map.MapView;
import com.fennovel.baidu.Map;
import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.FootstepsBean;
import com.norderia.parents.tools.HandlerThreadManager;
import com.norderia.parents.tools.helper.MarkerToMapHelper;
import com.norderia.parents.tools.utils.SecurityUtil;
import com.norderia.parents.view.FootStepsCardView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FootstepsPresenter extends BasePresenter<IFootstepsView> implements FootStepsCardView.IOnFootStepsCardViewClickListener {

    private static final String TAG = "FootstepsPresenter";

    // 地图
    private Map<MapView> textureMapViewMap;
    private FootStepsCardView footStepsCardView;
    private MarkerToMapHelper helper;
    /**
     * Holds the points between start and end. Playback index i (i ≥ 1) reads list.get(i - 1), and
     * index 0 shows start.
     */
    private List<FootstepsBean> list;//中间坐标点
    /**
     * The first and last points of the most recent non-empty reply. onReplay redraws from these,
     * and they keep their old values when a request returns nothing.
     */
    private FootstepsBean start;
    private FootstepsBean end;


    /**
     * Pulls the shared map and card view from the attached view. The card receives the helper's
     * marker-add callbacks.
     */
    public void initMarkerToMapHelper() {
        textureMapViewMap = get().getMapView();
        footStepsCardView = get().getFootstepsCardView();
        helper = new MarkerToMapHelper(textureMapViewMap);
        helper.setOnAddMarkerListener(footStepsCardView);
    }

    /**
     * 获取轨迹列表
     */
    public void requestFootstepList(String token, String imei, String startTime, String endTime) {
        // 参数
        java.util.Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("method", "getPlaybackRecord");
        params.put("token", token);
        params.put("imei", imei);
        // The signature covers the same six values that are then passed positionally below.
        // Changing one set without the other makes the signed and sent values disagree.
        String sign = SecurityUtil.signMD5(params);

        // The request runs off the main thread and results come back on it. The subscription ends
        // with the view's lifecycle.
        ApiManager.getInstance().getReq().requestFootstepsList(
                "1",
                startTime,
                endTime,
                "getPlaybackRecord",
                token,
                imei,
                sign
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<FootstepsBean>>() {
                    @Override
                    public void onNext(List<FootstepsBean> list) {
                        // A null or empty reply is reported as code 0, which the view turns into
                        // its local no-data message.
                        if (list == null || list.size() == 0) {
                            get().requestFootstepListFailed(0, "");
                        } else {
                            showFootstepsList(list);
                        }
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestFootstepListFailed(code, message);
                    }
                });
    }

    private void showFootstepsList(List<FootstepsBean> list) {
        int size = list.size();
        start = list.get(0);
        end = list.get(size - 1);
        // With a single point, start and end are the same object and no middle points remain.
        if (size == 1) {
            //只有一个点
            this.list = new ArrayList<>();
        } else {
            // 删除掉最后一个点和第一个点
            list.remove(size - 1);
            list.remove(0);
            this.list = list;
        }
        // 显示起点和终点
        textureMapViewMap.clear();
        // The helper gets the middle points for playback, while start and end are drawn as fixed
        // markers.
        helper.setFootstepsList(this.list);
        helper.drawStartAndEndMarker(start, end);
        get().requestFootstepListSuccess(this.list);//成功显示轨迹列表


        // 更新日期
        updateCardView(start);
    }

    /**
     * 播放点
     */
    @Override
    public void onPlay(int index, boolean isAdsorbValue) {
        helper.setIndex(index);
        // While the slider is dragged, the helper is queued on the shared handler thread. During
        // normal play the marker is moved right away.
        if (isAdsorbValue) {
            //滑动进度条
            Log.d(TAG, "onDragIndex: " + index);
            HandlerThreadManager.getInstance().sendMessage(helper);
        } else {
            Log.d(TAG, "updateIndex: " + index);
            helper.updateMarker(index);
        }
        if (list != null) {
            // Index 0 shows the start point, and index 3 shows list.get(2). With the card max set
            // to list.size(), the top index reads the last middle point.
            if (index == 0) {
                updateCardView(start);
            } else {
                FootstepsBean bean = list.get(index - 1);
                updateCardView(bean);
            }
        }
    }

    private void updateCardView(FootstepsBean bean) {
        // A null bean clears the card, with -1 as the location type.
        if (bean == null) {
            get().updateCardDate("", -1, "");
        } else {
            String dateTime = "";
            int locationType = 0;
            String address = "";

            if (!TextUtils.isEmpty(bean.getGpsTime())) {
                // 日期
                dateTime = bean.getGpsTime();
            }
            String posType = bean.getPosType();
            // 定位类型(1:GPS | 2:WIFI | 3:基站)
            if (!TextUtils.isEmpty(posType)) {
                // Matching ignores case, so "WIFI" gives 2. Any other non-empty type, or a missing
                // one, stays 0.
                if (posType.equalsIgnoreCase("gps")) {
                    locationType = 1;
                } else if (posType.equalsIgnoreCase("wifi")) {
                    locationType = 2;
                } else if (posType.equalsIgnoreCase("lbs")) {
                    locationType = 3;
                }
            }
            // 地址
            if (!TextUtils.isEmpty(bean.getAddr())) {
                address = bean.getAddr();
            }
            get().updateCardDate(dateTime, locationType, address);
        }
    }

    /**
     * 重新播放
     */
    @Override
    public void onReplay() {
        // Clears all overlays and the helper's playback markers, then redraws only the stored
        // start and end points.
        textureMapViewMap.clear();
        helper.clearMarker();
        helper.drawStartAndEndMarker(start,end);
    }
}

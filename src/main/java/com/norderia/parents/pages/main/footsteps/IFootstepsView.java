package com.norderia.parents.pages.main.footsteps;

import com.baidu.mapapi.map.MapView;
import com.fennovel.baidu.Map;
import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.FootstepsBean;
import com.norderia.parents.view.FootStepsCardView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Contract between FootstepsPresenter and its host screen; all callbacks are invoked on the main
 * thread.
 */
public interface IFootstepsView extends BaseView {

    /**
     * 绑定生命周期
     *
     * @param <T> T
     * @return Transformer
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取地图对象
     *
     * @return map
     */
    Map<MapView> getMapView();

    /**
     * 获取播放view
     *
     * @return 播放view
     */
    FootStepsCardView getFootstepsCardView();

    /**
     * 请求轨迹列表成功
     */
    void requestFootstepListSuccess(List<FootstepsBean> list);

    /**
     * 请求轨迹列表失败或者没有数据
     *
     * @param message message
     */
    void requestFootstepListFailed(int code, String message);


    /**
     * 更新卡片
     *
     * @param time        日期时间
     * @param locateType  定位类型
     * @param addressPath 地址名称
     */
    void updateCardDate(String time, int locateType, String addressPath);

}

package com.norderia.parents.pages.main.mine.alarm;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.AlarmSettingBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Callbacks from AlarmMessageSettingPresenter; all run on the main thread.
 */
public interface IAlarmMessageSettingView extends BaseView {

    /**
     * 绑定生命周期
     *
     * @param <T> 类型
     * @return 生命周期变换器
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 请求获取设置列表成功
     *
     * @param beans 设置列表数据
     */
    void requestSettingListSuccess(List<AlarmSettingBean> beans);

    /**
     * 请求获取设置列表失败
     *
     * @param code 异常码
     * @param msg  信息
     */
    void requestSettingListFailed(int code, String msg);

    /**
     * 请求更新列表状态成功
     *
     * @param position 适配器位置
     * @param status   状态
     */
    void requestUpdateAlarmStatusSuccess(int position, boolean status);

    /**
     * 请求更新列表状态失败
     *
     * @param code     异常码
     * @param msg      信息
     * @param position 适配器位置
     */
    void requestUpdateAlarmStatusFailed(int code, String msg, int position);

}

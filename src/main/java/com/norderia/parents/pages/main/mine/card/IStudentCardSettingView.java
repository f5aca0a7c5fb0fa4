package com.norderia.parents.pages.main.mine.card;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.StudentCardSettingListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Callbacks from StudentCardSettingPresenter, delivered on the main thread.
 */
public interface IStudentCardSettingView extends BaseView {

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
    void requestSettingListSuccess(List<StudentCardSettingListBean> beans);

    /**
     * 请求获取设置列表失败
     *
     * @param code 异常码
     * @param msg  信息
     */
    void requestSettingListFailed(int code, String msg);
}

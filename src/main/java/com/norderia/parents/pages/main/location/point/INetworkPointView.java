package com.norderia.parents.pages.main.location.point;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.NetworkPointBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * View side of the renewal outlet list screen; the presenter hands it a flattened list already
 * tagged with item types.
 */
public interface INetworkPointView extends BaseView {

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期对象
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 请求网点和展示网点成功
     *
     * @param list 携带数据的集合
     */
    void requestNetworkPointSuccess(List<NetworkPointBean> list);

    /**
     * 请求网点和展示网点失败
     *
     * @param code     错误码
     * @param errorMsg 错误信息
     */
    void requestNetworkPointFailure(int code, String errorMsg);
}

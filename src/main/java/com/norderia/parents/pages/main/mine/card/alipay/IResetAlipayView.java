package com.norderia.parents.pages.main.mine.card.alipay;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * <p>
 * 说    明：支付宝页面VIwe接口
 */
public interface IResetAlipayView extends BaseView {
    /**
     * 绑定生命周期
     *
     * @return 生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 重置支付宝密码成功回调
     */
    void resetSuccess();

    /**
     * 重置支付宝密码失败回调
     * @param code
     * @param message
     */
    void resetFailure(int code, String message);

}

package com.norderia.parents.pages.main.mine.card.family;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * <p>
 * 说    明：家庭号码VIwe接口
 */
public interface IFamilyNumberView extends BaseView {

    /**
     * 绑定生命周期
     *
     * @return 生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取手表当前电话簿列表成功
     *
     * @param mList 当前电话簿列表
     */
    void requestPhoneBookListSuccess(List<PhoneBean> mList, int position);

    /**
     * 获取手表当前电话簿列表失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void requestPhoneBookListFailed(int code, String message);

    /**
     * 获取到手表当前家庭号码列表
     *
     * @param instructionId 指令索引
     * @param mList         手表中的家庭号码列表
     */
    void requestFamilyNumberListSuccess(int instructionId, List<PhoneBean> mList);


    /**
     * 获取手表当前家庭号码失败
     *
     * @param message 错误信息
     */
    void requestFamilyNumberListFailed(int code, String message);

    /**
     * 更新手表家庭号码设置成功
     */
    void requestUpdateSosNumberSuccess();

    /**
     * 更新手表家庭号码设置失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void requestUpdateSosNumberFailed(int code, String message);
}

/*
 * Callbacks the SOS settings presenter uses to deliver query, phone-book and update results, each
 * in a success and a failure form, plus a lifecycle transformer that ties requests to the view.
 */
package com.norderia.parents.pages.main.mine.card.sos;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.InstructionBean;
import com.norderia.parents.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * @function Sos设置视图
 *
 */
public interface ISosSettingView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestSOSNumberListSuccess(int instructionId,List<InstructionBean.ParamListBean> sosNumberList);

    void requestSOSNumberListFailed(int code, String message);

    /**
     * position is the list row that asked for the phone book, passed back unchanged.
     */
    void requestPhoneBookListSuccess( List<PhoneBean> phoneNumber,int position);

    void requestPhoneBookListFailed(int code, String message);

    void requestUpdateSosNumberSuccess();

    void requestUpdateSosNumberFailed(int code, String message);
}

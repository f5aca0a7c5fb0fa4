/*
 * Callbacks the feedback presenter uses on its view: a lifecycle transformer for binding requests,
 * and the success or failure of a submission.
 */
package com.norderia.parents.pages.main.mine.setting.feedback;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IFeedbackView extends BaseView {
    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 提交成功
     */
    void uploadSubmitSuccess();

    /**
     * 提交失败
     */
    void uploadSubmitFailed(int errorCode, String msg);
}

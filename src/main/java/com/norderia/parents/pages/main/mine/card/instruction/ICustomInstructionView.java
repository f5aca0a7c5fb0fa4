/*
 * Callbacks the custom instruction presenter needs: a lifecycle transformer for its request, plus
 * success and failure notices.
 */
package com.norderia.parents.pages.main.mine.card.instruction;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ICustomInstructionView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestSendInstructionSuccess();

    void requestSendInstructionFailed(int code, String message);
}

/*
 * Declares the callbacks AddMemberPresenter uses to report results to the add-member screen, plus
 * the lifecycle transformer it applies to each request.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IAddMemberView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestInviteMembersSuccess();

    void requestInviteMembersFailed(int errorCode, String errorMsg);

    /**
     * Receives the phone exactly as it was sent for verification.
     */
    void verificationSuccess(String phone);

    void verificationFailure(int errorCode, String errorMsg);

    void requestPhoneBookListSuccess(List<PhoneBean> phoneBookList);

    void requestPhoneBookListFailed(int errorCode, String errorMsg);
}

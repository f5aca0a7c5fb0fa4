/*
 * Callbacks the member-management presenter calls on the main thread with member-list and delete
 * results. It also supplies the lifecycle transformer the presenter composes into each request.
 */
package com.norderia.parents.pages.main.mine.administrator.management;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.MemberBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IMemberManagementView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestMemberListSuccess(List<MemberBean> memberBeans);

    void requestMemberListFailed(int errorCode, String errorMsg);

    void requestDeleteMemberSuccess();

    void requestDeleteMemberFailed(int errorCode, String errorMsg);
}

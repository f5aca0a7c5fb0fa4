/*
 * Defines the callbacks that BoundMemberPresenter uses to hand results back to the screen. It
 * covers one success/failure pair for each request, plus the lifecycle transformer the presenter
 * composes into its Rx chains.
 */
package com.norderia.parents.pages.main.mine.administrator;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.MemberBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IBoundMemberView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestIsAdminAndApplyNumSuccess(AdminBean adminBean);

    void requestIsAdminAndApplyNumFailed(int code, String error);

    void requestMemberListSuccess(List<MemberBean> list);

    void requestMemberListFailed(int code, String error);
}

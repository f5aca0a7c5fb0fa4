/*
 * View contract for the security-guard screen, exposing lifecycle binding for presenter streams.
 */
package com.norderia.parents.pages.main.mine.security;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ISecurityGuardView extends BaseView{
    <T> LifecycleTransformer<T> bindLifecycle();
}

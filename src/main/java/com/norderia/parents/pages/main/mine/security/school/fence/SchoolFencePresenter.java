/*
 * Presenter for the school fence view, with no behaviour of its own.
 */
package com.norderia.parents.pages.main.mine.security.school.fence;

import com.fennovel.common.base.BasePresenter;

public class SchoolFencePresenter extends BasePresenter<ISchoolFenceView> {

}

/*
 * Marker view contract for the school fence screen; it adds nothing to BaseView.
 */
package com.norderia.parents.pages.main.mine.security.school.fence;

import com.fennovel.common.base.BaseView;

public interface ISchoolFenceView extends BaseView {

}

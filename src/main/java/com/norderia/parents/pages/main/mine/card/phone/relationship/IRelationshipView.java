/*
 * Empty view contract for the relationship picker, adding nothing to BaseView.
 */
package com.norderia.parents.pages.main.mine.card.phone.relationship;

import com.fennovel.common.base.BaseView;

public interface IRelationshipView extends BaseView {
}

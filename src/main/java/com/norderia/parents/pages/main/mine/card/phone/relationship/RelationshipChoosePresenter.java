/*
 * Presenter for the relationship picker; adds no behaviour to BasePresenter.
 */
package com.norderia.parents.pages.main.mine.card.phone.relationship;

import com.fennovel.common.base.BasePresenter;

public class RelationshipChoosePresenter extends BasePresenter<IRelationshipView>{
}

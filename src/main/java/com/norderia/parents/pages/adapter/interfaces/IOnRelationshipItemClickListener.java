package com.norderia.parents.pages.adapter.interfaces;

import com.norderia.parents.pages.entity.RelationshipBean;

/**
 * RecyclerView适配器关系列表的监听接口
 *
 */
public interface IOnRelationshipItemClickListener extends IOnItemClickListener<RelationshipBean> {
}

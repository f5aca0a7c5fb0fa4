package com.norderia.parents.pages.adapter.interfaces;

/**
 * RecyclerView适配器的监听接口
 *
 */
public interface IOnItemClickListener<T> {

    /**
     * RecyclerView适配器的点击监听
     *
     * @param position 下标
     * @param t        实体
     */
    void onItemClick(int position, T t);
}

/*
 * Holds the currently selected region as one process-wide LiveData. It is created lazily with
 * double-checked locking on a volatile field, so every caller shares one value and one set of
 * observers.
 */
package com.norderia.parents.tools.livedata;

import androidx.lifecycle.MutableLiveData;

import com.norderia.parents.pages.entity.RegionBean;

/**
 * 当前选择的地区，选择地区页面设置，登录页面观察
 */
public class RegionLiveData extends MutableLiveData<RegionBean> {

    private static volatile RegionLiveData instance;

    private RegionLiveData() {

    }

    public static RegionLiveData getInstance() {
        if (instance == null) {
            synchronized (RegionLiveData.class) {
                if (instance == null) {
                    instance = new RegionLiveData();
                }
            }
        }
        return instance;
    }
}

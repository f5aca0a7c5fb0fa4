/*
 * Builds per-position section titles for sticky headers over a list of temperature records. Each
 * record's creation time is cut to its yyyy-MM-dd date and, when a Context is set, swapped for the
 * today, yesterday or day-before-yesterday label. The title is stored under the record's list
 * index, and getTitle reads it back.
 */
package com.norderia.parents.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.norderia.parents.R;
import com.norderia.parents.pages.entity.TemperatureBean;
import com.norderia.parents.tools.utils.DateUtil;

import java.util.List;

/**
 * 体温粘性头部标签帮助类
 *
 */
public class TemperatureStickySectionHelper {

    /**
     * 标题集合
     */
    private SparseArray<String> title = new SparseArray<>();

    /**
     * Null when built from a list, so every title then stays a plain date.
     */
    private Context mContext;

    /**
     * Builds no titles; setList must be called before getTitle returns anything but an empty
     * string.
     */
    public TemperatureStickySectionHelper(Context mContext) {
        this.mContext = mContext;
    }

    public TemperatureStickySectionHelper(@NonNull List<TemperatureBean> list) {
        init(list);
    }

    /**
     * Clearing first keeps titles from a longer earlier list from surviving past the new list's
     * end.
     */
    public void setList(@NonNull List<TemperatureBean> list) {
        title.clear();
        init(list);
    }

    private void init(@NonNull List<TemperatureBean> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String dateStr = DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", list.get(i).getCreationDate());
            if (mContext == null) {
                // Without a context the labels cannot be resolved, so the yyyy-MM-dd form is kept.
            } else if (TextUtils.equals(dateStr, DateUtil.getCurrentDate("yyyy-MM-dd"))) {
                dateStr = mContext.getResources().getString(R.string.today);
            } else if (TextUtils.equals(dateStr, DateUtil.getWhichDateByDay("yyyy-MM-dd", -1))) {
                dateStr = mContext.getResources().getString(R.string.yesterday);
            } else if (TextUtils.equals(dateStr, DateUtil.getWhichDateByDay("yyyy-MM-dd", -2))) {
                dateStr = mContext.getResources().getString(R.string.the_day_before_yesterday);
            }
            // The key is the record's position, so records sharing a day each hold the same title.
            title.put(i, dateStr);
        }
    }

    public String getTitle(int index) {
        if (index < 0 || index > title.size()) return "";
        // A missing key yields null from SparseArray, which is returned as an empty string.
        return TextUtils.isEmpty(title.get(index)) ? "" : title.get(index);
    }
}

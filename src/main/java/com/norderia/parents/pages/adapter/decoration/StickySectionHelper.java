package com.norderia.parents.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.norderia.parents.R;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.tools.utils.DateUtil;

import java.util.List;

/**
 * 悬停分组效果的用于 Item 分组的字符串
 **/
public class StickySectionHelper {
    // 键是索引，值是标题
    private SparseArray<String> title = new SparseArray<>();
    private Context mContext;

    /**
     * 悬停分组效果的用于 Item 分组的字符串
     **/
    public StickySectionHelper(Context context) {
        // Only this constructor sets the context, so the list constructor keeps plain dates
        // instead of the today, yesterday and day-before labels.
        this.mContext = context;
    }

    /**
     * 悬停分组效果的用于 Item 分组的字符串
     **/
    public StickySectionHelper(@NonNull List<AlarmBean> items) {
        init(items);
    }

    /**
     * 悬停分组效果的用于 Item 分组的字符串
     * 替换内容字符串
     **/
    public void setList(@NonNull List<AlarmBean> items) {
        // 清空内容列表
        title.clear();
        // 替换内容
        init(items);
    }

    /**
     * 悬停分组效果的用于 Item 分组的字符串
     **/
    private void init(@NonNull List<AlarmBean> items) {
        String date;
        for (int i = 0; i < items.size(); i++) {
            // 将推送时间转换为 yyyy-MM-dd 格式的日期
            date = DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", items.get(i).getPushTime());

            // 对日期字符串为今天，昨天或前天的情况进行处理
            if (mContext == null) {
                // 没有 Context 时保留日期字符串
            } else if (TextUtils.equals(date, DateUtil.getCurrentDate("yyyy-MM-dd"))) {
                // 输出今天
                date = mContext.getResources().getString(R.string.today);
            } else if (TextUtils.equals(date, DateUtil.getWhichDateByDay("yyyy-MM-dd", -1))) {
                // 输出昨天
                date = mContext.getResources().getString(R.string.yesterday);
            } else if (TextUtils.equals(date, DateUtil.getWhichDateByDay("yyyy-MM-dd", -2))) {
                // 输出前天
                date = mContext.getResources().getString(R.string.the_day_before_yesterday);
            }

            // Titles are keyed by list index, so the helper must be refreshed with setList
            // whenever the adapter list changes.
            title.put(i, date);
        }
    }

    /**
     * (用于悬停分组的回调接口实现)
     * 根据索引位置重提取 Item 分组字符串
     * @param position : 当前 Item 的索引位置
     * @return 悬停分组的用于 Item 分组的字符串
     **/
    public String getTitle(int position) {
        // A position equal to the size passes this check, but get then returns null and the method
        // yields an empty string.
        if (position < 0 || position > title.size()) return "";
        return TextUtils.isEmpty(title.get(position)) ? "" : title.get(position);
    }
}

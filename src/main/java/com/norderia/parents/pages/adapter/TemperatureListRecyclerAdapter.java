/*
 * Binds each TemperatureBean to a row showing its time, its content and a reading made of the
 * temperature, a "℃" sign and the status explanation. The reading is colored red when the status
 * is "fever" and gray otherwise.
 */
package com.norderia.parents.pages.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.TemperatureBean;

/**
 * 温度列表页面的列表适配器
 **/
public class TemperatureListRecyclerAdapter extends BaseQuickAdapter<TemperatureBean, BaseViewHolder> {

    /**
     * 温度列表页面的列表适配器
     **/
    public TemperatureListRecyclerAdapter() {
        super(R.layout.adapter_temperature);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TemperatureBean item) {
        // 更新时间
        helper.setText(R.id.tv_temperature_time, item.getTime());
        // 更新内容
        helper.setText(R.id.tv_temperature_content, item.getContent());
        // 数值内容
        TextView tvTemperature = helper.getView(R.id.tv_temperature_temperature);
        // The three parts are joined with no separator; a temperature of 37.5 with an empty
        // explanation reads "37.5℃".
        tvTemperature.setText(item.getTemperature() + "℃" + item.getStatusExplain());

        // The color is set in both branches so a recycled view never keeps red from an earlier
        // row. The comparison is case-sensitive, so "Fever" gets gray.
        if (item.getStatus().equals("fever")) {
            tvTemperature.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FF6464));
        } else {
            tvTemperature.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_888C9A));
        }
    }
}

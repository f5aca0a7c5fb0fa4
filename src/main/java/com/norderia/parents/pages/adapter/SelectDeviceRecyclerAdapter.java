/*
 * Shows devices as a multi-select list: a tap on a row toggles its device in mSelectList, flips
 * the check mark on that row at once and reports the change. mSelectList is the only selection
 * state. convert reads it on every bind, and the click handlers are the only code that writes to
 * it.
 */
package com.norderia.parents.pages.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnSelectDeviceItemClickListener;
import com.norderia.parents.pages.entity.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    /**
     * Membership checks and removal go through List.contains and List.remove, so they depend on
     * DeviceBean's equals.
     */
    private List<DeviceBean> mSelectList = new ArrayList<>();
    private IOnSelectDeviceItemClickListener onSelectDeviceItemClickListener;

    public SelectDeviceRecyclerAdapter() {
        super(R.layout.adapter_select_device);
    }

    public void setOnSelectDeviceItemClickListener(IOnSelectDeviceItemClickListener onSelectDeviceItemClickListener) {
        this.onSelectDeviceItemClickListener = onSelectDeviceItemClickListener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final DeviceBean item) {
        holder.setText(R.id.tv_select_device_name, item.getBabyname());
        holder.setText(R.id.tv_select_device_imei, item.getImei());
        // Binding sets the check mark from mSelectList, so a recycled row shows the state of the
        // device it now shows.
        setItemCheck(holder, mSelectList.contains(item));
        // The lambda captures this holder and item, and setOnItemClick updates this row's check
        // mark directly instead of rebinding it.
        holder.itemView.setOnClickListener(v -> setOnItemClick(holder, item));
    }

    /**
     * 设置是否选中
     */
    private void setItemCheck(final BaseViewHolder holder, boolean isCheck) {
        if (isCheck) {
            holder.setVisible(R.id.iv_select_device_check, true);
        } else {
            holder.setVisible(R.id.iv_select_device_check, false);
        }

    }

    /**
     * 点击事件
     */
    private void setOnItemClick(final BaseViewHolder holder, DeviceBean item) {
        if (mSelectList.contains(item)) {
            setItemCheck(holder, false);
            onUncheck(item);
        } else {
            setItemCheck(holder, true);
            onCheck(item);
        }
    }

    /**
     * The listener gets the count after the change: with two devices already selected, checking a
     * third reports true and 3.
     */
    private void onCheck(DeviceBean item) {
        mSelectList.add(item);
        if (onSelectDeviceItemClickListener != null) {
            onSelectDeviceItemClickListener.onItemChoose(item, true, mSelectList.size());
        }
    }

    /**
     * Unchecking reports false and the count after removal, so unchecking the only selected device
     * reports 0.
     */
    private void onUncheck(DeviceBean item) {
        mSelectList.remove(item);
        if (onSelectDeviceItemClickListener != null) {
            onSelectDeviceItemClickListener.onItemChoose(item, false, mSelectList.size());
        }
    }
}

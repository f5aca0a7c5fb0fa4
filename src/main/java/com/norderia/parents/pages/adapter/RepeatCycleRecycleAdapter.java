/*
 * Shows repeat days as checkboxes bound to RepeatBean entries and writes checkbox changes back
 * into each bean. An entry marked enabled accepts any change. Otherwise only an entry that is
 * already selected may change, and any other entry is forced back to unchecked while a limit
 * message is shown.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.RepeatBean;
import com.norderia.parents.tools.utils.ToastUtil;

/**
 * Repeat Cycle列表适配器
 *
 * @package : com.norderia.parents.pages.adapter
 */
public class RepeatCycleRecycleAdapter extends BaseQuickAdapter<RepeatBean, BaseViewHolder> {
    private Context mContext;

    public RepeatCycleRecycleAdapter(Context context) {
        super(R.layout.adapter_repeat_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RepeatBean item) {
        AppCompatCheckBox cbxItem = holder.getView(R.id.cbx_repeat_item_day);
        cbxItem.setText(item.getDay());
        cbxItem.setOnCheckedChangeListener(null);
        cbxItem.setChecked(item.isChecked());
        // The previous listener is cleared and the new one set after setChecked, so binding the stored state does not fire it.
        cbxItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Enabled entries store the new state as it is, whether checked or unchecked.
            if (item.isEnable()) {
                item.setChecked(isChecked);
            } else {
                if (!item.isSelect()) {
                    // Reverting the box leaves the bean's stored checked state unchanged.
                    cbxItem.setChecked(false);
                    ToastUtil.showShort(mContext.getResources().getString(R.string.adapter_repeat_max_limit));
                } else {
                    // An entry that is already selected can still be toggled while the entry is
                    // not enabled.
                    item.setChecked(isChecked);
                }
            }
        });
    }
}

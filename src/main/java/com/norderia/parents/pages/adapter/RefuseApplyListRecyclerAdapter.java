/*
 * Lists refused device-binding requests. Each row shows the creation date and a message formatted
 * from the device IMEI and a partly masked phone number, plus cancel and retry buttons. Both
 * buttons report the row's current position and its RefuseBean to one optional listener.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnRefuseApplyItemClickListener;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.utils.RegexUtil;

/**
 * 查看设备绑定驳回被拒消息列表适配器
 * @package : com.norderia.parents.pages.adapter
 */
public class RefuseApplyListRecyclerAdapter extends BaseQuickAdapter<RefuseBean, BaseViewHolder> {
    private IOnRefuseApplyItemClickListener onRefuseApplyItemClickListener;

    public RefuseApplyListRecyclerAdapter() {
        super(R.layout.adapter_refuse_apply);
    }
    
    public void setOnRefuseApplyItemClickListener(IOnRefuseApplyItemClickListener onRefuseApplyItemClickListener) {
        this.onRefuseApplyItemClickListener = onRefuseApplyItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefuseBean item) {
        TextView tvRefuse = helper.getView(R.id.tv_refuse_apply_text);
        String isdn = item.getPhone();
        // Only numbers that pass RegexUtil.isValidPhone are masked, and any other value appears
        // unchanged. The pattern keeps the first three and last four digits of an eleven-digit run
        // and hides the middle four: 12345678901 becomes 123****8901.
        if (RegexUtil.isValidPhone(isdn)) {
            isdn = isdn.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        // The string resource takes the IMEI first and the masked number second. It is resolved
        // through the application instance, so no context is needed from the caller.
        String text = MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.adapter_refuse_apply_tv_text_text, item.getImei(), isdn);
        helper.setText(R.id.tv_refuse_apply_time, item.getCreationDate());
        tvRefuse.setText(text);
        helper.getView(R.id.tv_refuse_apply_cancel).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onRefuseApplyItemClickListener != null) {
                    // The entry is captured when the row is bound, while the position is read at
                    // click time.
                    onRefuseApplyItemClickListener.onCancelClick(helper.getAdapterPosition(), item);
                }
            }
        });

        helper.getView(R.id.tv_refuse_apply_retry).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onRefuseApplyItemClickListener != null) {
                    // Retry reports the same position and entry as cancel, so the listener tells
                    // the two actions apart only by which callback it receives.
                    onRefuseApplyItemClickListener.onRetryClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}

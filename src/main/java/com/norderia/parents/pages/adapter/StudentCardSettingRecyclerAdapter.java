/*
 * Binds each StudentCardSettingListBean to one row of the student-card settings list. convert
 * picks the row's label and start icon from the bean's type name. It also attaches a click handler
 * that passes the row's adapter position and bean to the listener set through
 * setOnStudentCardSettingItemClickListener. The handler reads the listener field only at click
 * time, so the listener may be set before or after rows are bound.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnStudentCardSettingItemClickListener;
import com.norderia.parents.pages.entity.StudentCardSettingListBean;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.view.MineItemLayoutView;

/**
 * 学生卡页面_设置页面的列表适配器
 **/
public class StudentCardSettingRecyclerAdapter extends BaseQuickAdapter<StudentCardSettingListBean, BaseViewHolder> {
    /**
     * Stays null until the setter is called; while it is null, taps on rows do nothing.
     */
    private IOnStudentCardSettingItemClickListener onStudentCardSettingItemClickListener;

    /**
     * 学生卡页面_设置页面的列表适配器
     **/
    public StudentCardSettingRecyclerAdapter() {
        super(R.layout.adapter_student_card_setting);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StudentCardSettingListBean item) {
        MineItemLayoutView root = helper.getView(R.id.mlv_student_card_item);
        String typeName = item.getTypeName();
        // Only the five exact type names below change the row. Any other name leaves the row's
        // label and icon untouched, so a recycled row keeps whatever an earlier item set on it.
        switch (typeName) {
            case "白名单":
                root.setLayoutName(R.string.adapter_student_card_setting_address_book);
                root.setIconStart(R.drawable.icon_list_number);
                break;
            case "亲情号码":
                root.setLayoutName(R.string.adapter_student_card_setting_family_number);
                root.setIconStart(R.drawable.icon_list_family);
                break;
            case "SOS号码":
                root.setLayoutName(R.string.adapter_student_card_setting_sos_number);
                root.setIconStart(R.drawable.icon_list_sos);
                break;
            case "自定义":
                root.setLayoutName(R.string.adapter_student_card_setting_custom_instruction);
                root.setIconStart(R.drawable.icon_list_more);
                break;
            case "重置支付宝密码":
                root.setLayoutName(R.string.adapter_student_card_setting_reset);
                root.setIconStart(R.drawable.icon_user_pay);
                break;
            default:
                break;
        }

        // A new click handler is set on every bind and replaces the one left by the row's previous
        // item, so a tap always reports the bean bound last.
        root.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onStudentCardSettingItemClickListener != null) {
                    // The position is read at tap time rather than bind time, so it reflects items
                    // inserted or removed after this row was bound.
                    onStudentCardSettingItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnStudentCardSettingItemClickListener(IOnStudentCardSettingItemClickListener onStudentCardSettingItemClickListener) {
        this.onStudentCardSettingItemClickListener = onStudentCardSettingItemClickListener;
    }
}

/*
 * Edits a list of SOS phone numbers: each row is titled by its one-based position and holds an
 * EditText whose edits are written back into its ParamListBean as trimmed text. The phone book
 * icon reports the row's position to the listener. The caller later passes the chosen value back
 * through setText with that same position, which stores it and rebinds the row.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.InstructionBean;
import com.norderia.parents.tools.NonFastClickListener;

public class SosSettingRecyclerAdapter extends BaseQuickAdapter<InstructionBean.ParamListBean, BaseViewHolder> {
    private IOnPhoneBookClickListener onPhoneBookClickListener;
    private Context mContext;

    public SosSettingRecyclerAdapter(Context context) {
        super(R.layout.adapter_sos_setting);
        mContext = context;
    }

    public void setOnPhoneBookClickListener(IOnPhoneBookClickListener onPhoneBookClickListener) {
        this.onPhoneBookClickListener = onPhoneBookClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InstructionBean.ParamListBean item) {
        // A null value is shown as an empty field.
        String phone = TextUtils.isEmpty(item.getParamVals()) ? "" : item.getParamVals();
        // The title uses the position plus one, so the first row, at position 0, gets the number
        // 1.
        helper.setText(R.id.tv_sos_setting_name, mContext.getResources().getString(R.string.adapter_sos_setting_title, helper.getAdapterPosition() + 1));
        //创建文本监听事件，自动更新列表数据
        final TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims on every edit, so spaces typed at either end are never kept in the item.
                item.setParamVals(s.toString().trim());
            }
        };
        AppCompatEditText edtSosSettingPhone = helper.getView(R.id.edt_sos_setting_phone);
        //将上一个Text设置的事件移除，防止事件冲突
        if (edtSosSettingPhone.getTag() != null && edtSosSettingPhone.getTag() instanceof TextWatcher) {
            // If the old watcher stayed attached, setText below on a recycled EditText would fire
            // the watcher of the row's previous item and overwrite that item's value with this
            // row's number.
            edtSosSettingPhone.removeTextChangedListener((TextWatcher) edtSosSettingPhone.getTag());
        }
        edtSosSettingPhone.setText(phone);
        //重设默认光标位置
        edtSosSettingPhone.setSelection(edtSosSettingPhone.length());
        // The new watcher is added only after setText, so filling the field for display does not
        // call afterTextChanged.
        edtSosSettingPhone.addTextChangedListener(mTextWatcher);
        //将事件绑定到控件的tag
        edtSosSettingPhone.setTag(mTextWatcher);
        helper.getView(R.id.iv_sos_setting_book).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onPhoneBookClickListener != null) {
                    onPhoneBookClickListener.onClick(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Expects adapterPosition to be the value handed out by IOnPhoneBookClickListener.onClick. The
     * value is trimmed before it is stored, and notifyItemChanged rebinds the row so the field
     * shows it.
     */
    public void setText(int adapterPosition, CharSequence displayName) {
        InstructionBean.ParamListBean item = getItem(adapterPosition);
        item.setParamVals(displayName.toString().trim());
        notifyItemChanged(adapterPosition);
    }

    public interface IOnPhoneBookClickListener {
        /**
         * 点击跳转进入电话本
         *
         * @param adapterPosition position
         */
        void onClick(int adapterPosition);
    }
}

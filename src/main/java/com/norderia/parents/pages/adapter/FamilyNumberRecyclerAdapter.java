/*
 * Edits a list of family phone entries in place. Each row has a name field and a phone field whose
 * text watchers write trimmed input straight into the bound PhoneBean, a title numbered from 1,
 * and a button that reports the row's position to an optional listener. Each watcher is stored in
 * its field's tag, so the next bind of a recycled row can detach it before setText and keep it
 * from writing into a different item. setText lets the caller fill a row's bean from outside and
 * then rebinds that row.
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
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.tools.NonFastClickListener;

public class FamilyNumberRecyclerAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {

    /**
     * Set in the constructor and used only to format the row title resource.
     */
    private Context mContext;
    private IOnPhoneBookClickListener onPhoneBookClickListener;

    public void setOnPhoneBookClickListener(IOnPhoneBookClickListener onPhoneBookClickListener) {
        this.onPhoneBookClickListener = onPhoneBookClickListener;
    }

    public FamilyNumberRecyclerAdapter(Context context) {
        super(R.layout.adapter_family_number);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PhoneBean item) {

        // A null or empty name or phone is shown as an empty field.
        String name = "";
        String phone = "";

        if (!TextUtils.isEmpty(item.getName())){
            name = item.getName();
        }
        if (!TextUtils.isEmpty(item.getPhone())){
            phone = item.getPhone();
        }

        // Built fresh on each bind so that it captures this bind's item.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the trimmed text, so leading and trailing spaces never reach the bean
                // even though the field still shows them.
                item.setName(editable.toString().trim());
            }
        };

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setPhone(editable.toString().trim());
            }
        };

        AppCompatEditText edtRelationship = helper.getView(R.id.edt_family_number_relationship);

        //解决EditText显示 外层RecycleView加载item时复用问题
        if (edtRelationship.getTag() != null && edtRelationship.getTag() instanceof  TextWatcher) {
            // Without this, the setText below would fire the old watcher and write this item's
            // name into the item this holder showed before.
            edtRelationship.removeTextChangedListener((TextWatcher) edtRelationship.getTag());
        }
        edtRelationship.setText(name);
        //设置光标位置
        edtRelationship.setSelection(edtRelationship.length());
        // Added only after setText, so filling the field does not write back into the bean; the
        // tag lets the next bind find and remove it.
        edtRelationship.addTextChangedListener(nameWatcher);
        edtRelationship.setTag(nameWatcher);

        // Titles count from 1: adapter position 0 is shown as entry 1.
        helper.setText(R.id.tv_family_number_title, mContext.getResources().getString(R.string.adapter_family_number_title,(helper.getAdapterPosition() + 1)));
        AppCompatEditText edtPhone = helper.getView(R.id.edt_family_number_phone);

        //解决EditText显示 外层RecycleView加载item时复用问题
        if (edtPhone.getTag() != null && edtPhone.getTag() instanceof  TextWatcher) {
            edtPhone.removeTextChangedListener((TextWatcher) edtPhone.getTag());
        }
        edtPhone.setText(phone);
        //设置光标位置
        edtPhone.setSelection(edtPhone.length());
        // Same order as the name field: remove the old watcher, set text, then attach and tag the
        // new one.
        edtPhone.addTextChangedListener(phoneWatcher);
        edtPhone.setTag(phoneWatcher);

        helper.getView(R.id.iv_family_book).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onPhoneBookClickListener!=null){
                    // The position is read at click time and can be NO_POSITION while the row is
                    // being removed.
                    onPhoneBookClickListener.onClick(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Writes both values into the item at position and rebinds that row so the fields show them;
     * convert detaches the old watchers before refilling the fields.
     */
    public void setText(int position,String name,String phone) {
        getItem(position).setName(name);
        getItem(position).setPhone(phone);
        notifyItemChanged(position);
    }

    public interface IOnPhoneBookClickListener{
        /**
         * 导入通讯录按钮回调
         * @param position
         */
        void onClick(int position);
    }
}

/*
 * Binds each MemberBean into a row of R.layout.adapter_member_list through the quick adapter's
 * convert callback, showing the phone, an administrator marker and the name. On every bind, the
 * phone stored under "phone" in Hawk is read and compared with the row's phone, so the row
 * matching it is highlighted.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.MemberBean;

/**
 * description：成员列表适配器
 */
public class MemberListRecyclerAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    private Context mContext;

    public MemberListRecyclerAdapter(Context mContext) {
        super(R.layout.adapter_member_list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        // Read on each bind, so a changed stored phone takes effect on the next rebind; when
        // nothing is stored, the value is null and only a row whose phone is also null matches,
        // since TextUtils.equals treats two nulls as equal.
        String localPhone = Hawk.get("phone");

        TextView tv_member_list_name = helper.getView(R.id.tv_member_list_name);
        helper.setText(R.id.tv_member_list_phone, item.getPhone());

        TextView tv_member_list_administrator = helper.getView(R.id.tv_member_list_administrator);
        // Type "1" marks an administrator, and the isEmpty check keeps a null type away from
        // equals; both branches set visibility because recycled rows keep their previous state.
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")) {
            tv_member_list_administrator.setVisibility(View.VISIBLE);
        } else {
            tv_member_list_administrator.setVisibility(View.GONE);
        }

        // The matching row gets its name formatted through adapter_member_name in blue, and every
        // other row gets the plain name in dark text; the color is set in both branches so a
        // recycled row never stays blue.
        if (TextUtils.equals(item.getPhone(), localPhone)) {
            tv_member_list_name.setText(mContext.getString(R.string.adapter_member_name, item.getMemberName()));
            tv_member_list_name.setTextColor(ContextCompat.getColor(mContext, R.color.blue_5096FF));
        } else {
            tv_member_list_name.setText(item.getMemberName());
            tv_member_list_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_32343C));
        }
    }
}

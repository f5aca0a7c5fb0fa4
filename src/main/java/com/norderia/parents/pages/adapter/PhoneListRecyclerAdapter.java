/*
 * Binds contact entries to rows of the phone list: each row shows a round profile photo, the name
 * and the number, and a tap on the row passes that row's number to one optional callback. The
 * callback is set through setOnCallClickListener, and while it is unset, taps do nothing. Entries
 * without a number show a fallback text and a different dial icon.
 */
package com.norderia.parents.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.PhoneListBean;
import com.norderia.parents.tools.NonFastClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 通讯录列表适配器
 * @package : com.norderia.parents.pages.adapter
 */
public class PhoneListRecyclerAdapter extends BaseQuickAdapter<PhoneListBean, BaseViewHolder> {
    /**
     * Optional. It is read when a click happens, not when the row is bound, so setting it after
     * rows are shown still takes effect.
     */
    private IOnCallClickListener onCallClickListener;

    public PhoneListRecyclerAdapter() {
        super(R.layout.adapter_phone_list);
    }

    public void setOnCallClickListener(IOnCallClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhoneListBean item) {
        CircleImageView civPhotoImg = holder.getView(R.id.civ_phone_list_profile_photo);

        //处理可能出现的空指针异常,避免因为null引发的异常
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_user)
                .error(R.drawable.img_user);
        // A null or empty address loads the default drawable directly instead of parsing an empty
        // Uri. The placeholder and error drawables cover the time spent loading and any failed
        // load.
        String photoAddress = item.getPhotoAddr();
        Glide.with(getContext())
                .asBitmap()
                .apply(options)
                .load(TextUtils.isEmpty(photoAddress) ? R.drawable.img_user : Uri.parse(photoAddress))
                .into(civPhotoImg);
        holder.setText(R.id.tv_phone_list_name, item.getName());
        // Null and empty numbers both show the fallback text, and the same test on the next line
        // picks the inactive dial icon.
        holder.setText(R.id.tv_phone_list_number, TextUtils.isEmpty(item.getPhone()) ? "未设置号码" : item.getPhone());
        holder.setImageResource(R.id.iv_phone_list_call, TextUtils.isEmpty(item.getPhone()) ? R.drawable.icon_dial_n : R.drawable.icon_dial_2);

        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                // The raw phone value is passed on even when it is null or empty, so the callback
                // has to handle a row that has no number.
                if (onCallClickListener != null) {
                    onCallClickListener.onCall(item.getPhone());
                }

            }
        });
    }

    public interface IOnCallClickListener {
        void onCall(String number);
    }
}

/*
 * Lists the user's devices with avatar, baby name and IMEI, and reports row taps through
 * NonFastClickListener to an optional listener set after construction. The listener receives the
 * row's adapter position at tap time and the item bound to that row.
 */
package com.norderia.parents.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.tools.NonFastClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceListRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private IOnDeviceItemClickListener onDeviceItemClickListener;

    public DeviceListRecyclerAdapter() {
        super(R.layout.adapter_device);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceBean item) {
        CircleImageView civ = helper.getView(R.id.civ_device_profile_picture);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_user)
                        .error(R.drawable.img_user);
        String headimg = item.getHeadimg();
        // A null or empty head image loads the local placeholder instead of parsing a URI; a
        // failed load falls back to the same image through the error option.
        Glide.with(getContext()).asBitmap().apply(requestOptions).load(TextUtils.isEmpty(headimg)?R.drawable.img_user:Uri.parse(headimg)).into(civ);
        helper.setText(R.id.tv_device_name, item.getBabyname());
        helper.setText(R.id.tv_device_imei, "IMEI:\u3000" +  item.getImei());
        // Replaced on every bind and capturing that bind's item, so a recycled row reports the
        // device it shows now.
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onDeviceItemClickListener!=null){
                    onDeviceItemClickListener.onItemClick(helper.getAdapterPosition(),item);
                }
            }
        });
    }

    public void setOnDeviceItemClickListener(IOnDeviceItemClickListener onDeviceItemClickListener) {
        this.onDeviceItemClickListener = onDeviceItemClickListener;
    }
}

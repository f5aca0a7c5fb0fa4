/*
 * Binds each DeviceBean to a row of the device-switching list. Each row gets a circular head
 * image, the baby name, an "IMEI: " line and a check mark shown only on the row whose IMEI equals
 * the one given to setSelectedItem. Taps pass the row position and bean to the listener set via
 * setOnDeviceItemClickListener. setSelectedItem only stores the IMEI, so rows already on screen
 * show the new check state once they are bound again.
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

/**
 * 切换设备列表页面的列表适配器
 **/
public class SwitchDeviceListRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    /**
     * Starts empty. An empty or null value selects no row, even a device whose own IMEI is empty,
     * because the check below requires a non-empty value.
     */
    private String selectItemIMEI;
    private IOnDeviceItemClickListener onDeviceItemClickListener;

    /**
     * 切换设备列表页面的列表适配器
     **/
    public SwitchDeviceListRecyclerAdapter() {
        super(R.layout.adapter_switch_device);
        this.selectItemIMEI = "";
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceBean item) {
        final String imei = item.getImei();

        CircleImageView civ = helper.getView(R.id.civ_switch_device_profile_picture);

        // The same fallback drawable is used as the placeholder during loading and as the image
        // when the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_user)
                .error(R.drawable.img_user);

        String headImg = item.getHeadimg();
        // An empty or null head-image string loads the local drawable directly; any other string
        // is parsed as a Uri. Both branches are cast to Object so the conditional has one type to
        // pass to load.
        Glide.with(getContext())
                .asBitmap()
                .apply(requestOptions)
                .load(TextUtils.isEmpty(headImg) ? (Object) R.drawable.img_user : (Object) Uri.parse(headImg))
                .into(civ);

        // 宝贝名称
        helper.setText(R.id.tv_switch_device_name, item.getBabyname());
        // imei号码
        helper.setText(R.id.tv_switch_device_imei, "IMEI: " + imei);

        // 当点击每个条目时回调
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onDeviceItemClickListener != null) {
                    onDeviceItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });

        // 根据 imei 号码控制勾选事件显隐
        if (!TextUtils.isEmpty(selectItemIMEI) && TextUtils.equals(selectItemIMEI, imei)) {
            helper.setVisible(R.id.iv_switch_device_check, true);
        } else {
            helper.setVisible(R.id.iv_switch_device_check, false);
        }
    }

    public void setSelectedItem(String selectedItemIMEI) {
        this.selectItemIMEI = selectedItemIMEI;
    }

    public void setOnDeviceItemClickListener(IOnDeviceItemClickListener onDeviceItemClickListener) {
        this.onDeviceItemClickListener = onDeviceItemClickListener;
    }
}

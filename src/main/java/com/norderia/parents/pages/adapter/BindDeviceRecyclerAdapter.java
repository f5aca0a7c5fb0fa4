/*
 * Lists devices with avatar, name and IMEI, and lets the user tick devices that are not yet bound,
 * keeping the ticked items in a selection list owned by the adapter. A tap on an unbound row
 * toggles that item's membership and redraws only its check icon, while bound rows are disabled
 * and show a fixed label. setSelectList merges a selection passed in from outside, and
 * getSelectList and getUnBindSize let a caller read the selection and count the rows that can be
 * ticked.
 */
package com.norderia.parents.pages.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.BindDeviceBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceRecyclerAdapter extends BaseQuickAdapter<BindDeviceBean, BaseViewHolder> {

    /**
     * Holds unbound items the user has ticked; lookups go through contains and remove, so matching
     * follows BindDeviceBean's equals.
     */
    private List<BindDeviceBean> mSelectList = new ArrayList<>();

    public BindDeviceRecyclerAdapter() {
        super(R.layout.adapter_bind_device);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, BindDeviceBean item) {
        CircleImageView civ = helper.getView(R.id.civ_bind_device_icon);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_user)
                        .error(R.drawable.img_user);
        String photoAddr = item.getPhotoAddr();
        // A null or empty photo address loads the local placeholder drawable instead of parsing a
        // URI; a failed load falls back to the same image through the error option.
        Glide.with(getContext()).asBitmap().apply(requestOptions).load(TextUtils.isEmpty(photoAddr)?R.drawable.img_user:Uri.parse(photoAddr)).into(civ);
        helper.setText(R.id.tv_bind_device_name, item.getName());
        helper.setText(R.id.tv_bind_device_imei, "IMEI：" + item.getImei());

        AppCompatTextView appCompatTextView = helper.getView(R.id.tv_bind_device_check);
        // Disabling the itemView keeps a click listener left from an earlier unbound bind of this
        // holder from firing on a bound row.
        if (item.isBind()) {
            helper.itemView.setEnabled(false);
            appCompatTextView.setBackgroundResource(R.drawable.adapter_bind_device_check);
            appCompatTextView.setText(getContext().getString(R.string.adapter_bind_device_already_bound));
            appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // Clears the label and background a recycled bound row may still carry, then draws the
            // check icon from the current selection.
            appCompatTextView.setText("");
            appCompatTextView.setBackground(null);
            setItemCheck(helper,mSelectList.contains(item));
            helper.itemView.setEnabled(true);
            // The lambda captures this bind's item, so a tap always toggles the item the row shows
            // now.
            helper.itemView.setOnClickListener(v -> setOnItemClick(helper,item));
        }

    }

    /**
     * Updates the icon on the holder directly and changes the list without notifying the adapter,
     * so no rebind is triggered for the tap.
     */
    private void setOnItemClick(BaseViewHolder helper, BindDeviceBean item) {
        if (mSelectList.contains(item)) {
            setItemCheck(helper, false);
            onUncheck(item);
        } else {
            setItemCheck(helper, true);
            onCheck(item);
        }
    }

    /**
     * Only the end drawable is set; the other three compound drawable slots are set to null.
     */
    private void setItemCheck(BaseViewHolder helper, final boolean check) {
        AppCompatTextView appCompatTextView = helper.getView(R.id.tv_bind_device_check);
        if (check) {
            //把checkbox选中状态换成选中图标
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_selected);
            appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_checkbox_normal);
            appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    private void onCheck(BindDeviceBean item) {
        mSelectList.add(item);
    }

    private void onUncheck(BindDeviceBean item) {
        mSelectList.remove(item);
    }

    /**
     * Adds each item that is in the adapter's data, not already selected and not bound; existing
     * selections stay, and null or empty input returns without a refresh.
     */
    public void setSelectList(List<BindDeviceBean> list){
        if (list!=null&& !list.isEmpty()){
            for (BindDeviceBean bindDeviceBean:list){
                if (getData().contains(bindDeviceBean)&&!mSelectList.contains(bindDeviceBean)){
                    if (!bindDeviceBean.isBind()){
                        mSelectList.add(bindDeviceBean);
                    }
                }
            }
            // Rebinds every row so convert redraws the check icons from the merged list.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so a caller that changes it changes the selection the rows
     * draw from.
     */
    public List<BindDeviceBean> getSelectList() {
        return mSelectList;
    }

    /**
     * Counts rows whose isBind is false, the rows a user can tick; for example 5 devices with 2
     * bound gives 3.
     */
    public int getUnBindSize() {
        int unBindCount = 0;
        for (BindDeviceBean bean : getData()) {
            if (!bean.isBind()) {
                unBindCount ++;
            }
        }

        return unBindCount;
    }
}

/*
 * Shows regions as a single-select list, where the selected row gets an end check icon beside its
 * leading location icon. mPosition holds the selected adapter position, or -1 for none. A tap goes
 * through setOnItemClick, which moves the mark and then reports the tap, and setSelectItem(String)
 * lets a caller preselect a region by its URL. Rows on screen are redrawn directly, while rows off
 * screen are marked for rebinding so that convert draws them from mPosition.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.pages.adapter.interfaces.IOnRegionClickListener;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.tools.NonFastClickListener;

public class SelectRegionListRecyclerAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {
    private IOnRegionClickListener onRegionClickListener;
    /**
     * setOnItemClick only ever sets this to a row position, so here a selection can move but is
     * never cleared.
     */
    private int mPosition = -1;

    public SelectRegionListRecyclerAdapter() {
        super(R.layout.adapter_select_region);
    }

    public void setOnRegionClickListener(IOnRegionClickListener onRegionClickListener) {
        this.onRegionClickListener = onRegionClickListener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final RegionBean regionBean) {
        ((AppCompatTextView) holder.getView(R.id.tv_select_region_item)).setText(regionBean.getAreaName());
        // Redrawing from mPosition on every bind keeps a recycled row from carrying a stale check
        // icon.
        setSelectItem(holder);
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            /**
             * 点击事件，在这里通过接口回调
             * @param v OnClick 点击的View
             */
            @Override
            public void onNonFastClick(View v) {
                // Read at click time so the position reflects the current layout.
                final int position = holder.getAdapterPosition();
                setOnItemClick(position);
                if (onRegionClickListener != null) {
                    onRegionClickListener.onItemClick(position, regionBean);
                }
            }
        });
    }

    private void setSelectItem(BaseViewHolder holder) {
        // The start drawable is always the location icon; only the end drawable changes, showing
        // icon_ok on the selected row and nothing on the others.
        if (holder.getAdapterPosition() == mPosition) {
            ((TextView) holder.getView(R.id.tv_select_region_item)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sign_location, 0, R.drawable.icon_ok, 0);
        } else {
            ((TextView) holder.getView(R.id.tv_select_region_item)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sign_location, 0, 0, 0);
        }
    }

    private void setOnItemClick(int position) {
        // First selection: only the new row needs its check icon, because no old row is marked
        // yet.
        if (mPosition == -1) {
            // The adapter must still be attached to its RecyclerView here, or getRecyclerView()
            // throws.
            BaseViewHolder lastHolder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position);
            mPosition = position;
            // A null holder means the row is not laid out on screen, so notifyItemChanged makes
            // convert draw it when it appears.
            if (lastHolder != null) {
                ((TextView) lastHolder.getView(R.id.tv_select_region_item)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sign_location, 0, R.drawable.icon_ok, 0);
            } else {
                notifyItemChanged(position);
            }
        } else {
            // Tapping the row that is already selected changes nothing. Otherwise the old row
            // loses its check icon, either directly or by rebinding, before mPosition moves to the
            // new row. For example, with row 2 selected, tapping row 5 clears row 2 and then marks
            // row 5.
            if (mPosition != position) {
                BaseViewHolder lastHolder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(mPosition);
                if (lastHolder != null) {
                    ((TextView) lastHolder.getView(R.id.tv_select_region_item)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sign_location, 0, 0, 0);
                } else {
                    notifyItemChanged(mPosition);
                }
                mPosition = position;
                BaseViewHolder nowHolder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position);
                if (nowHolder != null) {
                    ((TextView) nowHolder.getView(R.id.tv_select_region_item)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_sign_location, 0, R.drawable.icon_ok, 0);
                } else {
                    notifyItemChanged(mPosition);
                }
            }
        }
    }

    /**
     * Scans from the top and selects the first region whose URL matches by ApiManager.isSameURL.
     * It uses the same path as a tap but does not call the listener. With no match, the selection
     * is left as it was.
     */
    public void setSelectItem(String areaUrl) {
        for (int i = 0; i < getData().size(); i++) {
            RegionBean item = getItem(i);
            if (ApiManager.isSameURL(item.getAreaUrl(), areaUrl)) {
                setOnItemClick(i);
                break;
            }
        }
    }
}

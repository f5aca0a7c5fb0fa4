/*
 * Shows pending bind applications as rows with a creation time, a message built from the
 * applicant's name and phone, and refuse and agree buttons. Both buttons go through
 * NonFastClickListener and report to one optional listener with the row's adapter position at
 * click time and the item bound to that row. The context from the constructor is used only to
 * format the message resource.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnBindApplicationItemClickListener;
import com.norderia.parents.pages.entity.BindBean;
import com.norderia.parents.tools.NonFastClickListener;

public class BindApplicationListRecyclerAdapter extends BaseQuickAdapter<BindBean, BaseViewHolder> {

    /**
     * Set once in the constructor; convert dereferences it on every bind, so a null context would
     * throw there.
     */
    private Context mContext;

    public void setOnBindApplicationItemClickListener(IOnBindApplicationItemClickListener onBindApplicationItemClickListener) {
        this.onBindApplicationItemClickListener = onBindApplicationItemClickListener;
    }

    private IOnBindApplicationItemClickListener onBindApplicationItemClickListener;

    public BindApplicationListRecyclerAdapter(Context context) {
        super(R.layout.adapter_bind_application);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BindBean item) {

        helper.setText(R.id.tv_bind_application_time,item.getCreationDate());
        // The format resource takes two arguments in this order: applicant name, then phone.
        helper.setText(R.id.tv_bind_application_text,mContext.getResources().getString(R.string.adapter_bind_application_tv_text_text,item.getApplicantName(),item.getPhone()));

        // Listeners are replaced on every bind and capture that bind's item, so a recycled row's
        // buttons report the item it shows now, not an earlier one.
        helper.getView(R.id.tv_bind_application_refuses).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onBindApplicationItemClickListener!=null){
                    // The position is read at click time; it can be NO_POSITION if the row is
                    // being removed.
                    onBindApplicationItemClickListener.onRefusesClick(helper.getAdapterPosition(),item);
                }
            }
        });

        helper.getView(R.id.tv_bind_application_agree).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onBindApplicationItemClickListener!=null){
                    onBindApplicationItemClickListener.onAgreeClick(helper.getAdapterPosition(),item);
                }
            }
        });

    }
}

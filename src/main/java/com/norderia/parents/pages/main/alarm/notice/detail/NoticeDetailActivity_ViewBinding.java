/*
 * Assigns NoticeDetailActivity's seven views, six text views and the photo list, to its fields by
 * looking each one up by id under a root view. unbind clears the same fields again, so each field
 * bound here needs a matching line there.
 */
package com.norderia.parents.pages.main.alarm.notice.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {

    private NoticeDetailActivity target;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        // Without an explicit root, the lookups search the activity window's decor view, which
        // holds the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type; if it is absent, the quoted field
        // name is reported in the failure.
        target.tvNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_time, "field 'tvNoticeDetailTime'", AppCompatTextView.class);
        target.tvNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_title, "field 'tvNoticeDetailTitle'", AppCompatTextView.class);
        target.tvNoticeDetailPublisher = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_publisher, "field 'tvNoticeDetailPublisher'", AppCompatTextView.class);
        target.tvNoticeDetailTeach = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_teach, "field 'tvNoticeDetailTeach'", AppCompatTextView.class);
        target.tvNoticeDetailClass = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_class, "field 'tvNoticeDetailClass'", AppCompatTextView.class);
        target.tvNoticeDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail_content, "field 'tvNoticeDetailContent'", AppCompatTextView.class);
        target.rvNoticeDetailList = Utils.findRequiredViewAsType(source, R.id.rv_notice_detail_list, "field 'rvNoticeDetailList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // Unbinding twice throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvNoticeDetailTime = null;
        target.tvNoticeDetailTitle = null;
        target.tvNoticeDetailPublisher = null;
        target.tvNoticeDetailTeach = null;
        target.tvNoticeDetailClass = null;
        target.tvNoticeDetailContent = null;
        target.rvNoticeDetailList = null;
    }
}

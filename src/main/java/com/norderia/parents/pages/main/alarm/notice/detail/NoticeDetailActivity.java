/*
 * Shows one homework item or notice, fetched by the id in the launching intent, with its text
 * fields and a three-column photo grid. processLogic and onNetReload request the detail behind the
 * loading layout. The presenter answers through requestNoticeDetailSuccess, which fills the views,
 * or through requestNoticeDetailFailure, which shows the error layout. Tapping a photo opens the
 * full-screen preview at that position.
 */
package com.norderia.parents.pages.main.alarm.notice.detail;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.PhotosRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.entity.NoticeBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>NoticeDetailActivity</ul>
 * <ul>通知作业详情</ul>
 *
 */

public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> implements INoticeDetailView, PhotosRecyclerAdapter.OnPhotosClickListener {

    @BindView(R.id.tv_notice_detail_time)
    AppCompatTextView tvNoticeDetailTime;
    @BindView(R.id.tv_notice_detail_title)
    AppCompatTextView tvNoticeDetailTitle;
    @BindView(R.id.tv_notice_detail_publisher)
    AppCompatTextView tvNoticeDetailPublisher;
    @BindView(R.id.tv_notice_detail_teach)
    AppCompatTextView tvNoticeDetailTeach;
    @BindView(R.id.tv_notice_detail_class)
    AppCompatTextView tvNoticeDetailClass;
    @BindView(R.id.tv_notice_detail_content)
    AppCompatTextView tvNoticeDetailContent;
    @BindView(R.id.rv_notice_detail_list)
    RecyclerView rvNoticeDetailList;

    private String token;
    private String noticeId;
    /**
     * Last detail received; initData reads every value from it.
     */
    private NoticeBean bean;
    private PhotosRecyclerAdapter adapter;

    @Override
    protected NoticeDetailPresenter createPresenter() {
        return new NoticeDetailPresenter();
    }

    @Override
    protected boolean isShowSuccess() {
        return false;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        // Only used to choose the title here, so unlike on the list screen it is not kept in a
        // field.
        boolean isHomework;
        Intent intent = getIntent();
        isHomework = intent.getBooleanExtra("com.norderia.parents.isHomework", true);
        // Null when the extra is missing; it is passed unchanged into the request.
        noticeId = intent.getStringExtra("com.norderia.parents.noticeId");
        if (isHomework){
            mTitleBar.setTitleText(R.string.activity_homework_detail_title);
        } else{
            mTitleBar.setTitleText(R.string.activity_notice_detail_title);
        }
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);
        // Lets long content scroll inside its own text view.
        tvNoticeDetailContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        adapter = new PhotosRecyclerAdapter();
        adapter.setOnPhotosClickListener(this);
        // Photos are laid out three per row.
        rvNoticeDetailList.setLayoutManager(new GridLayoutManager(this, 3));
        rvNoticeDetailList.addItemDecoration(new CommonDecoration(this, 5, 5, 5, 5));
        rvNoticeDetailList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        showLayout(LoadingCallback.class);
        mPresenter.requestNoticeDetail(token, noticeId);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestNoticeDetail(token, noticeId);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }



    @Override
    public void requestNoticeDetailSuccess(NoticeBean bean) {
        // Stored before initData, which reads from this field, so the views are filled before the
        // success layout is shown.
        this.bean = bean;
        initData();
        showSuccess();
    }

    @Override
    public void requestNoticeDetailFailure(int code, String msg) {
        // Shows the returned message briefly, then the error layout, whose reload runs onNetReload
        // with the same token and id.
        ToastUtil.showShort(msg);
        showLayout(ErrorCallback.class);
    }

    private void initData(){
        String time = bean.getCreateTime();
        String title = bean.getTitle();
        String teacher = bean.getTeacherName();
        String course = bean.getCourseName();
        String classes = bean.getClassName();
        String content = bean.getContent();
        List<String> photos = bean.getPhotoList();
        tvNoticeDetailTime.setText(time);
        tvNoticeDetailTitle.setText(title);
        // The teacher name is formatted into the publisher string resource rather than set as it
        // is.
        tvNoticeDetailPublisher.setText(getResources().getString(R.string.adapter_notice_publisher,teacher));
        tvNoticeDetailContent.setText(content);
        tvNoticeDetailTeach.setText(course);
        tvNoticeDetailClass.setText(classes);
        adapter.setList(photos);
    }

    @Override
    public void onItemClick(int position,  List<String> photos) {
        Intent intent = new Intent(this, PhotosPreviewActivity.class);
        intent.putExtra("com.norderia.parents.selectPosition", position);
        // Copied into an ArrayList because the intent extra requires that type; this key and the
        // position key match what PhotosPreviewActivity reads.
        intent.putStringArrayListExtra("com.norderia.parents.preview", new ArrayList<>(photos));
        ActivityUtils.startActivity(intent);
    }
}

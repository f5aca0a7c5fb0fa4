/*
 * Shows who is bound to the current device, with a different page depending on whether the
 * logged-in user is an administrator. On each start it asks the presenter for admin status and the
 * number of pending applications, stores the result in AdministratorSingleton, and notifies the
 * admin and badge observers. An admin gets the first ViewSwitcher child, a two-tab pager whose
 * second tab carries the application count. Everyone else gets the second child, a pull-to-refresh
 * member list that is then loaded. The view callbacks from IBoundMemberView switch between
 * loading, error and content layouts, and the badge observer keeps the count current.
 */
package com.norderia.parents.pages.main.mine.administrator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.BoundMemberPagerAdapter;
import com.norderia.parents.pages.adapter.MemberListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.tools.AdministratorSingleton;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.factory.BoundMemberFragmentFactory;
import com.norderia.parents.tools.observer.admin.AdminObservable;
import com.norderia.parents.tools.observer.badge.BadgeObservable;
import com.norderia.parents.tools.observer.badge.BadgeObserver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class BoundMemberActivity extends BaseActivity<BoundMemberPresenter> implements IBoundMemberView, BadgeObserver {

    @BindView(R.id.vs_bound_member_switcher)
    ViewSwitcher vsBoundMemberSwitcher;
    @BindView(R.id.tl_bound_member_tab)
    TabLayout tlBoundMemberTab;
    @BindView(R.id.vp_bound_member_layout)
    ViewPager vpBoundMemberLayout;
    @BindView(R.id.tv_bound_member_tips)
    TextView tvBoundMemberTips;
    @BindView(R.id.srl_bound_member_refresh)
    SmartRefreshLayout srlBoundMemberRefresh;
    @BindView(R.id.rv_bound_member_list)
    RecyclerView rvBoundMemberList;

    /**
     * Read once from Hawk in initView and reused by every request below; a key that was never
     * stored yields null, which is passed on unchanged.
     */
    private String token;
    private String imei;

    private MemberListRecyclerAdapter adapter;

    private BoundMemberPagerAdapter pagerAdapter;
    /**
     * Pending-application count drawn on tab 1. It is copied from AdministratorSingleton at setup
     * and again in refreshBadge, but only while the admin page is showing.
     */
    private int badgeNumber;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_bound_member;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected BoundMemberPresenter createPresenter() {
        return new BoundMemberPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_bound_member_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        // Registration makes this activity receive refreshBadge calls; it is undone in onDestroy
        // so the observable stops calling a destroyed activity.
        BadgeObservable.getSingleton().register(this);
        badgeNumber = AdministratorSingleton.getSingleton().getNumOfApply();

        String[] titles = new String[]{getResources().getString(R.string.activity_bound_member_management),
                getResources().getString(R.string.activity_bound_member_application)};
        pagerAdapter = new BoundMemberPagerAdapter(getSupportFragmentManager(), titles);
        pagerAdapter.setBadgeNumber(badgeNumber);

        tlBoundMemberTab.setupWithViewPager(vpBoundMemberLayout);
        vpBoundMemberLayout.setAdapter(pagerAdapter);
        tlBoundMemberTab.setTabTextColors(null);

        // The list only supports pull-to-refresh, and each pull re-requests the whole member list
        // through the listener set in setListener.
        srlBoundMemberRefresh.setEnableLoadMore(false);
        srlBoundMemberRefresh.setRefreshHeader(new ClassicsHeader(this));
        BabyInfoBean student = StudentInfoSingleton.getSingleton().getStudent();
        // The tips line is filled only when student info is available; otherwise the layout's own
        // text stays.
        if (student != null){
            tvBoundMemberTips.setText(getResources().getString(
                    R.string.activity_member_list_tips, student.getName(), student.getImei()));
        }

        adapter = new MemberListRecyclerAdapter(this);
        rvBoundMemberList.setAdapter(adapter);
        rvBoundMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvBoundMemberList.addItemDecoration(new CommonDecoration(this, 0, 0, 0, 1, 0));
    }

    @Override
    protected void setListener() {
        tlBoundMemberTab.addOnTabSelectedListener(onTabSelectedListener);
        srlBoundMemberRefresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestMemberList(token, imei);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        // onStart runs every time the screen becomes visible again, so admin status and the
        // application count are re-checked on each return, not only on creation.
        super.onStart();
        showLayout(LoadingCallback.class);
        mPresenter.requestIsAdminAndApplyNum(token, imei);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Child 1 is the member list, so its reload only repeats the list request. Otherwise the
        // admin check runs again, which chooses the page anew.
        if (vsBoundMemberSwitcher.getDisplayedChild() == 1){
            mPresenter.requestMemberList(token, imei);
        } else {
            mPresenter.requestIsAdminAndApplyNum(token, imei);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fragment views the factory holds and drops the badge registration made in
        // initView.
        BoundMemberFragmentFactory.getInstance().destroyFragmentView();
        BadgeObservable.getSingleton().unregister(this);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes its Rx chains with this, so responses arriving after the
        // activity's lifecycle ends no longer reach the callbacks below.
        return bindToLifecycle();
    }

    /**
     * Rewrites a tab's title whenever it gains or loses selection, using the adapter's selected or
     * unselected style. Only position 1, the application tab, shows badgeNumber; for example, with
     * badgeNumber 3, tab 1 is titled with 3 while tab 0 always gets 0.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (position == 1){
                tab.setText(pagerAdapter.getPageTitleSelected(position, badgeNumber));
            } else {
                tab.setText(pagerAdapter.getPageTitleSelected(position, 0));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (position == 1){
                tab.setText(pagerAdapter.getPageTitleUnSelect(position, badgeNumber));
            } else {
                tab.setText(pagerAdapter.getPageTitleUnSelect(position, 0));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void requestIsAdminAndApplyNumSuccess(AdminBean adminBean) {
        // A null result stores nothing and notifies nobody, and it falls through to the non-admin
        // branch below.
        if (adminBean != null){
            AdministratorSingleton.getSingleton().setAdminBean(adminBean);
            AdminObservable.getSingleton().notifyRefreshUI();
            // This activity is one of the registered badge observers. Its refreshBadge therefore
            // runs here, before the switcher is set below, and reads whichever child was showing
            // until now.
            BadgeObservable.getSingleton().notifyObservers();
        }
        // Only the string "1" counts as admin. Any other value, or a null bean, leads to the
        // member list and a request for it, and the loading layout stays until that request
        // answers.
        if (adminBean != null && TextUtils.equals(adminBean.getIsAdmin(), "1")){
            showSuccess();
            vsBoundMemberSwitcher.setDisplayedChild(0);
        } else {
            vsBoundMemberSwitcher.setDisplayedChild(1);
            mPresenter.requestMemberList(token, imei);
        }
    }

    @Override
    public void requestIsAdminAndApplyNumFailed(int code, String error) {
        // After a failed admin check, the error layout covers child 0. A retry then goes through
        // onNetReload's admin-check branch.
        vsBoundMemberSwitcher.setDisplayedChild(0);
        showLayout(ErrorCallback.class);
    }

    @Override
    public void requestMemberListSuccess(List<MemberBean> list) {
        // The refresh header is finished on both success and failure, so a pull never leaves it
        // spinning.
        srlBoundMemberRefresh.finishRefresh();
        adapter.setList(list);
        showSuccess();
    }

    @Override
    public void requestMemberListFailed(int code, String error) {
        srlBoundMemberRefresh.finishRefresh();
        showLayout(ErrorCallback.class);
    }

    @Override
    public void refreshBadge() {
        // Only the admin page has the badged tab. The new count goes to the pager adapter, and the
        // listener uses badgeNumber for tab titles the next time a tab is selected or unselected.
        if (vsBoundMemberSwitcher.getDisplayedChild() == 0){
            badgeNumber = AdministratorSingleton.getSingleton().getNumOfApply();
            pagerAdapter.setBadgeNumber(badgeNumber);
        }
    }
}

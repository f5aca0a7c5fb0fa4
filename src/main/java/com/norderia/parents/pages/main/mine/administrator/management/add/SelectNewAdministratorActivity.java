/*
 * Lets the current administrator pick another family member to take over the administrator role,
 * then asks the server to make the transfer. The member list arrives through the launching intent.
 * processLogic removes the current administrator from it, keeps that id, and hands the rest to the
 * adapter. Tapping a row stores the chosen member. The title bar's right action sends the old and
 * new ids, with the stored token and imei, to the presenter. The presenter's callbacks close the
 * waiting dialog and either finish the page or show the server message.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.CandidateListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnSelectNewAdministratorItemClickListener;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Iterator;
import java.util.List;

/**
 * @description 选择需要成为新管理员的账户
 */
public class SelectNewAdministratorActivity extends BaseActivity<SelectNewAdministratorPresenter> implements ISelectNewAdministratorView, IOnSelectNewAdministratorItemClickListener {

    @BindView(R.id.rv_select_new_administrator_list)
    RecyclerView rvSelectNewAdministratorList;

    /**
     * Session token read from Hawk storage in initView; it is passed unchanged into the transfer
     * request.
     */
    private String token;
    /**
     * Device imei read from Hawk storage alongside the token and sent with the transfer request.
     */
    private String imei;
    /**
     * Members from the intent with the current administrator removed; stays null if the extra was
     * absent.
     */
    private List<MemberBean> list;
    /**
     * 旧管理员的id
     */
    private String oldAdminId;
    /**
     * 新管理员的信息bean
     */
    private MemberBean memberBean;
    private CandidateListRecyclerAdapter adapter;

    @Override
    protected SelectNewAdministratorPresenter createPresenter() {
        return new SelectNewAdministratorPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setPaddingRelative(16, 0, 6, 0);
        mTitleBar.setTitleText(getResources().getString(R.string.activity_select_new_administrator));
        mTitleBar.setLeftText(getResources().getString(R.string.cancel));
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setRightText(getResources().getString(R.string.save));
        mTitleBar.getLeftCtv().setTextColor(ContextCompat.getColor(this, R.color.gray_585A70));
        mTitleBar.getLeftCtv().setCompoundDrawablesRelative(null, null, null, null);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.gray_585A70));

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new CandidateListRecyclerAdapter(rvSelectNewAdministratorList);
        adapter.setOnNewAdministratorItemClick(this);
        rvSelectNewAdministratorList.setLayoutManager(new LinearLayoutManager(this));
        rvSelectNewAdministratorList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //获取传递过来的成员列表数据
        list = getIntent().getParcelableArrayListExtra("com.norderia.parents.memberBeans");
        if (list != null) {
            // An explicit Iterator is used so it.remove() can drop entries during the walk without
            // a ConcurrentModificationException. The loop variable is local and does not touch the
            // selected memberBean field. If several members have type "1", all of them are removed
            // and oldAdminId keeps the last one's id.
            for (Iterator<MemberBean> it = list.iterator(); it.hasNext(); ) {
                MemberBean memberBean = it.next();
                // 去掉当前管理员
                if (TextUtils.equals(memberBean.getType(), "1")) {
                    oldAdminId = memberBean.getId();
                    it.remove();
                }
            }
        }

        // This runs even when list is null, so in that case the adapter receives null.
        adapter.setList(list);
    }

    @Override
    public void onClickRightCtv() {
        // Both ids are required. If the list had no type "1" member, or no row has been tapped
        // yet, nothing is sent and a toast is shown instead.
        if (TextUtils.isEmpty(oldAdminId) || memberBean == null) {
            ToastUtil.showShort(getResources().getString(R.string.activity_new_admin_empty_member));
            return;
        }
        // The dialog stays up until one of the two request callbacks below dismisses it.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_transfer_admin));
        mPresenter.requestTransferAdministrator(token, imei, oldAdminId, memberBean.getId());
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_select_new_administrator;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestTransferAdministratorSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_new_admin_success));
        // Closes the page after a successful transfer without setting any result for the caller.
        finish();
    }

    @Override
    public void requestTransferAdministratorFailed(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onItemClick(int position, MemberBean memberBean) {
        // The adapter gets the tapped position first. The member kept here is the one the save
        // action transfers to, and a later tap replaces it.
        adapter.setClickItemName(position);
        this.memberBean = memberBean;
    }
}

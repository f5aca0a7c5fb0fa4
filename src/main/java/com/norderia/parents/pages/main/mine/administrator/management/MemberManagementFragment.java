/*
 * Lists the members bound to the device and lets the administrator delete one after confirmation.
 * It also allows inviting new members while there are fewer than five, and passing the
 * administrator role to another member. The member list is requested on each visibility, on
 * pull-to-refresh, on network reload and after a successful delete. The last loaded list is kept
 * in a field: every successful load replaces it and a failed load clears it. The transfer button
 * works from that field. All requests share the token and imei read in initView.
 */
package com.norderia.parents.pages.main.mine.administrator.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daimajia.swipe.util.Attributes;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.MemberManagementListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnMemberManagementItemClickListener;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.pages.main.mine.administrator.management.add.AddMemberActivity;
import com.norderia.parents.pages.main.mine.administrator.management.add.SelectNewAdministratorActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class MemberManagementFragment extends BaseFragment<MemberManagementPresenter> implements IMemberManagementView, IOnMemberManagementItemClickListener {

    @BindView(R.id.srl_member_management_refresh)
    SmartRefreshLayout srlMemberManagementRefresh;
    @BindView(R.id.rv_member_management_list)
    RecyclerView rvMemberManagementList;
    @BindView(R.id.btn_member_management_invite_members)
    AppCompatButton btnMemberManagementInviteMembers;
    @BindView(R.id.btn_member_management_transfer_manager)
    AppCompatButton btnMemberManagementTransferManager;

    private Context mContext;

    private MemberManagementListRecyclerAdapter adapter;

    private String token;
    private String imei;

    /**
     * Holds the list from the last successful load. It is null before any load and after a failed
     * one, and it supplies the members handed to the transfer screen.
     */
    private List<MemberBean> list;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.frament_member_management;
    }

    @Override
    protected MemberManagementPresenter createPresenter() {
        return new MemberManagementPresenter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        srlMemberManagementRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        adapter = new MemberManagementListRecyclerAdapter();
        // Single mode of the swipe library lets only one row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        adapter.setOnMemberManagementItemClickListener(this);
        rvMemberManagementList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMemberManagementList.setAdapter(adapter);
        rvMemberManagementList.addItemDecoration(new CommonDecoration(mContext, 0, 0, 0, 1, 0));

        // Read once here and reused for every request, so a later change in storage is only seen
        // once this view is rebuilt.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        srlMemberManagementRefresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestMemberList(token, imei);
        });

        setOnClick(btnMemberManagementInviteMembers, o -> {
            // Opens the add-member screen directly. Whether the button can be pressed is decided
            // by the last successful load.
            ActivityUtils.startActivity(AddMemberActivity.class);
        });

        setOnClick(btnMemberManagementTransferManager, o -> {
            // A single member of type "1" means nobody else can take over, so a toast replaces
            // opening the picker. Nothing happens until a successful load has set list.
            if (list == null) {
                return;
            }
            if (list.size() == 1 && TextUtils.equals(list.get(0).getType(), "1")) {
                ToastUtil.showShort(getResources().getString(R.string.activity_member_management_empty_member));
            } else {
                Intent intent = new Intent(mContext, SelectNewAdministratorActivity.class);
                // A fresh ArrayList is built because the extra needs an ArrayList of Parcelable
                // items, whatever list type the presenter delivered.
                intent.putParcelableArrayListExtra("com.norderia.parents.memberBeans", new ArrayList<>(list));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onVisibleToUser() {
        // Loads on every visibility rather than once, so the list is fetched anew each time the
        // fragment is shown.
        super.onVisibleToUser();
        showLayout(LoadingCallback.class);
        mPresenter.requestMemberList(token, imei);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestMemberList(token, imei);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are shared instances and are dismissed so neither stays up after this view
        // is gone.
        TipsDialog.getInstance().dismiss();
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestMemberListSuccess(List<MemberBean> memberBeans) {
        list = memberBeans;
        srlMemberManagementRefresh.finishRefresh();
        adapter.setData(memberBeans);
        // Invites are allowed only below five members. Four members enable the button, while five
        // or more disable it, and a null list disables it too.
        if (memberBeans != null && memberBeans.size() < 5) {
            btnMemberManagementInviteMembers.setEnabled(true);
        } else {
            btnMemberManagementInviteMembers.setEnabled(false);
        }
        showSuccess();
    }

    @Override
    public void requestMemberListFailed(int errorCode, String errorMsg) {
        // Clearing list makes the transfer button do nothing until the next successful load.
        list = null;
        srlMemberManagementRefresh.finishRefresh();
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void requestDeleteMemberSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_deleted_success));
        // After a delete, the loading layout is shown and the list is fetched again. The removed
        // row disappears and the invite button's state is worked out afresh.
        showLayout(LoadingCallback.class);
        mPresenter.requestMemberList(token, imei);
    }

    @Override
    public void requestDeleteMemberFailed(int errorCode, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void onDeleteItemClick(int position, final MemberBean memberBean) {
        // The negative button only cancels. The positive one shows the waiting dialog, sends the
        // delete for this member, and closes the confirmation, leaving the waiting dialog up until
        // a delete callback dismisses it.
        TipsDialog.getInstance().showTipsDialog(
                mContext,
                getResources().getString(R.string.dialog_tips_title_delete_member),
                getResources().getString(R.string.dialog_tips_delete_member_content),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    WaitingDialog.getInstance().show(mContext, getResources().getString(R.string.dialog_waiting_deleting));
                    // memberBean is captured by the lambda, so the id sent is that of the tapped
                    // row even if the list reloads meanwhile.
                    mPresenter.requestDeleteMember(token, imei, memberBean.getId());
                    dialog.dismiss();
                }
        );
    }
}

/*
 * Lists the saved fence zones and lets the user add, edit or delete them. The token and imei
 * stored in Hawk are read in initView and passed to every presenter request. Results come back
 * through the ISecurityView callbacks, which switch the LoadSir layout between loading, success
 * and error and fill the RecyclerView adapter. Adding a zone and tapping an item open the same
 * editor activity, told apart by extras, and a confirmed delete reloads the whole list on success.
 */
package com.norderia.parents.pages.main.mine.security.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.SecurityListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnSecurityItemClickListener;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.SecurityBean;
import com.norderia.parents.pages.main.mine.security.custom.add.AddOrEditDangerZoneActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.io.Serializable;
import java.util.List;

/**
 * The Class SecurityFragment.
 */
public class SecurityFragment extends BaseFragment<SecurityPresenter> implements ISecurityView, IOnSecurityItemClickListener {

    @BindView(R.id.rv_security_safety_fence)
    RecyclerView rvSecuritySafetyFence;
    @BindView(R.id.ll_security_add_fence)
    LinearLayout llSecurityAddFence;
    @BindView(R.id.iv_security_top_bg)
    ImageView ivSecurityTopBg;

    private String token;
    private String imei;
    private SecurityListRecyclerAdapter adapter;
    /**
     * Saved in onAttach and used for the adapter, layout manager, intents and dialogs.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected SecurityPresenter createPresenter() {
        return new SecurityPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_security;
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtil.adaptationViewBgByViewWidth(getResources(), ivSecurityTopBg, R.drawable.img_safe);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        adapter = new SecurityListRecyclerAdapter(mContext);
        adapter.setOnSecurityItemClickListener(this);
        rvSecuritySafetyFence.setLayoutManager(new LinearLayoutManager(mContext));
        rvSecuritySafetyFence.addItemDecoration(new CommonDecoration(mContext, 16, 0, 16, 8, 16));
        rvSecuritySafetyFence.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        setOnClick(llSecurityAddFence, o -> {
            // Caps the list at 20 zones on the client. With 19 items the editor opens for a new
            // zone; with 20, only a toast appears. The count is whatever the adapter holds from
            // the last load.
            if (adapter.getItemCount() < 20) {
                ActivityUtils.startActivity(AddOrEditDangerZoneActivity.class);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_security_up_to_20));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registered only once, so a repeated processLogic call does not wrap the RecyclerView
        // twice; the error layout's retry calls onNetReload.
        if (null == mBaseLoadService) {
            mBaseLoadService = LoadSir.getDefault().register(rvSecuritySafetyFence, this::onNetReload);
        }
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Fetching here rather than in processLogic reloads the list whenever this callback runs.
        // The loading layout stays until a success or failure callback replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestSecurityList(token, imei);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These dialogs are shared instances, so they are dismissed when the fragment is
        // destroyed.
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestSecurityList(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestSecurityListSuccess(List<SecurityBean> bean) {
        showSuccess();
        // The list is replaced first. For a null or zero-size result, the empty view is set
        // instead of leaving a blank list.
        adapter.setList(bean);
        if (null == bean || bean.size() == 0) {
            adapter.setEmptyView(R.layout.view_security_list_adapter_empty);
        }
    }

    @Override
    public void requestSecurityListFailed(int errCode, String errMessage) {
        // Code 400 is treated as having no zones: the list is emptied, the empty view is set and
        // the success layout is shown. Any other code shows the message and the error layout,
        // whose retry reloads.
        if (errCode == 400) {
            adapter.setList(null);
            adapter.setEmptyView(R.layout.view_security_list_adapter_empty);
            showSuccess();
        } else {
            ToastUtil.showShort(errMessage);
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public void requestDeletedFenceSuccess() {
        // A successful delete reloads the whole list rather than removing the row locally, with
        // the loading layout shown meanwhile.
        showLayout(LoadingCallback.class);
        mPresenter.requestSecurityList(token, imei);
        ToastUtil.showShort(getResources().getString(R.string.activity_security_deleted_success));
    }

    @Override
    public void requestDeletedFenceFailed(int errCode, String errMessage) {
        // On failure the list is left as it is and only the message is shown.
        ToastUtil.showShort(errMessage);
    }

    @Override
    public void onItemClick(int position, SecurityBean item) {
        Intent intent = new Intent(mContext, AddOrEditDangerZoneActivity.class);
        // isAdd false plus the serialized item opens the editor on this zone, whereas the add
        // button starts it with no extras.
        intent.putExtra("com.norderia.parents.isAdd", false);
        intent.putExtra("com.norderia.parents.securityBean", (Serializable) item);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onItemDelete(int position, SecurityBean item) {
        TipsDialog.getInstance().showTipsDialog(mContext, getResources().getString(R.string.dialog_operation_prompt_title), getResources().getString(R.string.dialog_operation_prompt_content),
                (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                    mPresenter.requestDeletedFence(item.getGeozoneId(), token, imei);
                    dialog.dismiss();
                });
    }
}

/*
 * Shows a share switch and a list of school fences, driving both through SchoolGuardPresenter and
 * receiving results through the ISchoolGuardView callbacks. On the first lazy load only the switch
 * status is requested. The fence list is fetched in two places: when a switch change succeeds with
 * the switch on, and on a reload from the error layout. Turning the switch off clears the list and
 * the tip text. Token and imei are read once in initView and reused by every request, and tapping
 * a fence opens SchoolFenceActivity with that fence.
 */
package com.norderia.parents.pages.main.mine.security.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.norderia.parents.pages.adapter.SchoolFenceRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnSchoolFenceItemClickListener;
import com.norderia.parents.pages.entity.FenceBean;
import com.norderia.parents.pages.entity.SharedBean;
import com.norderia.parents.pages.main.mine.security.school.fence.SchoolFenceActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Description : 学校安全系统页面.
 */
public class SchoolGuardFragment extends BaseFragment<SchoolGuardPresenter> implements ISchoolGuardView, IOnSchoolFenceItemClickListener {

    @BindView(R.id.iv_security_guard_top_bg)
    AppCompatImageView ivSecurityGuardTopBg;
    @BindView(R.id.cb_school_guard_switch)
    AppCompatCheckBox cbSchoolGuardSwitch;
    @BindView(R.id.rv_security_guard_list)
    RecyclerView rvSecurityGuardList;
    @BindView(R.id.fl_security_guard_layou)
    FrameLayout flSecurityGuardLayou;
    @BindView(R.id.tv_school_guard_tips)
    AppCompatTextView tvSchoolGuardTips;

    /**
     * Set in onAttach and used to build the adapter, layout manager, decoration and item intents,
     * so those steps need the fragment to be attached first.
     */
    private Context mContext;
    /**
     * Read once from Hawk storage in initView. Every presenter request sends these values, so a
     * later change in storage is not seen until the view is initialised again.
     */
    private String token;
    private String imei;

    /**
     * Created in initView and used by setListener and by the result callbacks, so those need
     * initView to have run first.
     */
    private SchoolFenceRecyclerAdapter adapter;

    @Override
    protected SchoolGuardPresenter createPresenter() {
        return new SchoolGuardPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_school_guard;
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ViewUtil.adaptationViewBgByViewWidth(getResources(), ivSecurityGuardTopBg, R.drawable.img_shared);

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new SchoolFenceRecyclerAdapter(mContext);
        rvSecurityGuardList.setLayoutManager(new LinearLayoutManager(mContext));
        rvSecurityGuardList.addItemDecoration(new CommonDecoration(mContext, 16, 0, 16, 8, 0));
        rvSecurityGuardList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        adapter.setOnSchoolFenceItemClickListener(this);
        // Maps the checked state to the switchStatus the request takes: checked sends 1, unchecked
        // sends 0. Any setChecked call that changes the state while this listener is attached also
        // sends a request, which is why the failure path detaches it first.
        cbSchoolGuardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.requestModifySharedButtonStatus(token, isChecked ? 1 : 0));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registers the list with LoadSir only once, so later calls keep the existing load
        // service. Its retry callback goes to onNetReload.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(rvSecurityGuardList, t -> onNetReload(t));
        }
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // Only the switch status is fetched here. The fence list waits for a successful switch
        // change or a reload.
        mPresenter.requestSharedButtonStatus(token);
    }

    @Override
    protected void onNetReload(View view) {
        super.onNetReload(view);
        // Shows the loading layout before refetching the fence list. The success or failure
        // callback then replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestSchoolFenceList(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestSharedStatusSuccess(SharedBean sharedBean) {
        // A status of 1 means on, and any other value means off. While the change listener is
        // attached, a value that differs from the box's current state fires it and sends a modify
        // request with that same value. With status 1, that request's success then loads the fence
        // list.
        boolean isChecked = sharedBean.getSwitchStatus() == 1;
        cbSchoolGuardSwitch.setChecked(isChecked);
    }

    @Override
    public void requestSharedStatusFailure(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void requestModifySharedStatusSuccess(boolean isChecked) {
        // After the user's tap the box already shows this state. CompoundButton notifies listeners
        // only on an actual change, so this call sends no second request.
        cbSchoolGuardSwitch.setChecked(isChecked);
        if (isChecked) {
            showLayout(LoadingCallback.class);
            mPresenter.requestSchoolFenceList(token, imei);
        } else {
            // Switching off empties the list, drops any empty view left by a 400 response and
            // clears the tip text, so no stale fences stay on screen.
            adapter.setList(null);
            adapter.removeEmptyView();
            tvSchoolGuardTips.setText("");
        }

    }

    @Override
    public void requestModifySharedStatusFailure(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
        // Reverts the box to its state before the tap without sending another request. The
        // listener is removed, the state is flipped back, and then setListener reattaches it, also
        // setting the adapter's item listener again.
        cbSchoolGuardSwitch.setOnCheckedChangeListener(null);
        cbSchoolGuardSwitch.setChecked(!cbSchoolGuardSwitch.isChecked());
        setListener();
    }

    @Override
    public void requestSchoolFenceListSuccess(List<FenceBean> schoolFenceList) {
        showSuccess();
        // The tip is the string resource formatted with the fence count; for example, three fences
        // format it with 3.
        tvSchoolGuardTips.setText(getString(R.string.activity_school_guard_tips, schoolFenceList.size()));
        adapter.setList(schoolFenceList);
    }

    @Override
    public void requestSchoolFenceListFailure(int errorCode, String errorMsg) {
        // Error code 400 is shown as an empty result: the loading layout is dismissed, the list is
        // emptied and the adapter's empty view is shown. Any other code shows the error layout,
        // whose retry goes through onNetReload.
        if (errorCode == 400) {
            showSuccess();
            adapter.setList(null);
            adapter.setEmptyView(R.layout.view_school_fence_adapter_empty);
        } else {
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public void onItemClick(int position, FenceBean fenceBean) {
        Intent intent = new Intent(mContext, SchoolFenceActivity.class);
        // Passes the tapped fence to SchoolFenceActivity under this extra key. The position
        // argument is not used.
        intent.putExtra("com.norderia.parents.schoolFence", fenceBean);
        ActivityUtils.startActivity(intent);
    }

}

/*
 * Shows the setting entries the server grants for the stored device and opens a matching settings
 * screen when one is tapped. The list is requested in onStart, so it is fetched on first show and
 * again each time the user comes back from a sub-screen. onNetReload repeats the same request from
 * the error layout. StudentCardSettingPresenter filters and orders the entries before
 * requestSettingListSuccess receives them, and onItemClick maps each entry's type name to a
 * destination activity.
 */
package com.norderia.parents.pages.main.mine.card;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.StudentCardSettingRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnStudentCardSettingItemClickListener;
import com.norderia.parents.pages.entity.StudentCardSettingListBean;
import com.norderia.parents.pages.main.mine.card.alipay.ResetAlipayActivity;
import com.norderia.parents.pages.main.mine.card.family.FamilyNumberActivity;
import com.norderia.parents.pages.main.mine.card.instruction.CustomInstructionActivity;
import com.norderia.parents.pages.main.mine.card.phone.PhoneBookActivity;
import com.norderia.parents.pages.main.mine.card.sos.SosSettingActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class StudentCardSettingActivity extends BaseActivity<StudentCardSettingPresenter> implements IStudentCardSettingView, IOnStudentCardSettingItemClickListener {

    @BindView(R.id.rv_student_card_setting_list)
    RecyclerView rvStudentCardSettingList;

    private String token;
    private String imei;

    private StudentCardSettingRecyclerAdapter adapter;

    @Override
    protected void setListener() {
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_student_card_setting;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_student_card_setting_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Token and imei are read once from Hawk and reused by every request from onStart and
        // onNetReload. A value stored in Hawk later is not seen until the activity is recreated.
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        //初始化RecyclerView
        adapter = new StudentCardSettingRecyclerAdapter();
        adapter.setOnStudentCardSettingItemClickListener(this);
        rvStudentCardSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvStudentCardSettingList.setAdapter(adapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        //请求数据
        showLayout(LoadingCallback.class);
        mPresenter.requestSettingList(token, imei);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestSettingList(token, imei);
    }

    @Override
    protected StudentCardSettingPresenter createPresenter() {
        return new StudentCardSettingPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestSettingListSuccess(List<StudentCardSettingListBean> beanList) {
        adapter.setList(beanList);
        // A null or empty list still reaches setList. The empty-state layout is then set on the
        // adapter, so the content shows a placeholder instead of a blank list.
        if (beanList == null || beanList.size() == 0) {
            adapter.setEmptyView(R.layout.view_student_car_setting_list_adapter_empty);
        }
        showSuccess();
    }

    @Override
    public void requestSettingListFailed(int code, String msg) {
        ToastUtil.showShort(msg);
        // The error layout replaces the list. onNetReload above is the reload hook that requests
        // the list again.
        showLayout(ErrorCallback.class);
    }

    @Override
    public void onItemClick(int position, StudentCardSettingListBean bean) {
        String typeName = bean.getTypeName();
        // The type name is first turned into a flag from 0 to 4. A name outside the five known
        // ones leaves the flag at -1, which matches no case below, so the tap does nothing. These
        // labels must match the ones the presenter keeps in refillList, or the entry never appears
        // in the list.
        int positionFlag = -1;
        switch (typeName) {
            case "白名单":
                positionFlag = 0;
                break;
            case "亲情号码":
                positionFlag = 1;
                break;
            case "SOS号码":
                positionFlag = 2;
                break;
            case "自定义":
                positionFlag = 3;
                break;
            case "重置支付宝密码":
                positionFlag = 4;
                break;
        }
        switch (positionFlag) {
            case 0:
                //白名单
                ActivityUtils.startActivity(PhoneBookActivity.class);
                break;
            case 1:
                //亲情号码
                ActivityUtils.startActivity(FamilyNumberActivity.class);
                break;
            case 2:
                //SOS号码设置
                ActivityUtils.startActivity(SosSettingActivity.class);
                break;
            case 3:
                //自定义指令
                Intent toCustomInstructionIntent = new Intent(this, CustomInstructionActivity.class);
                // Only the custom-instruction entry passes data onward. Its instructionId is put
                // under the key "com.norderia.parents.instructionId", which the target activity
                // must read with the same key.
                toCustomInstructionIntent.putExtra("com.norderia.parents.instructionId", bean.getInstructionId());
                ActivityUtils.startActivity(toCustomInstructionIntent);
                break;
            case 4:
                //重置支付宝密码
                ActivityUtils.startActivity(ResetAlipayActivity.class);
                break;
        }
    }
}

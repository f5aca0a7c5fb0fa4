/*
 * Shows the alarm home list in a pull-to-refresh RecyclerView and opens the screen that matches a
 * tapped message's type. The token and imei read from Hawk in initView go to AlarmPresenter on
 * every request. A request can come from becoming visible, from a pull-down or from the LoadSir
 * retry. The presenter answers through requestNoticeListSuccess or requestNoticeListFailed. Each
 * of these ends the refresh animation and chooses between the list, an empty view and the error
 * layout.
 */
package com.norderia.parents.pages.main.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.MessageListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnMessageListItemClickListener;
import com.norderia.parents.pages.entity.MessageBean;
import com.norderia.parents.pages.main.alarm.device.DeviceReminderActivity;
import com.norderia.parents.pages.main.alarm.notice.NoticeActivity;
import com.norderia.parents.pages.main.alarm.safety.SafetyReminderActivity;
import com.norderia.parents.pages.main.mine.school.EnteringOrLeavingSchoolAlarmActivity;
import com.norderia.parents.tools.observer.admin.AdminObservable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class AlarmFragment extends BaseFragment<AlarmPresenter> implements IAlarmView, IOnMessageListItemClickListener {

    @BindView(R.id.rv_alarm_list)
    RecyclerView rvAlarmList;
    @BindView(R.id.srl_alarm_load)
    SmartRefreshLayout srlAlarmLoad;

    private MessageListRecyclerAdapter alarmAdapter;
    /**
     * Read once in initView, so later requests reuse these values until the view is built again.
     */
    private String token, imei;
    /**
     * Set in onAttach, which runs before initView uses it for the refresh header and the layout
     * manager.
     */
    private Context mContext;


    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_alarm;
    }

    @Override
    protected TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        srlAlarmLoad.setRefreshHeader(new ClassicsHeader(mContext));
        // Load-more is off because requestMessageList takes no page argument, so one response
        // carries the whole list.
        srlAlarmLoad.setEnableLoadMore(false);
        alarmAdapter = new MessageListRecyclerAdapter();
        alarmAdapter.setOnMessageListItemClickListener(this);
        rvAlarmList.setLayoutManager(new LinearLayoutManager((mContext)));
        rvAlarmList.setAdapter(alarmAdapter);
    }

    @Override
    protected void setListener() {
        // A pull-down fetches the list again and also calls notifyObservers on the AdminObservable
        // singleton.
        srlAlarmLoad.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestMessageList(token, imei);

            AdminObservable.getSingleton().notifyObservers();
        });
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {

        // The null check keeps LoadSir from wrapping the refresh layout a second time if this
        // callback runs again; the retry action it registers is onNetReload.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(findViewById(contentView, R.id.srl_alarm_load), this::onNetReload);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void onVisibleToUser() {
        // Each time the fragment becomes visible, it shows the loading layout and fetches the list
        // again, so coming back to this page refreshes it.
        super.onVisibleToUser();
        showLayout(LoadingCallback.class);
        mPresenter.requestMessageList(token, imei);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestMessageList(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }


    @Override
    public void requestNoticeListSuccess(List<MessageBean> msgList) {
        // Replaces the adapter's whole list, since each response holds the full list, then stops
        // the header animation.
        showSuccess();
        alarmAdapter.setList(msgList);
        srlAlarmLoad.finishRefresh();
    }

    @Override
    public void requestNoticeListFailed(int code, String msg) {
        // Code 400 counts as an empty result, not an error: the list is cleared, the adapter gets
        // its empty layout, and the success layout is shown so that empty view is visible. Any
        // other code shows the error layout, whose retry goes through onNetReload.
        if (code == 400) {
            alarmAdapter.setList(null);
            alarmAdapter.setEmptyView(R.layout.view_alarm_list_adapter_empty);
            srlAlarmLoad.finishRefresh();
            showSuccess();
        } else {
            srlAlarmLoad.finishRefresh();
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public void onItemClick(int position, MessageBean bean) {
        // Maps the type string to a code, then the code to a destination. An unmatched type leaves
        // code at -1, which no case handles, so the tap does nothing. Example: "homeworkAlarm"
        // gives 1, which opens NoticeActivity with the isHomework extra set to true.
        int code = -1;
        String type = bean.getType();
        switch (type) {
            case "noticeAlarm":  //公告
                code = 0;
                break;
            case "homeworkAlarm":  //作业
                code = 1;
                break;
            case "deviceAlarm": //设备预警提醒
                code = 2;
                break;
            case "safeAlarm": //安全提醒
                code = 3;
                break;
            case "attendanceAlarm": //考勤提醒
                code = 4;
                break;
        }

        switch (code) {
            // Notices and homework share NoticeActivity and differ only in the boolean extra.
            case 0: {
                Intent intent = new Intent(mContext, NoticeActivity.class);
                intent.putExtra("com.norderia.parents.isHomework", false);
                startActivity(intent);
            }
            break;
            case 1: {
                Intent intent = new Intent(mContext, NoticeActivity.class);
                intent.putExtra("com.norderia.parents.isHomework", true);
                startActivity(intent);
            }
            break;
            case 2:
                ActivityUtils.startActivity(DeviceReminderActivity.class);
                break;
            case 3:
                ActivityUtils.startActivity(SafetyReminderActivity.class);
                break;
            case 4:
                ActivityUtils.startActivity(EnteringOrLeavingSchoolAlarmActivity.class);
                break;
        }
    }
}

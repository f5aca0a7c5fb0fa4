/*
 * Shows a single day's location track on a Baidu map, with a playback card below it. The fragment
 * owns the map and views and hands them to FootstepsPresenter through IFootstepsView. The
 * presenter fetches the track, draws markers and handles card clicks, then calls back into
 * requestFootstepListSuccess, requestFootstepListFailed and updateCardDate. A date dialog limited
 * to the last three months sets the selected day and starts the request. A loading dialog stays up
 * until one of the result callbacks dismisses it. Map resume, pause and destroy are forwarded from
 * the visibility and view lifecycle callbacks.
 */
package com.norderia.parents.pages.main.footsteps;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.baidu.Map;
import com.fennovel.common.base.BaseFragment;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.dialog.LoadingDialog;
import com.norderia.parents.pages.entity.FootstepsBean;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.utils.DateUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.view.DatePicker;
import com.norderia.parents.view.FootStepsCardView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FootstepsFragment extends BaseFragment<FootstepsPresenter> implements IFootstepsView {

    private static final String TAG = "FootstepsFragment";

    private Context mContext;

    /**
     * The map wrapper is set up in initView and handed to the presenter through getMapView, so
     * both sides draw on the same map.
     */
    private Map<MapView> mBaiduMap = new Map<>();

    @BindView(R.id.mv_footsteps_map)
    MapView mvFootstepsMap;
    @BindView(R.id.tv_footsteps_date)
    TextView tvFootstepsDate;
    @BindView(R.id.cv_footsteps_console)
    FootStepsCardView cvFootstepsConsole;

    // 选择日期弹窗
    private BaseDialog dateDialog;
    /**
     * The selected day starts as today in initView. The picker reopens on it, and a confirmed
     * choice overwrites all three fields together.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_footsteps;
    }

    @Override
    protected FootstepsPresenter createPresenter() {
        return new FootstepsPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBaiduMap.initMap(mContext, mvFootstepsMap);
        mBaiduMap.hideZoomControls();
        mvFootstepsMap.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mvFootstepsMap.showScaleControl(false);       //不显示比例尺
        // Centers on the student's stored position, or only changes the zoom if none is stored;
        // see location.
        location(StudentInfoSingleton.getSingleton().getLatLng());

        Calendar currentCalendar = Calendar.getInstance(Locale.ENGLISH);
        //初始化选中日期
        selectYear = DateUtil.getYear(currentCalendar);
        selectMonth = DateUtil.getMonth(currentCalendar);
        selectDay = DateUtil.getDay(currentCalendar);

        // Must come after the map setup, because the presenter pulls the map and card view through
        // this fragment and registers the card as the marker helper's listener.
        mPresenter.initMarkerToMapHelper();
        cvFootstepsConsole.setOnFootStepsCardViewClickListener(mPresenter);
    }

    @Override
    protected void setListener() {
        cvFootstepsConsole.setOnFootStepsCardViewClickListener(mPresenter);
        // Tapping the date text opens the day picker, which is the only path to a new track
        // request here.
        setOnClick(tvFootstepsDate, v -> showChooserDateDialog());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for map initialization, dialog building and the loading dialog, which all need a
        // Context.
        this.mContext = context;
    }

    /**
     * 显示给用户
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        mBaiduMap.onResume();
        Log.d(TAG, "onVisibleToUser: ");
    }

    /**
     * 离开/切换页面
     */
    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        Log.d(TAG, "onInvisibleToUser: ");
        mBaiduMap.onPause();
        // Any running track playback is stopped when the page is left, not only when it is
        // destroyed.
        cvFootstepsConsole.stopPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is released together with the view that holds it.
        mBaiduMap.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before super. The loading dialog is a shared singleton, so it
        // is dismissed here even when no request is pending.
        if (dateDialog != null) {
            dateDialog.dismiss();
            dateDialog = null;
        }
        LoadingDialog.getInstance().dismiss();
        super.onDestroy();
    }


    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its network subscription to this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public Map<MapView> getMapView() {
        return mBaiduMap;
    }

    @Override
    public FootStepsCardView getFootstepsCardView() {
        return cvFootstepsConsole;
    }

    @Override
    public void requestFootstepListSuccess(List<FootstepsBean> list) {
        // The list holds only the points between start and end, as passed by the presenter. A
        // two-point track therefore arrives empty: the card is hidden and the no-data toast shows,
        // while the start and end markers drawn by the presenter stay on the map.
        boolean isFootsteps = (list != null && list.size() > 0);
        if (isFootsteps) {
            //显示
            cvFootstepsConsole.init();
            cvFootstepsConsole.setVisibility(View.VISIBLE);
            // The slider range equals the number of middle points. In the presenter's onPlay,
            // index 0 stands for the start point and index i for middle point i - 1.
            cvFootstepsConsole.setMax(list.size());
        } else {
            //没有轨迹
            cvFootstepsConsole.init();
            cvFootstepsConsole.setVisibility(View.GONE);
            ToastUtil.showShort(getResources().getString(R.string.fragment_footsteps_date_no_data));
        }
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void requestFootstepListFailed(int code, String message) {
        LoadingDialog.getInstance().dismiss();
        //该时间段没有轨迹或者异常了
        String msg = (code == 0 ? getResources().getString(R.string.fragment_footsteps_select_date_no_data) : message);
        ToastUtil.showShort(msg);
    }

    @Override
    public void updateCardDate(String startTime, int locationType, String address) {
        cvFootstepsConsole.setFootstepsDateTime(startTime);
        cvFootstepsConsole.setFootstepsLocationType(locationType);
        cvFootstepsConsole.setFootstepsAddress(address);
    }

    /**
     * 选择日期
     */
    private void showChooserDateDialog() {
        // 1)使用dialog统一的样式
        dateDialog = new BaseDialog.Builder(mContext)
                .setContentView(R.layout.dialog_date_picker)  // 设置dialog布局
                .setCanceledOrTouchOutside(false)  // 点击外部区域不关闭
                .fullWidth()   // 宽度填满屏幕
                .fromBottom(true)   // 动画从底部显示
                .setOnClickListener(R.id.tv_date_picker_cancel, (dialog, which) -> dialog.cancel())  // 取消
                .create();

        // 2) 初始化日期选择器
        DatePicker datePicker = dateDialog.findViewById(R.id.dp_date_picker_picker);
        TextView tvDone = dateDialog.findViewById(R.id.tv_date_picker_done);
        // 获取当前日期
        Calendar currentCalendar = DateUtil.getCurrentCalendar();
        // 获取3个月之前的日期
        Calendar historyCalendar = DateUtil.getWhichDateByMonth(-3);

        // The range runs from three months ago up to today, and the picker opens on the last
        // selected day.
        if (datePicker != null) {
            datePicker.setMaxDate(currentCalendar);   //当前日期之前
            datePicker.setMinDate(historyCalendar);   //3个月以内
            datePicker.setDate(selectYear, selectMonth, selectDay);
        }
        // 设置事件
        if (tvDone != null && datePicker != null) {
            // On confirm, the picked day is stored and turned into a whole-day range. Zero padding
            // means month 3 and day 7 give "-03-07", and the request covers 00:00:00 to 23:59:59
            // of that day.
            tvDone.setOnClickListener(v -> {
                // 存储选择的日期
                selectYear = datePicker.getYear();
                selectMonth = datePicker.getMonth();
                selectDay = datePicker.getDay();

                //显示选中的日期
                String tvFootPrintDateText = String.format(Locale.CHINA, "%04d-%02d-%02d", selectYear, selectMonth, selectDay);
                // 开始时间
                String startTime = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d", selectYear, selectMonth, selectDay, 0, 0, 0);
                // 结束时间
                String endTime = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d", selectYear, selectMonth, selectDay, 23, 59, 59);
                tvFootstepsDate.setText(tvFootPrintDateText);
                // The loading dialog opens before the request and is dismissed only by the success
                // or failure callback.
                showLoadingDialog(startTime, endTime);
                dateDialog.dismiss();
            });
        }
        dateDialog.show();
    }

    /**
     * show
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void showLoadingDialog(String startTime, String endTime) {
        // The token and device id are read from the Hawk store and passed on. The presenter also
        // includes them in the request signature.
        String token = Hawk.get("token");
        String imei = Hawk.get("imei");
        LoadingDialog.getInstance().show(mContext, getResources().getString(R.string.fragment_footsteps_loading_footsteps_list));

        mPresenter.requestFootstepList(token, imei, startTime, endTime);
    }

    /**
     * 设置中心
     *
     * @param latLng 位置
     */
    private void location(LatLng latLng) {
        // Without a position, only the zoom changes, to one step above the minimum, and the center
        // stays where it is. With a position, the map centers on it at two steps below the maximum
        // zoom.
        if (latLng == null) {
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(mBaiduMap.getMinZoomLevel() + 1);
            mBaiduMap.getBaiduMap().animateMapStatus(msUpdate);
        } else {
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, mBaiduMap.getMaxZoomLevel() - 2);
            mBaiduMap.getBaiduMap().animateMapStatus(msUpdate);
        }
    }

}

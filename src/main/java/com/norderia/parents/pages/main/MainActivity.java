/*
 * Hosts the four bottom-navigation tabs of the main screen and ties together the presenter
 * results, the shared singletons and the observers. initView reads the token and imei from Hawk
 * once, registers for network and admin changes, sends the baby-info and version-check requests,
 * and adds the first tab. onStart asks for admin data again on every start. Admin results go to
 * AdministratorSingleton and drive two badges on the bottom bar, and baby info goes to
 * StudentInfoSingleton and InfoObservable. A newer version opens a tips dialog whose download
 * progress, completion and failure come back through the IOnUpdatingListener callbacks; onDestroy
 * releases the listeners, subscriptions, helper and dialogs.
 */
package com.norderia.parents.pages.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.interfaces.IOnUpdatingListener;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.UpdateProgressDialog;
import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.pages.main.alarm.AlarmFragment;
import com.norderia.parents.pages.main.footsteps.FootstepsFragment;
import com.norderia.parents.pages.main.location.LocationFragment;
import com.norderia.parents.pages.main.mine.MineFragment;
import com.norderia.parents.tools.AdministratorSingleton;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.helper.AppUpdateHelper;
import com.norderia.parents.tools.helper.NetHelper;
import com.norderia.parents.tools.observer.admin.AdminObservable;
import com.norderia.parents.tools.observer.admin.AdminObserver;
import com.norderia.parents.tools.observer.badge.BadgeObservable;
import com.norderia.parents.tools.observer.info.InfoObservable;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity<MainPresenter> implements IMainView,
        BottomNavigationView.OnNavigationItemSelectedListener, IOnUpdatingListener,
        AdminObserver, NetHelper.IOnNetworkChangeListener{

    /**
     * Tab fragments in bottom-bar order: 0 location, 1 footsteps, 2 alarm, 3 mine.
     * onNavigationItemSelected maps the menu ids to these indices.
     */
    private BaseFragment[] fragments;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show it.
     */
    private long exitTime = 0;
    @BindView(R.id.fl_main_fragment)
    FrameLayout flMainFragment;

    @BindView(R.id.bnv_main_navigation_bar)
    BottomNavigationView bnvMainNavigationBar;
    /**
     * Downloads and installs the new APK. It is created in initView, and onDestroy cancels it and
     * sets it to null.
     */
    private AppUpdateHelper updateHelper;
    private UpdateProgressDialog updateDialog;
    private BaseDialog updateTipsDialog;
    /**
     * Holds the permission-request subscriptions so onDestroy can clear them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Session token and device imei, read from Hawk once in initView and sent with every presenter
     * request.
     */
    private String token;
    private String imei;

    /**
     * Index of the tab currently shown. It starts at 0 because initFragment adds the location
     * fragment directly.
     */
    private int mIndex;
    /**
     * Set from the version check. When true, the tips dialog hides its later button, and
     * cancelling the failure dialog finishes the activity.
     */
    private boolean isForceUpdate = false;

    /**
     * Dot badge on the mine tab. It exists only while this field is non-null.
     */
    private Badge badgeView;

    /**
     * Number badge on the message tab, showing the unread notice count.
     */
    private Badge msgBadgeView;

    private NetHelper helper;

    @Override
    protected TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    protected StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        helper = new NetHelper(this);
        helper.setOnNetworkChangeListener(this);
        helper.registerNetworkChange();
        AdminObservable.getSingleton().register(this);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // Passing null stops the bar from tinting the icons, so they keep their own drawable
        // colours.
        bnvMainNavigationBar.setItemIconTintList(null);
        mPresenter.requestBabyInfo(token, imei);
        // The update helper is built before the version check is sent, because the update dialog's
        // buttons call into it.
        updateHelper = new AppUpdateHelper(this, this);
        mPresenter.requestCheckNewAppVersion();
        initFragment(savedInstanceState);
        // initFragment has already added the location fragment and mIndex is 0, so this call
        // changes nothing; it keeps the tab state consistent.
        onFragmentSelect(0);
    }

    /**
     * Builds fresh tab fragments. After a restore, the FragmentManager already holds fragments
     * recreated from the saved state, and they are all removed first so they do not sit under the
     * new ones in the same container. commitAllowingStateLoss lets that removal commit even after
     * state has been saved. Only the location tab is added here; the others are added on first
     * selection by onFragmentSelect.
     */
    private void initFragment(Bundle savedInstanceState) {
        LocationFragment locationFragment = new LocationFragment();
        fragments = new BaseFragment[]{
                locationFragment,
                new FootstepsFragment(),
                new AlarmFragment(),
                new MineFragment()
        };
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This local list shadows the fragments field and holds only what the FragmentManager
        // restored.
        List<Fragment> fragments = fragmentManager.getFragments();
        if(savedInstanceState != null && fragments.size() != 0){

            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
        fragmentManager.beginTransaction().add(R.id.fl_main_fragment, locationFragment).commit();
    }

    /**
     * Switches tabs by hiding and showing rather than replacing, so each fragment keeps its state.
     * For example, going from 0 to 2 the first time hides location and adds alarm, and a later
     * return to 2 only shows it. Selecting the current index does nothing.
     */
    private void onFragmentSelect(int index) {
        if(mIndex != index) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragments[mIndex]);
            if(!fragments[index].isAdded()) {
                fragmentTransaction.add(R.id.fl_main_fragment, fragments[index]);
            }else {
                fragmentTransaction.show(fragments[index]);
            }
            fragmentTransaction.commit();
            mIndex = index;
        }
    }

    /**
     * Runs on every start, so the badge counts are refreshed each time the screen comes back into
     * view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 查看是否绑定管理员，并获得申请是数量
        mPresenter.requestIsAdminAndApplyNum(token, imei);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void setListener() {
        // 菜单导航栏，点击事件
        bnvMainNavigationBar.setOnNavigationItemSelectedListener(this);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        requestPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that first
        // launched the activity.
        setIntent(intent);
    }

    /**
     * Undoes what initView set up: it clears subscriptions, stops the network callbacks, leaves
     * the admin observable, and cancels the download and dialogs. Setting them to null keeps later
     * callbacks from reusing them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        helper.unregisterNetworkChange();
        AdminObservable.getSingleton().unregister(this);
        if (updateHelper != null) {
            updateHelper.cancel();
            updateHelper = null;
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        if (updateTipsDialog != null) {
            updateTipsDialog.dismiss();
            updateTipsDialog = null;
        }
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }


    /**
     * Returning true marks the tapped item as selected, including an unknown id that changes no
     * tab.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_navigation_footsteps:   // 足迹
                onFragmentSelect(1);
                break;
            case R.id.menu_main_navigation_location:    // 位置
                onFragmentSelect(0);
                break;
            case R.id.menu_main_navigation_message:     // 告警
                onFragmentSelect(2);
                break;
            case R.id.menu_main_navigation_mine:        // 我的
                onFragmentSelect(3);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Lets the presenter end its request streams together with this activity's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * When the network comes back, requests again only the data still missing from the singletons,
     * such as after a request that failed while offline. Losing the network only logs.
     */
    @Override
    public void onNetworkChange(boolean networkAvailable) {
        if (networkAvailable) {
            Log.d(getClass().getSimpleName(),"NetworkIsAvailable");
            // TODO add some we might need when the network is available
            if (AdministratorSingleton.getSingleton().getAdminBean() == null) {
                mPresenter.requestIsAdminAndApplyNum(token, imei);
            }
            if (StudentInfoSingleton.getSingleton().getStudent() == null) {
                mPresenter.requestBabyInfo(token, imei);
            }
        } else {
            Log.d(getClass().getSimpleName(), "NetworkIsLost");
        }
    }

    /**
     * AdminObserver callback. It requests fresh admin data, which arrives in
     * requestIsAdminAndApplyNumSuccess.
     */
    @Override
    public void refreshAdminData() {
        mPresenter.requestIsAdminAndApplyNum(token, imei);
    }

    /**
     * AdminObserver callback that redraws both badges from the bean already in
     * AdministratorSingleton, without a request. Counts arrive as strings: an empty one counts as
     * 0, otherwise it must parse as an integer. For example, unauditedTotal "3" with
     * unreadNoticeCount "" shows the mine dot and hides the message badge.
     */
    @Override
    public void refreshUI() {
        AdminBean adminBean = AdministratorSingleton.getSingleton().getAdminBean();
        if (adminBean != null) {
            String unauditedTotal = adminBean.getUnauditedTotal();
            String unreadNoticeCount = adminBean.getUnreadNoticeCount();
            int uTotal = TextUtils.isEmpty(unauditedTotal) ? 0 : Integer.parseInt(unauditedTotal);
            int uContent = TextUtils.isEmpty(unreadNoticeCount) ? 0 : Integer.parseInt(unreadNoticeCount);
            if (uTotal > 0) {
                setBadgeView();
            } else {
                hideBadgeView();
            }
            if (uContent > 0) {
                setMsgBadgeView(uContent);
            } else {
                hideMsgBadgeView();
            }
        }
    }

    /**
     * Stores the bean for other screens, then draws the badges with the same rules as refreshUI,
     * then tells BadgeObservable so its observers can update. A null bean is still stored and
     * leaves the badges as they were.
     */
    @Override
    public void requestIsAdminAndApplyNumSuccess(AdminBean adminBean) {
        AdministratorSingleton.getSingleton().setAdminBean(adminBean);
        if (adminBean != null) {
            String unauditedTotal = adminBean.getUnauditedTotal();
            String unreadNoticeCount = adminBean.getUnreadNoticeCount();
            int uTotal = TextUtils.isEmpty(unauditedTotal) ? 0 : Integer.parseInt(unauditedTotal);
            int uContent = TextUtils.isEmpty(unreadNoticeCount) ? 0 : Integer.parseInt(unreadNoticeCount);
            if (uTotal > 0) {
                setBadgeView();
            } else {
                hideBadgeView();
            }
            if (uContent > 0) {
                setMsgBadgeView(uContent);
            } else {
                hideMsgBadgeView();
            }
        }
        BadgeObservable.getSingleton().notifyObservers();
    }

    /**
     * Creates the mine-tab dot once; while badgeView exists, further calls change nothing. The
     * icon's intrinsic width puts the dot to the right of the icon, and the false flag makes the
     * offsets pixel values to match that width. The number -1 is drawn by QBadgeView as a dot with
     * no count.
     */
    private void setBadgeView() {
        BottomNavigationItemView item = (BottomNavigationItemView) bnvMainNavigationBar
                .findViewById(R.id.menu_main_navigation_mine);
        ImageView imgIcon = (ImageView) item.findViewById(R.id.icon);
        int iconWidth = imgIcon.getDrawable().getIntrinsicWidth();
        if (badgeView == null) {
            Badge view = new QBadgeView(this).setShowShadow(false).bindTarget(item);
            badgeView = view.setGravityOffset(iconWidth + 15, 15, false).setBadgeNumber(-1);
        }
    }

    /**
     * Creates the message badge on first use and afterwards only updates its number. For example,
     * a count of 7 and then 2 reuses the same badge.
     */
    private void setMsgBadgeView(int content) {
        BottomNavigationItemView item = (BottomNavigationItemView) bnvMainNavigationBar
                .findViewById(R.id.menu_main_navigation_message);
        ImageView imgIcon = (ImageView) item.findViewById(R.id.icon);
        int iconWidth = imgIcon.getDrawable().getIntrinsicWidth();
        if (msgBadgeView == null) {
            Badge view = new QBadgeView(this).setShowShadow(false).bindTarget(item);
            msgBadgeView = view.setGravityOffset(iconWidth + 5, 0, false).setBadgeNumber(content);
        } else {
            msgBadgeView.setBadgeNumber(content);
        }
    }

    /**
     * Hides the badge and drops it, so the next setBadgeView builds a new one.
     */
    private void hideBadgeView() {
        if (badgeView != null) {
            badgeView.hide(false);
            badgeView = null;
        }
    }

    private void hideMsgBadgeView() {
        if (msgBadgeView != null) {
            msgBadgeView.hide(false);
            msgBadgeView = null;
        }
    }

    @Override
    public void requestIsAdminAndApplyNumFailed(int code, String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    /**
     * Stores the baby info for other screens, then notifies InfoObservable so they can read it.
     */
    @Override
    public void requestBabyInfoSuccess(BabyInfoBean bean) {
        StudentInfoSingleton.getSingleton().setStudent(bean);
        Log.d(TAG, "requestBabyInfoSuccess: " + bean.getName());
        InfoObservable.getSingleton().notifyObservers();
    }

    @Override
    public void requestBabyInfoFailed(int code, String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    /**
     * Acts only when newVersionCode is true. Touching outside does not close the dialog, and on a
     * forced update the later button is gone, leaving download as the only choice. Pressing
     * immediately opens a progress dialog scaled 0 to 100 and starts downloading from downloadUrl.
     */
    @Override
    public void requestCheckUpdateResultSuccess(String downloadUrl, boolean newVersionCode,
                                                boolean forcedUpdate, String newVersionName, String updateTips) {
        String newVersion = getResources().getString(R.string.activity_main_new_version, newVersionName);
        if (newVersionCode) {
            // Kept for onUpdateFailed, which decides from it whether cancelling ends the activity.
            isForceUpdate = forcedUpdate;
            updateTipsDialog = new BaseDialog.Builder(this)
                    .setContentView(R.layout.dialog_version_update_tips)
                    .setCanceledOrTouchOutside(false)
                    .setText(R.id.tv_app_update_info, newVersion)
                    .setText(R.id.tv_app_update_message, updateTips)
                    .setViewVisible(R.id.tv_app_update_later, isForceUpdate ? View.GONE : View.VISIBLE)
                    .setOnClickListener(R.id.tv_app_update_later, (dialog, view) -> dialog.cancel())
                    .setOnClickListener(R.id.tv_app_update_immediately, (dialog, view) -> {
                        dialog.dismiss();
                        updateDialog = new UpdateProgressDialog(this);
                        updateDialog.setMax(100);
                        updateDialog.setProgress(0);
                        updateDialog.show();
                        updateHelper.initTask(downloadUrl);
                        updateHelper.startTask();
                    }).show();
        }
    }

    @Override
    public void requestCheckUpdateResultFailed(int code, String message) {
        Log.e(TAG, "onUpdateResultFailed: " + message);

    }

    /**
     * percent fits the 0 to 100 range that was set on the progress dialog.
     */
    @Override
    public void onUpdateProgressChange(long done, long total, int percent) {
        updateDialog.setProgress(percent);
        updateDialog.setPercent(percent);
    }

    @Override
    public void onUpdateDone(File result) {
        // Closes the progress dialog, then hands the downloaded file to the installer.
        updateDialog.dismiss();
        updateHelper.startInstall(result);
    }

    /**
     * Drops the progress dialog and offers cancel or retry. Cancel finishes the activity when the
     * update is forced. Retry shows a fresh progress dialog and calls startTask again without
     * initTask, reusing the URL given to initTask earlier.
     */
    @Override
    public void onUpdateFailed(String error) {
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        TipsDialog.getInstance().showTipsDialog(this,
                getResources().getString(R.string.dialog_update_failed_title),
                getResources().getString(R.string.dialog_update_failed_content),
                (dialog, view) -> {
                    dialog.cancel();
                    if (isForceUpdate) finish();
                },
                (dialog, view) -> {
                    dialog.dismiss();
                    updateDialog = new UpdateProgressDialog(this);
                    updateDialog.setMax(100);
                    updateDialog.setProgress(0);
                    updateDialog.show();
                    updateHelper.startTask();
                });
    }

    /**
     * Back needs two presses within 2000 ms. With exitTime 0, a press at 10000 ms shows the toast
     * and sets exitTime to 10000; a press at 11500 is 1500 ms later and finishes all activities,
     * while one at 13000 would show the toast again. Back is always consumed, so it never closes
     * only this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, R.string.all_click_again_exit, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // requestEachCombined emits one combined result for the three permissions. granted is true
        // only when all are granted, and shouldShowRequestPermissionRationale is true when at
        // least one denied permission may still be asked for. A permanent denial therefore shows
        // no dialog.
        Disposable disposable = new RxPermissions(this)
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                    if (!permission.granted) {// 没有全部授予
                        if (permission.shouldShowRequestPermissionRationale) {// 权限没有被彻底拒绝，显示授权提示对话框
                            showPermissionDialog();
                        }
                    }
                });
        // Added so onDestroy can dispose it.
        compositeDisposable.add(disposable);
    }

    /**
     *  显示权限对话框，引导用户手动开启权限
     */
    private void showPermissionDialog() {
        // The retry button runs requestPermission again, which adds a new subscription to
        // compositeDisposable.
        PermissionDialog.getInstance().showPermissionDialog(this,
                getResources().getString(R.string.dialog_permission_app_running_by_has_read_and_write_and_phone_state),
                (dialog, view) -> dialog.cancel(),
                (dialog, view) -> {
                    requestPermission();
                    dialog.dismiss();
                });
    }

    private static final String TAG = "MainActivity";
}

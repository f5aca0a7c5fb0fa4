/*
 * Builds every screen in a fixed order inside onCreate. It records the CREATE event, inflates the
 * subclass layout either alone or under a title bar or toolbar filled in from view stubs, and
 * wraps that content in a LoadSir load service. It then binds ButterKnife, optionally injects
 * Dagger, attaches the presenter, runs the initView, setListener and processLogic hooks, and
 * finally styles the status bar through ImmersionBar. Each lifecycle callback pushes an event into
 * a BehaviorSubject, which the RxLifecycle transformers use to end Rx streams with the activity.
 * Subclasses steer the build by overriding hooks such as getTopBarType, showBarStatus and
 * isLinear, and also get a debounced click helper and a permission request that reports grouped
 * results.
 */
package com.fennovel.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.fennovel.common.R;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements TitleBar.Delegate, LifecycleProvider<ActivityEvent>, BaseView {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so bindToLifecycle can
     * still pick the matching end event when it subscribes in the middle of the lifecycle.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    protected TitleBar mTitleBar;
    protected Toolbar mToolbar;
    /**
     * Stays null when createPresenter returns null, and onCreate guards every use of it.
     */
    protected P mPresenter;
    /**
     * Set once in onContentViewInitCompleted, and stays null when getRootLayoutResID returns 0
     * because content building is then skipped.
     */
    protected LoadService mBaseLoadService;

    /**
     * 当前activity渲染的视图层
     */
    @LayoutRes
    protected abstract int getRootLayoutResID();

    /**
     * 初始化控件（除@ButterKnife注入控件以外的初始化操作如适配器绑定）
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 注册监听
     */
    protected abstract void setListener();

    /**
     * 业务处理
     */
    protected abstract void processLogic(@Nullable Bundle savedInstanceState);

    /**
     * 创建Presenter 如果Activity不需要Presenter 返回null即可
     *
     * @return 返回泛型P
     */
    protected abstract P createPresenter();

    /**
     * Activity被初始化完成
     *
     * @param bundle bundle
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // CREATE is emitted right after super, so streams bound during the rest of onCreate see
        // CREATE and are mapped to end at DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        //进行contentView的替换操作
        if (getRootLayoutResID() != 0) {
            // Only the subclass content view is registered with LoadSir, so loading and error
            // layouts replace the area below the title bar and not the bar itself.
            onContentViewInitCompleted(initContentView());
        }
        //处理findViewById
        if (butterKnifeInject()) {
            // Binding runs after the content is inflated so the annotated views exist, and before
            // initTitleBar and initView so those hooks can use the bound fields.
            ButterKnife.bind(this);
        }
        // Only the content builder for the chosen top bar type assigns mTitleBar or mToolbar, so
        // at most one of these two hooks runs.
        if (mTitleBar != null) {
            initTitleBar(mTitleBar);
        }
        if (mToolbar != null) {
            initToolBar(mToolbar);
        }
        // Injection comes before createPresenter, so createPresenter can return an injected
        // presenter.
        if (isOpenDagger()) {
            AndroidInjection.inject(this);
        }
        //初始化Presenter
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            // Adding the presenter as a lifecycle observer lets it follow this activity's
            // lifecycle callbacks after attachView has given it the view.
            getLifecycle().addObserver(mPresenter);
        }
        // Each hook gets the saved state, which is null on a fresh start.
        initView(bundle);
        setListener();
        processLogic(bundle);

        //设置沉浸式
        if (showBarStatus() == StatusBarMode.Color) {
            // Gradual mode is applied only with the TitleBar type because setGradual reads
            // mTitleBar; Gradual with any other top bar type leaves the status bar untouched.
            setBarColor();
        } else if (showBarStatus() == StatusBarMode.Screen) {
            setBarScreen();
        } else if (showBarStatus() == StatusBarMode.Gradual && getTopBarType() == TopBarType.TitleBar) {
            setGradual();
        }

        if (isShowSuccess()) {
            // Switches LoadSir from its starting state to the real content right after setup;
            // subclasses that load data first can return false from isShowSuccess and call
            // showSuccess later.
            showSuccess();
        }
    }


    /**
     * 设置状态栏为渐变,并将 title或Toolbar 设置为可控制类型
     */
    protected void setGradual() {
        // The content is drawn under a transparent status bar, and the title bar's own status-bar
        // background view is registered and resized to the status bar height in pixels so the
        // title controls sit below it.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false).transparentStatusBar();
        if (isBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
        setStatusBarView(mTitleBar.getStatusBarBackground());
        mTitleBar.setBackgroundResourcesHeight(ImmersionBar.getStatusBarHeight(this));
    }

    /**
     * 设置沉浸式标题栏 如果不是传{@link #setContentView(View)}或者 {@link #setContentView(View, ViewGroup.LayoutParams)}
     * 初始化顶栏的类型必须写在{@link #initContentView()}之前
     *
     * @param titleBar 需要沉浸式实现的标题栏
     */
    public void setTitleView(View titleBar) {
        ImmersionBar.setTitleBar(this, titleBar);
    }

    /**
     * 设置沉浸式状态栏 如果不是传{@link #setContentView(View)}或者 {@link #setContentView(View, ViewGroup.LayoutParams)}
     * 初始化顶栏的类型必须写在{@link #initContentView()}之前
     *
     * @param statusBar 需要沉浸式实现的状态栏
     */
    public void setStatusBarView(View statusBar) {
        ImmersionBar.setStatusBarView(this, statusBar);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setBarColor() {
        // fitsSystemWindows(true) pads the content below a status bar tinted with
        // getStatusBarColor.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .fitsSystemWindows(true);
        if (isBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
    }

    /**
     * 设置手机全屏
     */
    protected void setBarScreen() {
        // titleBarMarginTop pushes mTitleBar down by the status bar height while the content goes
        // full screen under a transparent bar.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false).transparentStatusBar()
                .titleBarMarginTop(mTitleBar);
        if (isBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
    }


    /**
     * 获取状态栏颜色
     *
     * @return 返回颜色
     */
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }


    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // START and RESUME are emitted after super, while PAUSE, STOP and DESTROY are emitted
        // before super, so streams ending on a closing event are disposed before the framework
        // tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is routed by top bar type: the window title, the custom TitleBar, or a
        // TextView with id tool_bar_title inside the toolbar layout rather than the action bar
        // title.
        if (getTopBarType() == TopBarType.None) {
            super.setTitle(title);
        } else if (getTopBarType() == TopBarType.TitleBar) {
            mTitleBar.setTitleText(title);
        } else if (getTopBarType() == TopBarType.Toolbar) {
            ((TextView) mToolbar.findViewById(R.id.tool_bar_title)).setText(title);
        }
    }

    /**
     * 进行contentView的创建
     */
    protected View initContentView() {
        View content = null;
        if (getTopBarType() == TopBarType.None) {
            // Inflating with a null parent drops the layout params of the resource's root, and
            // setContentView(View) then fills the window.
            content = getLayoutInflater().inflate(getRootLayoutResID(), null);
            setContentView(content);
        } else if (getTopBarType() == TopBarType.TitleBar) {
            content = initTitleBarContentView();
        } else if (getTopBarType() == TopBarType.Toolbar) {
            content = initToolbarContentView();
        }
        // Runs after the content exists in every branch, so subclasses can look up views inside
        // it.
        initInjectView();
        return content;
    }

    /**
     * 初始化在self view内的注入布局 TitleBar和Toolbar中的注入布局在 {@link #initTitleBar} {@link #initToolBar}
     */
    protected void initInjectView() {

    }

    /**
     * 点击标题栏左边控件
     */
    @Override
    public void onClickLeftCtv() {
        // The left title bar control acts as the back button.
        onBackPressed();
    }

    /**
     * 当contentView视图被初始化成功
     */
    protected void onContentViewInitCompleted(View view) {
        if (mBaseLoadService == null) {
            // Registers only once; a tap on a LoadSir callback view is forwarded to onNetReload,
            // which does nothing unless overridden.
            mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onNetReload(v);
                }
            });
        }
    }


    /**
     * 重新加载事件
     */
    protected void onNetReload(View v) {

    }

    protected void showSuccess() {
        mBaseLoadService.showSuccess();
    }

    protected void showLayout(Class<? extends Callback> aCallback) {
        // Replaces the content with the layout of the given LoadSir Callback class until
        // showSuccess or another callback is shown.
        mBaseLoadService.showCallback(aCallback);
    }

    /**
     * 注册控件点击事件 默认有防抖处理
     *
     * @param viewId   控件id
     * @param consumer RxView(View).subscribe(viewObservable)
     */
    protected void setOnClick(@IdRes int viewId, Consumer consumer) {
        setOnClick(findViewById(viewId), consumer);
    }

    /**
     * 注册控件点击事件 默认有防抖处理
     *
     * @param view     控件
     * @param consumer RxView(View).subscribe(viewObservable)
     */
    @SuppressLint("CheckResult")
    protected void setOnClick(View view, Consumer consumer) {
        // throttleFirst passes the first click and drops any others within 500 ms of it; taps at
        // 0, 200 and 600 ms deliver those at 0 and 600, and each is handled on the main thread.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * 是否打开黑色字体
     *
     * @return boo
     */
    protected boolean isBarDarkFont() {
        return false;
    }

    /**
     * 初始化是否使用 dagger2
     *
     * @return 默认关闭 Dagger
     */
    protected boolean isOpenDagger() {
        return false;
    }

    /**
     * 是否使butterKnife自动生成控件id
     *
     * @return 默认true
     */
    protected boolean butterKnifeInject() {
        return true;
    }

    /**
     * 是否展示加载成功界面
     *
     * @return 默认true
     */
    protected boolean isShowSuccess() {
        return true;
    }

    /**
     * 显示状态栏模式
     *
     * @return {@link StatusBarMode}
     */
    protected StatusBarMode showBarStatus() {
        return StatusBarMode.Color;
    }

    /**
     * 初始化过程控制
     * 如果不需要设置标题栏请使用 {@link TopBarType#None } 即initView 直接return 0
     * 如需代码配置标题栏使用 {@link TopBarType#Toolbar } 界面居顶布局使用NoActionBar主题 （）
     * 全局默认使用 ｛@link #TopBarType#TitleBar} 居顶布局为自定义标题栏不能嵌套使用NoActionBar
     * 此处更改全局默认{@link #TopBarType} 为控制类型
     */
    protected TopBarType getTopBarType() {
        // The default type makes every screen build the custom TitleBar unless overridden.
        return TopBarType.TitleBar;
    }

    /**
     * @return 当使用标题栏时唯一控制 标题栏多为线性布局还是merge布局， 默认线性，
     * merge布局时尽量不要给其设置背景色，否则有可能导致标题栏控件被盖住；
     * 当标题栏使用merge布局时一定要重写异常监听
     * {@link #onClickRightCtv()}
     * {@link #onClickRightSecondaryCtv()}
     * {@link #onClickTitleCtv()}
     */
    protected boolean isLinear() {
        // Chooses between the linear and merge root layouts in both initTitleBarContentView and
        // initToolbarContentView.
        return true;
    }

    /**
     * 初始化 标题栏
     *
     * @param titleBar 该标题栏可用可不用
     */
    protected void initTitleBar(TitleBar titleBar) {

    }

    /**
     * 初始化 Toolbar
     *
     * @param toolbar 该Toolbar可用可不用
     */
    protected void initToolBar(Toolbar toolbar) {

    }

    /**
     * 当使用标题栏时
     * 点击标题栏右边控件
     */
    @Override
    public void onClickRightCtv() {

    }

    /**
     * 当使用标题栏时
     * 点击右侧第二个控件
     */
    @Override
    public void onClickRightSecondaryCtv() {

    }

    /**
     * 当使用标题栏时
     * 点击标题栏标题
     */
    @Override
    public void onClickTitleCtv() {

    }

    /**
     * 设置titleBar中分割线显隐性
     *
     * @param visibility vis
     */
    public void setTitleBarDividerViewVisibility(int visibility) {
        if (mTitleBar != null) {
            mTitleBar.setDividerViewVisibility(visibility);
        }
    }

    /**
     * 初始化 标题栏 ID：R.id.titleBar
     *
     * @return 返回内容界面
     */
    @SuppressLint("RestrictedApi")
    protected View initTitleBarContentView() {
        // The root layout holds two ViewStubs: title_bar_stub gets the TitleBar layout and
        // contentVs gets the subclass layout. ViewStub.inflate returns the inflated view that
        // replaces the stub, and that view is returned as the content.
        super.setContentView(isLinear() ? R.layout.root_title_bar_layout_linear : R.layout.root_title_bar_layout_merge);
        ViewStub titleBarStubVs = findViewById(R.id.title_bar_stub);
        titleBarStubVs.setLayoutResource(R.layout.inc_title_bar);
        titleBarStubVs.inflate();
        mTitleBar = findViewById(R.id.titleBar);
        // With the activity as delegate, title bar clicks reach onClickLeftCtv and the other
        // onClick overrides.
        mTitleBar.setDelegate(this);
        ViewStub contentVs = findViewById(R.id.contentVs);
        contentVs.setLayoutResource(getRootLayoutResID());
        return contentVs.inflate();
    }

    /**
     * 初始化 Toolbar ID：R.id.toolbar
     *
     * @return 返回内容界面
     */
    @SuppressLint("RestrictedApi")
    protected View initToolbarContentView() {
        // Same stub scheme as the title bar variant, but with a Toolbar installed as the support
        // action bar.
        super.setContentView(isLinear() ? R.layout.root_layout_linear : R.layout.root_layout_merge);
        ViewStub titleBarStub = findViewById(R.id.title_bar_stub);
        titleBarStub.setLayoutResource(R.layout.inc_toolbar);
        titleBarStub.inflate();
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into onBackPressed; requireNonNull
        // throws if no action bar was set.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        ViewStub contentVs = findViewById(R.id.contentVs);
        contentVs.setLayoutResource(getRootLayoutResID());
        return contentVs.inflate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the id the framework gives the action bar up arrow.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 请求权限
     *
     * @param permissions 权限
     */
    @SuppressLint("CheckResult")
    protected void requestPermissions(String[] permissions) {
        // A null or empty array returns without calling either result hook.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        RxPermissions rxPermission = new RxPermissions(this);
        // requestEach emits one Permission per requested name and then completes, so onComplete
        // runs once after all results are sorted.
        rxPermission.requestEach(permissions)
                .subscribe(new Observer<Permission>() {
                    ArrayList<String> deniedPermissions;
                    ArrayList<String> deniedWithoutAskAgainPermissions;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The lists are created per subscription, so each request starts with
                        // empty lists.
                        deniedPermissions = new ArrayList<>();
                        deniedWithoutAskAgainPermissions = new ArrayList<>();
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // A rationale flag means denied but askable again, and not granted without
                        // rationale means denied with no further prompt; granted permissions are
                        // not recorded. Example: CAMERA granted and STORAGE denied with rationale
                        // leads to onPermissionsDenied with [STORAGE] and [].
                        if (permission.shouldShowRequestPermissionRationale) {
                            deniedPermissions.add(permission.name);
                        } else if (!permission.granted) {
                            deniedWithoutAskAgainPermissions.add(permission.name);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (deniedPermissions.isEmpty() && deniedWithoutAskAgainPermissions.isEmpty()) {
                            onAllPermissionsGranted();
                        } else {
                            onPermissionsDenied(deniedPermissions, deniedWithoutAskAgainPermissions);
                        }
                    }
                });
    }

    /**
     * 有权限被拒绝
     */
    protected void onPermissionsDenied(ArrayList<String> deniedPermissions, ArrayList<String> deniedWithoutAskAgainPermissions) {

    }

    /**
     * 所有权限都被授予
     */
    protected void onAllPermissionsGranted() {

    }

    /**
     * 自动回收可以回收绑定的事件
     *
     * @return 可以绑定的事件
     */
    @CheckResult
    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes only an Observable, so callers cannot push lifecycle events.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The transformer completes the bound stream as soon as the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Maps the latest event to its closing counterpart: CREATE to DESTROY, START to STOP,
        // RESUME to PAUSE, PAUSE to STOP, STOP to DESTROY; binding after DESTROY ends in an error.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}

/*
 * Builds the fragment's view from a shared root layout, an optional top bar (a custom title bar or
 * a Toolbar) and the subclass content layout, registers that content with LoadSir, and binds
 * ButterKnife to the result. Every lifecycle callback is pushed into one BehaviorSubject, so
 * RxLifecycle transformers can end streams at the matching event. onViewCreated runs setup in a
 * fixed order: top bar hooks, presenter creation and attach, then initView, setListener and
 * processLogic, then showSuccess. Visibility from pager hints, hide/show and resume/pause all goes
 * through one handler, which fires a one-time lazy load plus visible and invisible hooks. It also
 * offers throttled click binding and a permission request that sorts denials into two lists.
 */
package com.fennovel.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.fennovel.common.R;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.widget.TitleBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Fragment 基类
 *
 * @param <P> presenter 类型
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements TitleBar.Delegate, LifecycleProvider<FragmentEvent>,BaseView {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a transformer made
     * mid-lifecycle knows the current state and which event should end it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected P mPresenter;
    protected TitleBar mTitleBar;
    protected Toolbar mToolbar;
    /**
     * Set the first time the fragment becomes visible and never reset here, so onLazyLoadOnce runs
     * at most once per instance, even when the view is rebuilt.
     */
    protected boolean mIsLoadedData = false;
    private Unbinder unbinder;
    /**
     * Assigned during onCreateView; showSuccess and showLayout dereference it, so they may only
     * run after the view is built.
     */
    protected LoadService mBaseLoadService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes a read-only Observable, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The transformer completes the stream as soon as the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Picks the end event from the latest one: a stream composed after CREATE_VIEW ends at
        // DESTROY_VIEW, and one composed after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the bar matching getTopBarType was assigned in onCreateView; the other field stays
        // null, so only one hook runs.
        if (mTitleBar != null) {
            initTitleBar(mTitleBar);
        }
        if (mToolbar != null) {
            initToolBar(mToolbar);
        }
        // A presenter is created on every view creation and observes the fragment's own lifecycle
        // rather than the view's, so its onDestroy fires when the fragment is destroyed.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
        // CREATE_VIEW is emitted before the subclass setup, so streams bound with bindToLifecycle
        // during that setup (setOnClick's clicks among them) end with this view at DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);

        // Subclasses that return false keep the LoadService's initial page until they call
        // showSuccess or showLayout themselves.
        if (isShowSuccess()) {
            showSuccess();
        }
    }

    /**
     * Hands the view to ImmersionBar so it is adjusted for the status bar.
     */
    public void setTitleView(View view) {
        ImmersionBar.setTitleBar(this, view);
    }

    public void setStatusBarView(View view) {
        ImmersionBar.setStatusBarView(this, view);

    }

    /**
     * Does nothing without a title bar; dark status bar font is applied only when isBarDarkFont is
     * true. The title bar's status bar background is then used as the status bar view.
     */
    protected void setGradual() {
        if (mTitleBar == null) {
            return;
        }

        if (isBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

        setStatusBarView(mTitleBar.getStatusBarBackground());
    }

    protected void showSuccess() {
        mBaseLoadService.showSuccess();
    }

    /**
     * Callers pass the inflated subclass layout, not the outer root, so LoadSir pages replace only
     * the content area and the top bar stays in place.
     */
    protected void onContentViewInitCompleted(View root) {
        // Each new content view (one rebuilt from the back stack too) gets its own LoadService; a
        // reload from its error or empty page is passed on to onNetReload.
        mBaseLoadService = LoadSir.getDefault().register(root, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                BaseFragment.this.onNetReload(v);
            }
        });
    }

    /**
     * Default does nothing; override to refetch when the user taps reload on an error or empty
     * page.
     */
    protected void onNetReload(View v) {

    }

    /**
     * Switches the content area to the page of the given Callback class; needs mBaseLoadService to
     * be set.
     */
    protected void showLayout(Class<? extends Callback> status) {
        mBaseLoadService.showCallback(status);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the whole root, so views in both the top bar and the content
        // resolve; the Unbinder is released in onDestroy.
        View contentView = initContentView();
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * 根据顶部栏类型创建Fragment视图
     */
    private View initContentView() {
        // Any TopBarType other than these three falls through to a null view.
        if (getTopBarType() == TopBarType.None) {
            return initNoTitleBarContentView();
        } else if (getTopBarType() == TopBarType.TitleBar) {
            return initTitleBarContentView();
        } else if (getTopBarType() == TopBarType.Toolbar) {
            return initToolbarContentView();
        }
        return null;
    }

    /**
     * Does nothing when the fragment has no top bar.
     */
    public void setTitle(CharSequence title) {
        if (getTopBarType() == TopBarType.TitleBar) {
            mTitleBar.setTitleText(title);
        } else if (getTopBarType() == TopBarType.Toolbar) {
            mToolbar.setTitle(title);
        }

    }

    /**
     * 通过titlebar初始化内容
     */
    private View initTitleBarContentView() {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container. isLinear picks the linear or merge variant.
        View root = LayoutInflater.from(getActivity()).inflate(isLinear() ? R.layout.root_title_bar_layout_linear : R.layout.root_title_bar_layout_merge, null);

        // The title bar stub must be inflated before titleBar can be looked up, because the bar
        // only exists in the tree after inflation.
        ViewStub viewStubTitleBar = (ViewStub) findViewById(root, R.id.title_bar_stub);
        viewStubTitleBar.setLayoutResource(R.layout.inc_title_bar);
        viewStubTitleBar.inflate();

        mTitleBar = findViewById(root, R.id.titleBar);
        mTitleBar.setDelegate(this);

        // The contentVs stub is replaced by the subclass layout; realView is that inflated
        // content.
        ViewStub rootView = (ViewStub) findViewById(root, R.id.contentVs);
        rootView.setLayoutResource(getRootLayoutResID());
        View realView = rootView.inflate();

        onContentViewInitCompleted(realView);
        return root;

    }

    /**
     * 不包含标题栏的内容视图
     */
    private View initNoTitleBarContentView() {
        // The variant without a bar uses one root layout whatever isLinear returns.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_root, null);
        ViewStub rootView = (ViewStub) findViewById(root, R.id.contentVs);
        rootView.setLayoutResource(getRootLayoutResID());
        View realView = rootView.inflate();

        onContentViewInitCompleted(realView);
        return root;
    }

    /**
     * 通过toolbar初始化内容
     */
    protected View initToolbarContentView() {
        // setHasOptionsMenu(true) makes the fragment take part in the options menu, so the Toolbar
        // can show its items.
        View root = LayoutInflater.from(getActivity()).inflate(isLinear() ? R.layout.layout_fragment_linear_root : R.layout.layout_fragment_root_frame, null);
        ViewStub viewStubToolbar = (ViewStub) findViewById(root, R.id.title_bar_stub);
        viewStubToolbar.setLayoutResource(R.layout.inc_toolbar);
        viewStubToolbar.inflate();
        mToolbar = findViewById(root, R.id.toolbar);
        ViewStub rootView = (ViewStub) findViewById(root, R.id.contentVs);
        rootView.setLayoutResource(getRootLayoutResID());
        View realView = rootView.inflate();
        onContentViewInitCompleted(realView);
        setHasOptionsMenu(true);
        return root;
    }


    /**
     * 设置订阅事件
     */
    protected abstract void setListener();

    /**
     * 在这里实现业务逻辑
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * Return false to keep the LoadService's initial page after setup.
     */
    protected boolean isShowSuccess() {
        return true;
    }

    /**
     * When true, onAttach runs Dagger injection before super.onAttach.
     */
    protected boolean isOpenDagger() {
        return false;
    }

    /**
     * Chooses the linear root rather than the merge or frame root for the title bar and toolbar
     * layouts.
     */
    protected boolean isLinear() {
        return true;
    }

    protected boolean isBarDarkFont() {
        return false;
    }

    protected abstract P createPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    @LayoutRes
    protected abstract int getRootLayoutResID();

    protected void initToolBar(Toolbar toolbar) {

    }

    protected void initTitleBar(TitleBar titleBar) {

    }

    protected TopBarType getTopBarType() {
        return TopBarType.None;
    }

    /**
     * 延迟加载
     * 1.仅有一次
     */
    protected void onLazyLoadOnce() {

    }

    /**
     * 对用户可见时调用
     */
    protected void onVisibleToUser() {
    }

    /**
     * 对用户不可见时调用
     */
    protected void onInvisibleToUser() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compares against the old hint before super overwrites it.
        boolean visibilityChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);

        // Only acts once resumed. If a pager sets the hint to true before the fragment resumes,
        // nothing fires here, and onResume then reports it visible.
        if (isResumed() && visibilityChanged) {
            handleOnVisibilityChangedToUser(getUserVisibleHint());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fired on FragmentTransaction hide and show, without a resumed check.
        handleOnVisibilityChangedToUser(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Counts as visible only when the hint is true and the fragment is not hidden; an
        // off-screen pager page resuming with the hint false fires nothing.
        if (getUserVisibleHint() && !isHidden()) {
            handleOnVisibilityChangedToUser(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        // Mirrors onResume, so only a fragment that was visible reports becoming invisible.
        if (getUserVisibleHint() && !isHidden()) {
            handleOnVisibilityChangedToUser(false);
        }
    }

    private void handleOnVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The flag is set before onLazyLoadOnce runs, so a visibility event raised during that
            // call cannot start the load a second time; onVisibleToUser follows on every visible
            // event.
            if (!mIsLoadedData) {
                Logger.d(getClass().getSimpleName() + " 懒加载一次");
                mIsLoadedData = true;
                onLazyLoadOnce();
            }
            Logger.d(getClass().getSimpleName() + " 对用户可见");
            onVisibleToUser();
        } else {
            Logger.d(getClass().getSimpleName() + " 对用户不可见");
            onInvisibleToUser();
        }
    }

    /**
     * 设置标题栏所有右边按钮可见性
     *
     * @param enabled
     */
    protected void toggleTittleBarAllRightButton(boolean enabled) {
        // The toggles below do nothing unless the type is TitleBar.
        if (getTopBarType() == TopBarType.TitleBar) {
            mTitleBar.toggleAllRightButton(enabled);
        }
    }

    /**
     * 设置标题栏的右边按钮可见性
     *
     * @param enabled true：显示，false：隐藏
     */
    protected void toggleTitleBarRightButton(boolean enabled) {
        if (getTopBarType() == TopBarType.TitleBar) {
            mTitleBar.enabledRightButton(enabled);
        }
    }

    /**
     * 设置标题栏的右边第二个按钮可见性
     *
     * @param enabled true: 显示，false：隐藏
     */
    protected void toggleTittleBarRightSecondaryButton(boolean enabled) {
        if (getTopBarType() == TopBarType.TitleBar) {
            mTitleBar.enableRightSecondaryButton(enabled);
        }
    }

    /**
     * 设置点击监听
     *
     * @param viewId   要监听视图id
     * @param consumer 监听
     */
    protected void setOnClick(@IdRes int viewId, Consumer consumer) {
        // Looks the id up in getView(), so this only works between onCreateView and onDestroyView;
        // an unknown id yields a null view.
        setOnClick(findViewById(getView(), viewId), consumer);
    }

    /**
     * 设置快速点击监听
     *
     * @param view     要监听视图
     * @param consumer 监听
     */
    @SuppressLint("CheckResult")
    protected void setOnClick(View view, Consumer consumer) {
        // throttleFirst keeps the first click and drops others within 500 ms: taps at 0, 200 and
        // 600 ms deliver 0 and 600. The consumer runs on the main thread.
        RxView.clicks(view)
                .compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 获取控件的实现方法
     *
     * @param viewId
     * @param <VT>
     * @return
     */
    @SuppressWarnings("unchecked")
    protected final <VT extends View> VT findViewById(View view, @IdRes int viewId) {
        // Unchecked cast: the caller's target type decides VT, so a mismatched view type shows up
        // as a ClassCastException at the assignment.
        return (VT) view.findViewById(viewId);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }


    @Override
    public void onStop() {
        // Teardown events are emitted before super and setup events after it, so bound streams end
        // before the fragment leaves each state.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // The ButterKnife binding is released in onDestroy, not onDestroyView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, as Dagger's Android support expects.
        if (isOpenDagger()) {
            AndroidSupportInjection.inject(this);
        }
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    /**
     * Default TitleBar.Delegate handlers do nothing; override the ones that are needed.
     */
    @Override
    public void onClickLeftCtv() { }

    @Override
    public void onClickTitleCtv() { }

    @Override
    public void onClickRightCtv() { }

    @Override
    public void onClickRightSecondaryCtv() { }

    @SuppressLint("CheckResult")
    protected void requestPermissions(String[] permissions) {
        // A null or empty array returns without calling either result callback.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        new RxPermissions(this)
                .requestEach(permissions)
                .subscribe(new Observer<Permission>() {
                    // Both lists belong to this one request and are created in onSubscribe.
                    ArrayList<String> deniedPermissions;
                    ArrayList<String> deniedWithoutAskAgainPermissions;

                    @Override
                    public void onSubscribe(Disposable d) {
                        deniedPermissions = new ArrayList<>();
                        deniedWithoutAskAgainPermissions = new ArrayList<>();
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // A rationale flag means the permission was denied but can still be asked
                        // for; not granted without a rationale goes to the no-ask-again list, and
                        // granted permissions go to neither.
                        if (permission.shouldShowRequestPermissionRationale) {
                            deniedPermissions.add(permission.name);
                        } else if (!permission.granted) {
                            deniedWithoutAskAgainPermissions.add(permission.name);
                        }
                    }

                    // Errors are swallowed, so neither result callback runs.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // For example, camera granted and storage denied once gives
                        // deniedPermissions = [storage], so onPermissionsDenied is called.
                        if (deniedPermissions.isEmpty() && deniedWithoutAskAgainPermissions.isEmpty()) {
                            // 用户同意所有权限
                            onAllPermissionsGranted();
                        } else {
                            onPermissionsDenied(deniedPermissions, deniedWithoutAskAgainPermissions);
                        }
                    }
                });
    }

    /**
     * Called only when no requested permission was denied.
     */
    protected void onAllPermissionsGranted() {
    }

    /**
     * 权限未通过
     *
     * @param deniedPermissions               权限申请失败
     * @param deniedWithoutAskAgainPermission 权限申请失败，不再询问
     */
    protected void onPermissionsDenied(ArrayList<String> deniedPermissions, ArrayList<String> deniedWithoutAskAgainPermission) {
    }
}

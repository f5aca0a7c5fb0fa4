package com.fennovel.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity 相关工具类
 * <p>
 * {@link #init(Application)} must be called once (from Application.onCreate) before any other
 * method: the activity stack is fed by the lifecycle callbacks registered there.
 */
public final class ActivityUtils {
    private static Application sApplication;
    /**
     * Created, not yet destroyed activities; the last one is the top.
     */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private ActivityUtils() {
    }

    /**
     * 初始化，注册 Activity 生命周期回调
     *
     * @param application 应用
     */
    public static void init(@NonNull Application application) {
        // Once per application; a host that creates a new application (a test run) starts a new
        // activity stack, since the earlier application's activities are gone with it.
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        ACTIVITY_LIST.clear();
        // Only activities created after registration are seen; any created before init are never
        // in the list.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                setTopActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                setTopActivity(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                setTopActivity(activity);
            }

            // Pause, stop and save leave the order unchanged, so the top is the last activity to
            // be created, started or resumed.
            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The only place an activity leaves the list; finishing ones stay until destroyed,
                // hence the isFinishing checks.
                ACTIVITY_LIST.remove(activity);
            }
        });
    }

    /**
     * 获取应用
     *
     * @return 初始化时传入的应用
     */
    public static Application getApp() {
        if (sApplication == null) {
            throw new IllegalStateException("ActivityUtils.init(Application) has not been called");
        }
        return sApplication;
    }

    /**
     * Moves the activity to the end of the list, e.g. A created, B created, A resumed gives [B,
     * A]. The peekLast check skips the remove and add when it is already last.
     */
    private static void setTopActivity(Activity activity) {
        // The activity that was last created, started or resumed moves to the end of the list.
        if (ACTIVITY_LIST.peekLast() != activity) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    /**
     * 获取 Activity 栈
     *
     * @return 未销毁的 Activity，栈顶在最后
     */
    public static List<Activity> getActivityList() {
        // A copy, so callers can iterate while destroyed activities are removed from the list.
        return new LinkedList<>(ACTIVITY_LIST);
    }

    /**
     * 获取栈顶 Activity
     *
     * @return 栈顶未结束的 Activity，没有时返回 null
     */
    @Nullable
    public static Activity getTopActivity() {
        // Walks down from the top, skipping finishing activities. Gives null when the list is
        // empty or every entry is finishing.
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_LIST.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 启动 Activity
     *
     * @param clz Activity 类
     */
    public static void startActivity(@NonNull Class<? extends Activity> clz) {
        // May be the application context; the Intent overload then adds FLAG_ACTIVITY_NEW_TASK.
        Context context = getTopActivityOrApp();
        startActivity(new Intent(context, clz));
    }

    /**
     * 启动 Activity
     *
     * @param activity 发起的 Activity
     * @param clz      Activity 类
     */
    public static void startActivity(@NonNull Activity activity, @NonNull Class<? extends Activity> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    /**
     * 启动 Activity
     *
     * @param intent 意图
     */
    public static void startActivity(@NonNull Intent intent) {
        Context context = getTopActivityOrApp();
        if (!(context instanceof Activity)) {
            // Starting from the application context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动 Activity 并等待结果
     *
     * @param activity    发起的 Activity
     * @param intent      意图
     * @param requestCode 请求码
     */
    public static void startActivityForResult(@NonNull Activity activity, @NonNull Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 结束所有 Activity
     */
    public static void finishAllActivities() {
        // A copy is walked because finish may lead to onActivityDestroyed removing from the list.
        List<Activity> activities = getActivityList();
        // The newest activity is finished first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除指定类外的所有 Activity
     *
     * @param clz 保留的 Activity 类
     */
    public static void finishOtherActivities(@NonNull Class<? extends Activity> clz) {
        List<Activity> activities = getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Matches the exact class, so subclasses of clz are finished. Every instance of clz is
            // kept, not just one.
            if (!activity.getClass().equals(clz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Throws through getApp when no activity is left and init has not been called.
     */
    private static Context getTopActivityOrApp() {
        Activity topActivity = getTopActivity();
        return topActivity == null ? getApp() : topActivity;
    }
}

/*
 * Application that, on each process start, sets up storage, toasts, the activity stack, the
 * network client and the load-state callbacks, and keeps a static reference to itself. Map and
 * push SDKs start only when initSDK is called, which also sets isSDKInit. signOutToLogin deletes
 * the stored tokens and user id, clears the cached student and administrator, opens the login page
 * and finishes the other activities.
 */
package com.norderia.parents;

import android.app.Application;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.network.Api;
import com.fennovel.push.PushSDK;
import com.kingja.loadsir.core.LoadSir;
import com.norderia.parents.callback.EmptyCallback;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.net.AppResponseBodyConverter;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.tools.AdministratorSingleton;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

/**
 * 应用入口：初始化存储、网络与页面状态；第三方 SDK 在用户同意隐私协议后由 initSDK 启动
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static MyApplication instance;

    /**
     * 第三方 SDK 是否已初始化（同意隐私协议之后）
     */
    public static boolean isSDKInit = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        ToastUtil.init(this);
        // Must run before anything calls ActivityUtils.getApp or startActivity, including the
        // toast and network helpers that use the application context.
        ActivityUtils.init(this);
        Api.getInstance()
                .setContext(this)
                .initConverterFactory(AppResponseBodyConverter::new)
                .initOkHttpClientBuilder()
                .addCookieJar()
                .initOkHttpClient();
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .commit();
    }

    /**
     * 同意隐私协议后初始化推送与地图
     */
    public void initSDK() {
        SDKInitializer.initialize(this);
        // Tells the map SDK which coordinate type its points use, so it has to follow initialize.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        PushSDK.initPushSDK(this);
        isSDKInit = true;
    }

    /**
     * 退出登录：清除登录信息，回到登录页
     */
    public void signOutToLogin() {
        Hawk.delete("token");
        Hawk.delete("refreshToken");
        Hawk.delete("userId");
        StudentInfoSingleton.getSingleton().setStudent(null);
        AdministratorSingleton.getSingleton().setAdminBean(null);
        // The login page is started before the others are finished; finishOtherActivities skips
        // every activity whose class is LoginActivity.
        ActivityUtils.startActivity(LoginActivity.class);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }

    /**
     * 账号或密码修改后重新登录
     */
    public void reLogin() {
        // Re-login takes the same path as sign-out: stored login data is cleared and the login
        // page is shown.
        signOutToLogin();
    }
}

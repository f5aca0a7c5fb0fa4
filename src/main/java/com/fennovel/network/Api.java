/*
 * Builds one shared OkHttp client and creates Retrofit service proxies on it, configured through
 * chained calls on a lazily created singleton. The calls must run in order: setContext, then
 * initOkHttpClientBuilder, then any addInterceptor or addCookieJar, then initOkHttpClient, and
 * only then createService, since each step reads fields the earlier ones set. initConverterFactory
 * may come any time before createService. Services get RxJava 2 call adapters on the IO scheduler
 * and, unless a factory is passed, the Gson-based NetConverterFactory.
 */
package com.fennovel.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.fennovel.listener.MyConverterAdapterListener;
import com.fennovel.listener.MyInterceptorListener;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {

    private Converter.Factory converterFactory;
    private OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient mOkHttpClient;
    private Context mContext;

    private Api() {

    }

    public Api setContext(Context context){
        mContext = context;
        return this;
    }

    public Api initConverterFactory(MyConverterAdapterListener myConverterAdapterListener){
        converterFactory = NetConverterFactory.create(myConverterAdapterListener);
        return this;
    }

    /**
     * Starts a fresh builder on each call, so interceptors and a cookie jar added to an earlier
     * builder are dropped.
     */
    public Api initOkHttpClientBuilder() {
        okHttpClientBuilder = new OkHttpClient().newBuilder();
        // The logging interceptor is added first, so it runs ahead of any interceptor added later.
        // In debuggable builds, body-level logging reads whole request and response bodies;
        // otherwise nothing is logged. All three timeouts are 50 seconds.
        boolean debuggable = mContext != null
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        okHttpClientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(debuggable
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
        .connectTimeout(50000L, TimeUnit.MILLISECONDS)
        .readTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * When a listener is given it handles the whole chain itself. With none, the request passes
     * straight through, and an I/O failure is printed and rethrown unchanged.
     */
    private Interceptor setIntercepter(MyInterceptorListener myInterceptorListener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (myInterceptorListener != null) {
                    return myInterceptorListener.intercept(chain);
                }
                Request oldRequest = chain.request();
                Response response;
                try {
                    response = chain.proceed(oldRequest);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
                return response;
            }
        };
    }

    /**
     * Needs initOkHttpClientBuilder first, because the builder is null until then. Interceptors
     * run in the order added, after the logging one.
     */
    public Api addInterceptor(MyInterceptorListener myInterceptorListener) {
        okHttpClientBuilder.addInterceptor(setIntercepter(myInterceptorListener));
        return this;
    }

    /**
     * Cookies are cached in memory and persisted to SharedPreferences through mContext, so
     * setContext must come first.
     */
    public Api addCookieJar(){
        okHttpClientBuilder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(mContext)));
        return this;
    }

    /**
     * The built client does not see later builder changes, so call this again after adding
     * interceptors.
     */
    public Api initOkHttpClient() {
        mOkHttpClient = okHttpClientBuilder.build();
        return this;
    }

    /**
     * 创建网络请求服务
     * @param domain 域名
     * @param service 服务接口
     * @param <T> 服务
     * @return 返回服务实例
     */
    public <T> T createService(String domain, Class<T> service) {
        // Builds a new Retrofit on every call. Without a stored factory, it uses a default one
        // backed by a new Gson. initOkHttpClient must have run so the client is set.
        return new Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(converterFactory == null ? NetConverterFactory.create() : converterFactory)
                .client(mOkHttpClient)
                .build()
                .create(service);
    }

    /**
     *
     * @param domain 域名
     * @param service 服务接口
     * @param netConverterFactory 转换器工厂 用于解析非常规接口 （无code 展示data等字段和异常类ApiException的自定义转换器）
     * @param <T> 服务
     * @return 返回服务实例
     */
    public <T> T createService(String domain, Class<T> service, Converter.Factory netConverterFactory) {
        // The passed factory is the only converter, replacing both the stored factory and the
        // default one.
        return new Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(netConverterFactory)
                .client(mOkHttpClient)
                .build()
                .create(service);
    }

    public static Api getInstance(){
        return Api.ApiHolder.holder;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class ApiHolder {
        /**
         * The singleton keeps the Context from setContext in a static instance, which is why this
         * lint check is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private static Api holder = new Api();
    }
}

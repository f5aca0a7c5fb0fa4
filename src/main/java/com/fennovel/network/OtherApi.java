/*
 * Second client holder like Api, but without a Context. It always logs full request and response
 * bodies, adds no custom interceptors or cookie jar, and uses the default converter unless one is
 * passed. Calls must follow the order initOkHttpClientBuilder, initOkHttpClient, createService,
 * since each step reads a field the previous one sets.
 */
package com.fennovel.network;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class OtherApi {

    private OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient mOkHttpClient;

    private OtherApi() {

    }

    public OtherApi initOkHttpClientBuilder() {
        // Creates a fresh builder on each call. Logging is added first, and all three timeouts are
        // 50 seconds.
        okHttpClientBuilder = new OkHttpClient().newBuilder();
        okHttpClientBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(50000L, TimeUnit.MILLISECONDS)
                .readTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS);
        return this;
    }

    public OtherApi initOkHttpClient() {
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
        // Builds a new Retrofit on every call, along with a new default converter that has its own
        // Gson.
        return new Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(NetConverterFactory.create())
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
        return new Retrofit.Builder()
                .baseUrl(domain)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(netConverterFactory)
                .client(mOkHttpClient)
                .build()
                .create(service);
    }

    public static OtherApi getInstance(){
        return ApiHolder.holder;
    }

    /**
     * Created lazily on the first getInstance call, and class loading makes that creation
     * thread-safe.
     */
    private static class ApiHolder {
        @SuppressLint("StaticFieldLeak")
        private static OtherApi holder = new OtherApi();
    }
}

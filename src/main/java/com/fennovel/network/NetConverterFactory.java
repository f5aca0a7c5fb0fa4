/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with one
 * Gson instance. Every response type gets a NetResponseBodyConverter, or whatever converter the
 * optional listener builds from the same Gson and type adapter, so callers can swap in a subclass
 * for payloads shaped differently. It never declines a type, so converter factories added after it
 * on the same Retrofit are never reached.
 */
package com.fennovel.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.fennovel.listener.MyConverterAdapterListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络请求转换器工厂，用于解析非常规接口 （无code 展示data等字段和异常类ApiException的自定义转换器）
 */

public class NetConverterFactory extends Converter.Factory {

    private final Gson gson;
    private MyConverterAdapterListener myConverterAdapterListener;

    public static NetConverterFactory create() {
        return create(new Gson(), null);
    }

    public static NetConverterFactory create(MyConverterAdapterListener myConverterAdapterListener) {
        return create(new Gson(), myConverterAdapterListener);
    }

    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static NetConverterFactory create(Gson gson, MyConverterAdapterListener myConverterAdapterListener) {
        // Fails fast, so a missing Gson shows up when the factory is made rather than on the first
        // call.
        if (gson == null) throw new NullPointerException("gson == null");
        return new NetConverterFactory(gson, myConverterAdapterListener);
    }

    private NetConverterFactory(Gson gson, MyConverterAdapterListener myConverterAdapterListener) {
        this.gson = gson;
        this.myConverterAdapterListener = myConverterAdapterListener;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return getAdapter(TypeToken.get(type));
    }

    /**
     * When the listener is set, it fully replaces the default converter, and its result is used
     * for every response type.
     */
    protected <T> NetResponseBodyConverter<T> getAdapter(TypeToken<T> typeToken) {
        if(myConverterAdapterListener != null){
            return myConverterAdapterListener.getResponseBodyConverter(gson, gson.getAdapter(typeToken));
        }
        return new NetResponseBodyConverter<>(gson, gson.getAdapter(typeToken));
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new NetRequestBodyConverter<>(gson, adapter);
    }
}

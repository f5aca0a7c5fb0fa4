package com.norderia.parents.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.lang.reflect.Type;

 public class DataNullObervable {

     /**
      * Unwraps each result's data into an Optional, so that a null payload can travel through Rx.
      * RxJava 2 forbids emitting null directly.
      */
     public static <T> FlowableTransformer<AppNetResult, Optional<T>> HANDLE_RESULT(){

         return cResultFlowable -> cResultFlowable.flatMap(cResult -> Flowable.create(emitter -> {

             try {

                 Gson gson = new Gson();
                 // T is erased at runtime, so this TypeReference may not capture the caller's real
                 // type. The parse then falls back to fastjson's default shapes.
                 Type type = new TypeReference<T>(){}.getType();
                 T t = JSON.parseObject(gson.toJson(cResult.data), type);

                 emitter.onNext(new Optional<>(t));
                 emitter.onComplete();
             } catch (Exception e) {
                 // Any parse failure ends the stream with onError rather than emitting an empty
                 // Optional.
                 emitter.onError(e);
             }
         }, BackpressureStrategy.BUFFER));
     }
}

/*
 * Supplies an RxJava transformer that turns each AppNetResult into an Optional holding its data
 * converted to a caller-given type. A null data field becomes an empty Optional instead of a null
 * item, so the stream carries on.
 */
package com.norderia.parents.net;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import java.lang.reflect.Type;

 public class DataNullObervable {

     public static <T> FlowableTransformer<AppNetResult, Optional<T>> HANDLE_RESULT(Type type){

         // flatMap emits one single-item Flowable per result. The data goes through Gson to JSON
         // text and is then parsed by fastjson; any conversion error reaches downstream as onError
         // and ends the stream.
         return cResultFlowable -> cResultFlowable.flatMap(cResult -> Flowable.create(emitter -> {

             try {

                 Gson gson = new Gson();
                 // T is erased at runtime, so the caller passes its real type, e.g.
                 // new TypeReference<List<Bean>>(){}.getType().
                 T t = JSON.parseObject(gson.toJson(cResult.data), type);

                 emitter.onNext(new Optional<>(t));
                 emitter.onComplete();
             } catch (Exception e) {
                 emitter.onError(e);
             }
         }, BackpressureStrategy.BUFFER));
     }
}

/*
 * Wraps one possibly null value so it can pass through RxJava, which rejects null items. getT and
 * getData return it as is, while getNoNullData throws NoSuchElementException when it is null.
 */
package com.norderia.parents.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

/**<p>
 * 类说明 对象处理类
 * </p>
 */
public class Optional<T> {

    private final T data;

    public Optional(@Nullable T data) {
        this.data = data;
    }
    public T getT(){
        return data;
    }

    @NonNull
    public T getNoNullData(){
        if(data == null){
            throw new NoSuchElementException("data 为null");
        }
        return data;
    }

    @Nullable
    public T getData(){
        return data;
    }
}

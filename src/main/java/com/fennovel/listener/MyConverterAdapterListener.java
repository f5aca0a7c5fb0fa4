/*
 * Lets callers supply a custom response converter built from the given Gson and type adapter.
 */
package com.fennovel.listener;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.fennovel.network.NetResponseBodyConverter;

public interface MyConverterAdapterListener {
    <T> NetResponseBodyConverter<T> getResponseBodyConverter(Gson gson, TypeAdapter<T> adapter);
}

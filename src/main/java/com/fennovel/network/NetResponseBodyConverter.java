/*
 * Reads the whole response body into a string and parses it with the given Gson type adapter,
 * closing the body afterwards. The fields are protected so that subclasses returned by the
 * converter listener can reuse them.
 */
package com.fennovel.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class NetResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    protected Gson gson;
    protected TypeAdapter<T> adapter;

    public NetResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        JsonReader jsonReader = new JsonReader(new StringReader(response));
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}

/*
 * Turns each raw response body into the caller's type. It reads the server's result envelope with
 * fastjson, throws ApiException when the code is non-zero, and decodes only the data part with the
 * Gson adapter passed down to NetResponseBodyConverter. A body that is not a JSON object can come
 * back as its raw text.
 */
package com.norderia.parents.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.fennovel.network.ApiException;
import com.fennovel.network.NetResponseBodyConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public class AppResponseBodyConverter<T> extends NetResponseBodyConverter<T> {

    public AppResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        super(gson, adapter);
    }


    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // string() reads the whole body into memory; the finally block closes it even when
            // parsing throws.
            return handleNetResult(value.string());
        } finally {
            value.close();
        }

    }

    private T handleNetResult(String json) throws IOException {
        AppNetResult netResult;
        try {
            netResult = JSON.parseObject(json, new TypeReference<AppNetResult>(){}.getType());

        } catch (JSONException e) {
            // Only a body that is not an object at all (e.g. plain text) is tolerated. In that case
            // the raw text is returned as T. Every other syntax error is printed and rethrown.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains("expect {")) {
                e.printStackTrace();
                throw e;
            }
            return (T) json;
        }

        // With code 0 and no "data": text anywhere in the body, msg, or an empty string when msg
        // is empty, becomes the payload. A "data" key whose value is null is rejected as an
        // ApiException carrying code 0.
        if (netResult.code != 0) {
            throw new ApiException(netResult.msg, netResult.code);
        } else if (!json.contains("\"data\":")) {
            netResult.data = netResult.msg.isEmpty()?"":netResult.msg;
        } else if (netResult.data == null) {
            throw new ApiException(netResult.msg, netResult.code);
        }

        // data is written back to JSON with Gson and read by the adapter, so T is decoded by Gson
        // even though the envelope was parsed by fastjson.
        final ByteArrayInputStream inputStream = new ByteArrayInputStream(gson.toJson(netResult.data).getBytes());
        JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(inputStream));
        return adapter.read(jsonReader);
    }
}

/*
 * Creates and caches the AppReq service for the server address stored in Hawk. getReq reads that
 * address through getServerUrl on every call and rebuilds the service only when the address has
 * changed. getServerUrl also moves an older server choice stored under "general" into "baseUrl".
 */
package com.norderia.parents.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fennovel.network.Api;
import com.orhanobut.hawk.Hawk;

public class ApiManager {

    private static ApiManager apiManager;
    private String BASE_URL = "";

    private AppReq req;

    synchronized public static ApiManager getInstance() {
        if (apiManager == null)
            apiManager = new ApiManager();
        return apiManager;
    }

    public AppReq getBase() {
        // Uses a fixed host that does not depend on the stored address.
        return Api.getInstance().createService("http://service-one.example:8890", AppReq.class);
    }

    public AppReq getReq() {
        // Rebuilds only when nothing is cached yet or the stored address differs from the last one
        // used.
        if (req == null || !TextUtils.equals(getServerUrl(), BASE_URL)) {
            BASE_URL = getServerUrl();
            req = Api.getInstance().createService(BASE_URL, AppReq.class);
        }
        return req;
    }

    public static String getServerUrl() {
        String baseUrl = "";
        if (Hawk.contains("baseUrl")) {
            baseUrl = Hawk.get("baseUrl", "");
        }
        if (Hawk.contains("general")) {
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiManager.getBaseUrl();
                Hawk.put("baseUrl", baseUrl);
            }
            // Removed only after getBaseUrl has read it, so the migration runs once and an
            // existing baseUrl wins.
            Hawk.delete("general");
        }
        return baseUrl;
    }

    private static String getBaseUrl() {
        // A missing value defaults to 1; any value other than 1 or 2 falls through to the last
        // address.
        int selectedServer = Hawk.get("general", 1);
        switch (selectedServer) {
            case 2:
                return "http://service-two.example:8890";
            case 1:
                return "http://203.0.113.20:8890";
        }
        return "http://203.0.113.10:805";
    }

    public static boolean isSameURL(@NonNull String url, @NonNull String baseUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        // Looks for the shorter string inside the longer one; at equal length this means both must
        // be identical.
        if (url.length() > baseUrl.length()) {
            return url.contains(baseUrl);
        }
        return baseUrl.contains(url);
    }

}

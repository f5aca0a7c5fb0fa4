/*
 * Drives the app's request interface directly against the test backend, with no screen: a
 * verification code is requested and used to register, the new account logs in, and its token
 * writes and then reads back the shared-status switch.
 */
package com.norderia.parents.net;

import static org.junit.Assert.assertEquals;

import backend.BackendStandIn;

import com.norderia.parents.AppTest;
import com.norderia.parents.pages.entity.LoginBean;
import com.norderia.parents.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BackendRoundTripTest extends AppTest {

    /**
     * Builds the request signature from alternating key and value arguments; an odd count would
     * index past the end. Each call must list exactly the parameters its request sends.
     */
    private static String sign(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return SecurityUtil.signMD5(map);
    }

    @Test
    public void signsUpLogsInAndStoresASetting() {
        Hawk.put("baseUrl", "http://region-a.example:8890/");
        AppReq req = ApiManager.getInstance().getReq();
        String phone = "13900000009";
        // Register and login both send this hash, not the plain password, so the same value is
        // signed.
        String password = SecurityUtil.MD5("pass1234");
        req.requestVerificationCode("1", "captcha", phone, sign("ver", "1", "method", "captcha", "phone", phone)).blockingFirst();
        String code = BackendStandIn.lastCode(phone);
        req.register("1", "register", phone, password, code,
                sign("ver", "1", "method", "register", "phone", phone, "password", password, "code", code)).blockingFirst();
        LoginBean login = req.login("1", "login", sign("ver", "1", "method", "login", "phone", phone, "password", password),
                phone, password).blockingFirst();
        String token = login.getToken();

        // The status goes out as an int but is signed as the string "1", the form the signature
        // map holds.
        req.requestModifySharedStatus("1", "updateAppWebgeozoneSet", token, 1,
                sign("ver", "1", "method", "updateAppWebgeozoneSet", "token", token, "switchStatus", "1")).blockingFirst();
        assertEquals(1, req.requestSharedStatus("1", "getAppWebgeozoneSet", token,
                sign("ver", "1", "method", "getAppWebgeozoneSet", "token", token)).blockingFirst().getSwitchStatus());
    }
}

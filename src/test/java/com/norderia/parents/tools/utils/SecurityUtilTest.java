/*
 * Checks that SecurityUtil.signMD5 gives the same 32-character upper-case signature whatever the
 * key order, and "" for an empty map. It also checks that MD5 returns lower-case hex.
 */
package com.norderia.parents.tools.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SecurityUtilTest {

    @Test
    public void signatureIgnoresKeyOrderAndEmptyMapGivesEmpty() {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("ver", "1");
        a.put("method", "login");
        a.put("phone", "13800000000");
        Map<String, String> b = new LinkedHashMap<>();
        b.put("phone", "13800000000");
        b.put("method", "login");
        b.put("ver", "1");
        String sign = SecurityUtil.signMD5(a);
        assertEquals(sign, SecurityUtil.signMD5(b));
        assertEquals(32, sign.length());
        assertEquals(sign.toUpperCase(), sign);
        assertEquals("", SecurityUtil.signMD5(new HashMap<>()));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SecurityUtil.MD5("123456"));
    }
}

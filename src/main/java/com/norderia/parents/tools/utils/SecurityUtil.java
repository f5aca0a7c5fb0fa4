/*
 * Builds request signatures and MD5 hex digests. signMD5 sorts the keys and puts each key followed
 * by its value between two copies of a fixed key string. It then hands that text to MD5 and
 * uppercases the lowercase hex it gets back. No state is kept.
 */
package com.norderia.parents.tools.utils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

/**
 * 签名与MD5
 */

public class SecurityUtil {

    private SecurityUtil() {
    }

    /**
     * 签名
     *
     * @param map 参数列表
     * @return 签名md5值，
     */
    public static String signMD5(@NonNull Map<String, String> map) {
        if (map.isEmpty()) {
            return "";
        }

        String publicKey = "YOUR_SIGN_KEY";

        // key 升序 排序
        String[] keys = map.keySet().toArray(new String[0]);
        // Keys follow natural String order, so {b=2, a=1} is hashed as key + "a1b2" + key.
        Arrays.sort(keys);

        StringBuilder builder = new StringBuilder();
        builder.append(publicKey);

        for (String key : keys) {
            //noinspection ConstantConditions
            String value = map.get(key);
            builder.append(key).append(value);
        }
        String result = SecurityUtil.MD5(builder.append(publicKey).toString());
        return result.toUpperCase();
    }

    /**
     * 对字符串进行md5
     *
     * @param str 待md5的字符串
     * @return md5后的字符串，失败返回""
     */
    public static String MD5(String str) {
        String md5 = "";
        if (str == null || str.equals("")) {
            return md5;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] md = messageDigest.digest(str.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte by : md) {
                // Masking maps the signed byte to 0..255, and a zero is prepended below 16. Each
                // byte therefore gives exactly two hex digits (10 -> "0a", -1 -> "ff").
                int d = by & 0xFF;
                if (d < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(d));
            }
            md5 = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

}

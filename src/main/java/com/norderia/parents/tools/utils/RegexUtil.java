/*
 * Each public check passes a precompiled Pattern and the input to matches, which requires the
 * entire input to match. The CharSequence and String overloads of isValidPhone behave the same
 * way.
 */
package com.norderia.parents.tools.utils;

import java.util.regex.Pattern;

/**
 * 表单格式校验；null 一律视为不合法
 */
public class RegexUtil {
    /**
     * 中国大陆 11 位手机号：1 开头，第二位 3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 密码：6-16 位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /**
     * 名称（姓名、昵称、关系）：1-10 位汉字、字母或数字。Separators such as ';', ',' and '#' are
     * excluded because names are sent inside joined instruction values.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]{1,10}$");
    /**
     * A single time from 00:00 to 23:59: 24:00 and one-digit hours such as 8:30 fail. Both period
     * patterns join two of these without comparing them, so 12:00-08:30 also matches.
     */
    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";
    /**
     * 移动免打扰时间段，如 08:30-12:00
     */
    private static final Pattern TIME_MOBILE = Pattern.compile("^" + TIME + "-" + TIME + "$");
    /**
     * 联通免打扰时间段，如 08:30#11:45
     */
    private static final Pattern TIME_UNICOM = Pattern.compile("^" + TIME + "#" + TIME + "$");

    public static boolean isValidPhone(CharSequence phone) {
        return matches(PHONE, phone);
    }

    public static boolean isValidPhone(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean isValidPassword(String password) {
        return matches(PASSWORD, password);
    }

    public static boolean isValidName(CharSequence name) {
        return matches(NAME, name);
    }

    /**
     * @param time "HH:mm-HH:mm"
     */
    public static boolean isValidTimeMobile(String time) {
        return matches(TIME_MOBILE, time);
    }

    /**
     * @param time "HH:MM#HH:MM"
     */
    public static boolean isValidTimeUnicom(String time) {
        return matches(TIME_UNICOM, time);
    }

    private static boolean matches(Pattern pattern, CharSequence input) {
        // null returns false before a matcher is built. A 12-digit number fails PHONE because the
        // whole input must match.
        return input != null && pattern.matcher(input).matches();
    }
}

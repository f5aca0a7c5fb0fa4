package com.norderia.parents.tools.utils;

import java.math.BigDecimal;

/**
 * 数学工具
 */

public class MathUtil {

    /**
     * Only static helpers; no instances are created.
     */
    private MathUtil() {
    }

    /**
     * 判断浮点是否为零
     *
     * @param val double
     * @return 是0 true
     */
    public static boolean isDoubleZero(double val) {
        // new BigDecimal(double) keeps the exact binary value, so 1e-300 is not counted as zero,
        // while -0.0 is.
        BigDecimal bgVal = new BigDecimal(val);
        return BigDecimal.ZERO.compareTo(bgVal) == 0;
    }

    /**
     * 浮点数比较
     *
     * @param one double
     * @param two double
     * @return one大于two返回1，相等返回0，小于返回-1
     */
    public static int compareDoubleNumber(double one, double two) {
        // The comparison is exact with no tolerance, so 0.1+0.2 compared with 0.3 gives 1.
        BigDecimal bgOne = new BigDecimal(one);
        BigDecimal bgTwo = new BigDecimal(two);
        return bgOne.compareTo(bgTwo);
    }
}

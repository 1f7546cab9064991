/*
 * Does arithmetic on doubles by turning each operand into a BigDecimal via Double.toString. A
 * value like 0.1 thus keeps its written decimal form instead of its binary expansion, and results
 * return as doubles. Division and round use HALF_UP at a given scale.
 */
package com.peldetec.yuanzi.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtils {

    /**
     * 默认除法保留的小数位
     */

    private static final Integer DEF_DIV_SCALE = 2;
    /**
     * 提供精确的加法运算
     *
     * @param a
     * @param b
     * @return
     */
    public static Double add(Double a, Double b) {
        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        // add(0.1, 0.2) builds 0.1 and 0.2 from "0.1" and "0.2" and returns 0.3, not
        // 0.30000000000000004. A null operand throws on unboxing.
        return b1.add(b2).doubleValue();

    }

    /**
     * 提供精确的减法运算
     *
     * @param a
     * @param b
     * @return
     */
    public static double sub(Double a, Double b) {
        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        return b1.subtract(b2).doubleValue();

    }

    /**
     * 提供精确的乘法运算
     *
     * @param a
     * @param b
     * @return
     */
    public static Double mul(Double a, Double b) {

        if (a == null || b == null) {
            // Unlike add, sub and divide, a null factor here yields 0.0 instead of throwing.
            return 0.0;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的除法运算 scale为保留的小数位
     *
     * @param a
     * @param b
     * @return
     */
    public static Double divide(Double a, Double b) {

        // With the default scale of 2, divide(2.0, 3.0) gives 0.67. A zero divisor makes
        // BigDecimal throw ArithmeticException.
        return divide(a, b, DEF_DIV_SCALE);
    }

    /**
     * 提供精确的除法运算
     *
     * @param a
     * @param b
     * @param scale scale为保留的小数位
     * @return
     */
    public static Double divide(Double a, Double b, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();

    }

    /**
     * 提供精确的小数位四舍五入处理
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by 1 at the given scale performs the rounding: round(2.345, 2) gives 2.35,
        // because Double.toString yields the decimal "2.345".
        return b.divide(one, scale, RoundingMode.HALF_UP).doubleValue();
    }

}

/*
 * Holds one count, kept as a string, in a public field.
 */
package com.peldetec.yuanzi.module.mall.bean;

public class CpuponDenomination {

    public String count;

}

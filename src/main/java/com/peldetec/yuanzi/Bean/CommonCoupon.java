/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.peldetec.yuanzi.Bean;

public class CommonCoupon {
}

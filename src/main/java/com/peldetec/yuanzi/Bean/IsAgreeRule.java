/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.peldetec.yuanzi.Bean;

public class IsAgreeRule {
}

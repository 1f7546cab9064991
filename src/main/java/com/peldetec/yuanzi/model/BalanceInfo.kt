/*
 * Declares a model class with no members.
 */
package com.peldetec.yuanzi.model

class BalanceInfo {
}

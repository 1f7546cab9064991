/*
 * Holds a mutable list of keyword strings that starts empty; the list reference itself cannot be
 * reassigned.
 */
package com.peldetec.yuanzi.Bean

class SearchRecommendBean {
    val keywords = ArrayList<String>()
}

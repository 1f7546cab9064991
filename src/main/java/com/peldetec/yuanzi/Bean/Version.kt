/*
 * Holds the app name, tag and Android version, info and URL as mutable strings, each empty by
 * default.
 */
package com.peldetec.yuanzi.Bean

data class Version(
    var appName: String = "",
    var appTag: String = "",
    var androidVersion: String = "",
    var androidInfo: String = "",
    var androidUrl:String=""
)

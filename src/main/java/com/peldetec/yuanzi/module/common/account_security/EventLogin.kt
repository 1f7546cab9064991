/*
 * Plain holder for the login type, phone and password strings, each defaulting to empty.
 */
package com.peldetec.yuanzi.module.common.account_security

class EventLogin {
    var type: String = ""
    var phone: String = ""
    var password: String = ""
}

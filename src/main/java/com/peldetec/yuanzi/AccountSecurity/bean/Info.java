/*
 * Marker interface that extends Serializable and adds no methods, so implementers can be
 * serialized.
 */
package com.peldetec.yuanzi.AccountSecurity.bean;

import java.io.Serializable;

public interface Info extends Serializable {

}

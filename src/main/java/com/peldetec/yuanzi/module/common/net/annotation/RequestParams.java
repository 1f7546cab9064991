/*
 * Runtime-retained field annotation, readable by reflection, carrying a force flag defaulting to
 * false and a parameter key defaulting to empty.
 */
package com.peldetec.yuanzi.module.common.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控制字段是否只是参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestParams {

    boolean force() default false;

    /**
     * @return 参数的字段名
     */
    String key() default "";
}

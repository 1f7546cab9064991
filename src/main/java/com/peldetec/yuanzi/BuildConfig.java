package com.peldetec.yuanzi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yz.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "safe";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";

  public static final String CHANNEL = "205098556";
  public static final String testCode = "9.9.0.0";
  public static final String productionCode = "1.0.0";
}

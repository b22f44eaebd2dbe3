package com.mivanix.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jywan.demo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yts";
  public static final int VERSION_CODE = 287;
  public static final String VERSION_NAME = "2.8.7";
}

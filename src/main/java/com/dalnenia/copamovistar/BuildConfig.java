package com.dalnenia.copamovistar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalnenia.copamovistar";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Prod";
    public static final int VERSION_CODE = 823;
    public static final String VERSION_NAME = "4.0.0.21";
    public static final String URL_SERVER = "https://api-server.example/api/3.0/services";
    public static final boolean DEBUG_APP = false;
}

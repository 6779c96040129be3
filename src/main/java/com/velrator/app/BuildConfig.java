package com.velrator.app;

/**
 * 构建配置类
 */
public final class BuildConfig {
    
    /**
     * 构建类型 (debug/release)
     */
    public static final String BUILD_TYPE = "release";
    
    /**
     * 是否为调试版本
     */
    public static final boolean DEBUG = false;
    
    /**
     * 应用ID
     */
    public static final String APPLICATION_ID = "cn.com.energietec.smart";
    
    /**
     * 应用版本名称
     */
    public static final String VERSION_NAME = "1.0.6";
    
    /**
     * 应用版本号
     */
    public static final int VERSION_CODE = 5;
    
}

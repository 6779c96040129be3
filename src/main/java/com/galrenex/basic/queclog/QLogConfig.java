package com.galrenex.basic.queclog;

/**
 * Process-wide mutable statics read on every QLog call; a change takes effect on the next call.
 */
@SuppressWarnings({"unused"})
public class QLogConfig {

    /**
     * 默认 TAG
     */
    public static String defaultTag = "Quec";

    /**
     * 是否打印 Log.d()
     */
    public static boolean isShowD = true;
    /**
     * 是否打印 Log.i()
     */
    public static boolean isShowI = true;
    /**
     * 是否打印 Log.w()
     */
    public static boolean isShowW = true;
    /**
     * 是否打印 Log.e()
     */
    public static boolean isShowE = true;

    /**
     * 日志 回调
     */
    public static QLogCallback callback;
}

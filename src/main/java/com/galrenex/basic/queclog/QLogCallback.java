/*
 * Receiver that QLog hands every tag and message to, one method per level.
 */
package com.galrenex.basic.queclog;

public interface QLogCallback {
    void d(String tag,String msg);
    void i(String tag,String msg);
    void w(String tag,String msg);
    void e(String tag,String msg);
}

/*
 * Sends log lines to the callback in QLogConfig, or to android.util.Log when no callback is set,
 * with each level gated by its isShow flag. The one-argument forms use QLogConfig.defaultTag, and
 * a null message or throwable is dropped without output. The throwable form writes a header line,
 * then each stack frame, then the frames of the direct cause. trace writes the current call stack
 * at info level.
 */
package com.galrenex.basic.queclog;

@SuppressWarnings({"unused"})
public class QLog {

    public static void d(String msg) {
        d(QLogConfig.defaultTag, msg);
    }


    public static void d(String tag, String msg) {
        // The flag and the callback are read from QLogConfig on every call, so changing either
        // takes effect on the next message.
        if (QLogConfig.isShowD && null != msg) {
            if (null != QLogConfig.callback) {
                QLogConfig.callback.d(tag,msg);
            } else {
                android.util.Log.d(tag, msg);
            }
        }
    }


    public static void i(String msg) {
        i(QLogConfig.defaultTag, msg);
    }

    public static void i(String tag, String msg) {
        if (QLogConfig.isShowI && null != msg) {
            if (null != QLogConfig.callback) {
                QLogConfig.callback.i(tag,msg);
            } else {
                android.util.Log.i(tag, msg);
            }
        }
    }


    public static void w(String msg) {
        w(QLogConfig.defaultTag, msg);
    }

    public static void w(String tag, String msg) {
        if (QLogConfig.isShowW && null != msg) {
            if (null != QLogConfig.callback) {
                QLogConfig.callback.w(tag,msg);
            } else {
                android.util.Log.w(tag, msg);
            }
        }
    }

    public static void e(String msg) {
        e(QLogConfig.defaultTag, msg);
    }

    public static void e(String tag, String msg) {
        if (QLogConfig.isShowE && null != msg) {
            if (null != QLogConfig.callback) {
                QLogConfig.callback.e(tag,msg);
            } else {
                android.util.Log.e(tag, msg);
            }
        }
    }

    public static void e(Throwable e) {
        e(QLogConfig.defaultTag, e);
    }

    public static void e(String tag, Throwable e) {
        // The header, each frame and each cause frame go out as separate entries under the same
        // tag, so a callback gets one e() call per line rather than one per throwable.
        if (QLogConfig.isShowE && null != e) {
            if (null != QLogConfig.callback) {
                QLogConfig.callback.e(tag,"Error: " + e);
            } else {
                android.util.Log.e(tag, "Error: " + e);
            }
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (null != QLogConfig.callback) {
                    QLogConfig.callback.e(tag,stackTraceElement.toString());
                } else {
                    android.util.Log.e(tag, stackTraceElement.toString());
                }
            }
            // Print cause, if there is one
            Throwable cause = e.getCause();
            // Only the direct cause is walked, and each of its frames is prefixed with "Cause: ".
            if (cause != null) {
                for (StackTraceElement stackTraceElement : cause.getStackTrace()) {
                    if (null != QLogConfig.callback) {
                        QLogConfig.callback.e(tag,"Cause: " + stackTraceElement.toString());
                    } else {
                        android.util.Log.e(tag, "Cause: " + stackTraceElement.toString());
                    }
                }
            }
        }
    }

    public static void trace() {
        trace("");
    }

    public static void trace(String msg) {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (int i = 0; i < traces.length; i++) {
            // Indexes 0 to 3 are skipped. Each later frame goes through i(tag, msg), so it obeys
            // isShowI and the callback.
            if (i >= 4) {
                String className = traces[i].getClassName();
                // The file name is the text after the last dot, so "com.a.Foo" gives "Foo" and is
                // logged as "com.a.Foo:bar(Foo.java:42)". A name with no dot gives index -1 + 1 =
                // 0 and is kept whole.
                String fileName = className.substring(className.lastIndexOf(".") + 1);
                i("Quec_trace_ " + msg, className + ":" + traces[i].getMethodName() + "(" + fileName + ".java:" + traces[i].getLineNumber() + ")");
            }
        }
    }
}

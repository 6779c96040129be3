/* Stand-in for the iFlytek MSC speech SDK (not served): it recognises nothing by itself; a test hands its listeners a result. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

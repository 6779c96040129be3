/* Stand-in for the iFlytek MSC speech SDK (not served): it recognises nothing by itself; a test hands its listeners a result. */
package com.iflytek.cloud;

public class WakeuperResult {
    private final String resultString;

    public WakeuperResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

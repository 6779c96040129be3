/*
 * Receives either a decoded packet's result or a short text reason why a received packet was
 * rejected.
 */
package com.galrenex.app.blesdk.bleservice;

import com.galrenex.app.blesdk.ttlv.ParseResultData;

public interface IParseDataListener {
    public void onSuccess(ParseResultData values);
    public void onProcessing(String exceptionMsg);
}

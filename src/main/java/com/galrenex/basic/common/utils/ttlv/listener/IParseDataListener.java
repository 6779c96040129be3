package com.galrenex.basic.common.utils.ttlv.listener;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;

/**
 * Results of DecodeTools.packetSlice: each whole frame decoded, or a short text naming why a frame
 * was dropped ("crc error", "payload error", ...).
 */
public interface IParseDataListener {
    void onSuccess(QuecTtlvCommandModel commandModel);

    /**
     * Receives only a text, not the dropped frame's bytes or any code to branch on.
     */
    void onProcessing(String exceptionMsg);
}

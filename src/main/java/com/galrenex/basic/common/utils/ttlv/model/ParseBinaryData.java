package com.galrenex.basic.common.utils.ttlv.model;

/**
 * A binary or string value read by DecodeTools, and the payload offset just after it.
 */
public class ParseBinaryData {

    private byte[] data;
    /**
     * Start the next read at this offset so that items are taken one after another.
     */
    private int offset;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

package com.galrenex.basic.common.utils.ttlv.model;

import java.util.List;

/**
 * The items of a struct read by DecodeTools, and the payload offset just after it.
 */
public class ParseStructData {

    /**
     * Items are in payload order. A struct item's data is itself an ArrayList of TTLVData, so
     * nesting can repeat to any depth.
     */
    private List<TTLVData> data;
    private int offset;

    public List<TTLVData> getData() {
        return data;
    }

    public void setData(List<TTLVData> data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

package com.galrenex.basic.common.utils.ttlv.model;

import java.io.Serializable;

/**
 * One TTLV item: a 13-bit id, a 3-bit type and its value. Types: 0 false, 1 true (no value), 2 a
 * number (Long or Double), 3 binary and 5 a string (byte[]), 4 a struct (an ArrayList of
 * TTLVData).
 */
public class TTLVData<T> implements Serializable {

    /** False for a bare id that EncodeTools writes without type or value. */
    public boolean ttlv = true;
    /**
     * 13 bits, so 0 to 8191. The id and type together fill 16 bits, so neither may spill into the
     * other.
     */
    public int id;
    public int type;
    /**
     * Null for types 0 and 1, where the type itself is the answer.
     */
    private T data;

    public TTLVData(int id, int type, T data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

package com.galrenex.basic.common.utils.ttlv.model;

/**
 * A decimal as EncodeTools sends it: the digits without the point (value) and how many of them are
 * decimals (count); 3.05 is 305 and 2.
 */
public class DoubleNeedValue {

    /**
     * value / 10^count gives the number back: 305 / 10^2 = 3.05.
     */
    private long value;
    private int count;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

package com.galrenex.basic.common.utils.ttlv.model;

import java.lang.reflect.ParameterizedType;

/**
 * A number read by DecodeTools, and the payload offset just after it. It is created as an
 * anonymous subclass (new ParseNumData&lt;Double&gt;() {}) so that getFType can tell Long from
 * Double by the type argument.
 */
public abstract class ParseNumData<T> {

    private T data;
    private int offset;

    /** The class of T, from the subclass's type argument. */
    public Class<?> getFType() {
        // Needs a subclass that names a concrete type, as in new ParseNumData<Long>() {}. A raw
        // subclass, or one passing on a type variable, makes a cast here throw ClassCastException.
        return (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

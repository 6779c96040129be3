/*
 * Five string labels for value types, each spelled as the Java type name it stands for, for
 * example "byte[]" for a byte array and "ArrayList" for a list.
 */
package com.galrenex.basic.common.utils.ttlv.constant;

public class DataStyle {
    /**
     * 布尔型
     */
    public static final String BOOLEAN = "Boolean";
    /**
     * 双精度
     */
    public static final String DOUBLE = "Double";
    /**
     * 长整型
     */
    public static final String LONG = "Long";
    /**
     * 字节数组
     */
    public static final String BYTE = "byte[]";
    /**
     * 数组类型
     */
    public static final String Array = "ArrayList";
}

/*
 * Carries the outcome of an operation: a success flag, a typed payload, a numeric code, a message
 * and an optional sub-code. The flag and the code are stored separately. isSuccess reports only
 * the flag, while successCode checks only whether the code is 200, so the two answers can differ.
 * The Throwable constructor builds a failed result with code -1.
 */
package com.galrenex.basic.common.entity;

import android.text.TextUtils;

/**
 * 描述：用来统一封装数据
 */
public class QuecResult<T> {

    public static final int SUCCESS_CODE = 200;
    public static final int FAILURE_CODE = -1;

    /**
     * 业务操作结果【true = 成功；false = 失败】
     */
    private boolean isSuccess;
    /**
     * 业务数据
     */
    private T data;

    /**
     * Stays 0 when the two-argument constructor is used, so successCode is false for such results.
     */
    private int code = 0;
    private String msg = null;
    /**
     * Boxed, so null means no sub-code was given.
     */
    private Integer subCode = null;

    public QuecResult(boolean isSuccess, T result) {
        super();
        this.isSuccess = isSuccess;
        this.data = result;
    }

    public QuecResult(boolean isSuccess, T result, int code) {
        super();
        this.isSuccess = isSuccess;
        this.data = result;
        this.code = code;
    }

    public QuecResult(boolean isSuccess, T result, int code, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.data = result;
        this.code = code;
        this.msg = msg;
    }

    public QuecResult(Throwable throwable) {
        // Uses "error" when the throwable's message is null or empty. The throwable itself must
        // not be null, since getMessage is called on it.
        this(false, null, FAILURE_CODE, TextUtils.isEmpty(throwable.getMessage()) ? "error" : throwable.getMessage());
    }

    public QuecResult(boolean isSuccess, T result, int code, String msg, Integer subCode) {
        super();
        this.isSuccess = isSuccess;
        this.data = result;
        this.code = code;
        this.msg = msg;
        this.subCode = subCode;
    }

    /**
     * Compares only the code, ignoring the isSuccess flag; a result built as (true, data) still
     * returns false here.
     */
    public boolean successCode() {
        return getCode() == SUCCESS_CODE;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T result) {
        this.data = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getSubCode() {
        return subCode;
    }


    public void setSubCode(Integer subCode) {
        this.subCode = subCode;
    }


    @Override
    public String toString() {
        return "QuecResult{" +
                "isSuccess=" + isSuccess +
                ", result=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", subCode=" + subCode +
                '}';
    }
}

/*
 * Generic reply wrapper. isSuccess compares the code text, so a new instance with code "" is a
 * failure and has null data until set.
 */
package com.symeno.ims.bean;

/**
 * The server's reply envelope: {"code":"1","msg":..,"data":..}. Code "1" is success.
 */
public class ConResponseBean<T> {

    private String code = "";
    private String msg = "";
    private T data;

    public boolean isSuccess() {
        return "1".equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

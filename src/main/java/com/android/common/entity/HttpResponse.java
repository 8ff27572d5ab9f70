package com.android.common.entity;

/**
 * Body of every server answer: a status (1 means success), a message and the data. Gson fills it
 * from the JSON fields "status", "msg" and "data".
 */
public class HttpResponse<T> {
    private int status;
    private String msg;
    private T data;

    public HttpResponse() {
    }

    public HttpResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public HttpResponse(int status, String msg, T data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

package com.renvovia.common.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: {"ret": 200, "msg": "...", "data": {...}, "errorData": {...}}.
 */
public class HttpResponse<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_FAIL = 401105;
    public static final int CODE_LOGOUT = 109;

    @SerializedName("ret")
    private Integer code;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private T data;
    @SerializedName("errorData")
    private ErrorData errorData;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public void setErrorData(ErrorData errorData) {
        this.errorData = errorData;
    }

    public boolean isSuccess() {
        return code != null && code == CODE_SUCCESS;
    }

    /** The login token expired or was refused. */
    public boolean isTokenFail() {
        return code != null && (code == CODE_TOKEN_FAIL || code == CODE_LOGOUT);
    }
}

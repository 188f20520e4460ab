package com.renvovia.common.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: {"ret": 200, "msg": "...", "data": {...}, "errorData": {...}}.
 */
public class HttpResponse<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_FAIL = 401105;
    public static final int CODE_LOGOUT = 109;
    /** Add to cart refused: the cart holds its maximum number of items. */
    public static final int CODE_CART_ITEM_FULL = 300101;
    /** Add to cart refused: the buyer reached the item's purchase limit. */
    public static final int CODE_LIMIT_SOLD = 300102;
    /** Add to cart refused: the SKU is out of stock. */
    public static final int CODE_GOODS_NO_STOCK = 300103;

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

    public boolean isCartItemFull() {
        return code != null && code == CODE_CART_ITEM_FULL;
    }

    public boolean isLimitSold() {
        return code != null && code == CODE_LIMIT_SOLD;
    }

    /** Whether [code] is a rate-limiting refusal (HTTP 429, Too Many Requests). */
    public static boolean isLimitingCode(Integer code) {
        return code != null && code == 429;
    }

    public boolean isGoodsNoStock() {
        return code != null && code == CODE_GOODS_NO_STOCK;
    }

    /** Takes the status (code, message, error data) of [other], e.g. a failed call; returns this. */
    public HttpResponse<T> copyFromException(HttpResponse<?> other) {
        code = other.code;
        message = other.message;
        errorData = other.errorData;
        return this;
    }
}

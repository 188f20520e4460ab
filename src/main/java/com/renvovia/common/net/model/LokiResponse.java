/*
 * Plain holder for a Loki reply's code, message, data and error data; HttpResponseException can
 * copy its code, message and error data into an HttpResponse.
 */
package com.renvovia.common.net.model;

/**
 * The envelope of a Loki (server-driven page) reply; net.LokiResponseDeserializer fills it.
 */
public class LokiResponse<T> {
    private Integer code;
    private String message;
    private T data;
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

    /**
     * Uses the same success code as HttpResponse (200); a null code counts as failure, and
     * checking for null first avoids unboxing a null Integer.
     */
    public boolean isSuccess() {
        return code != null && code == HttpResponse.CODE_SUCCESS;
    }
}

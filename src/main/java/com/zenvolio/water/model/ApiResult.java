/*
 * Callers branch on isSuccess (code 200) and isTokenInvalid (code 401); any other code, such as
 * 500, is neither. No setter or constructor assigns the fields here.
 */
package com.zenvolio.water.model;

/**
 * The envelope of every API reply: a code, a message to show and the payload.
 */
public class ApiResult<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_INVALID = 401;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenInvalid() {
        return code == CODE_TOKEN_INVALID;
    }
}

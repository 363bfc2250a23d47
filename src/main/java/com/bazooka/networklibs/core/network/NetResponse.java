package com.bazooka.networklibs.core.network;

/**
 * The server's answer, {"data": ...}.
 */
public class NetResponse<T> {
    private T data;

    /**
     * Null when the answer has no data field.
     */
    public T getData() {
        return data;
    }
}

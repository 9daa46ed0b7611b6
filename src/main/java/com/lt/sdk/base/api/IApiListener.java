/*
 * Callback for a typed API result: onSuccess gets the data, onFailed gets a code and a message.
 */
package com.lt.sdk.base.api;

public interface IApiListener<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}

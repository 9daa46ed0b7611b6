/*
 * Callback that reports, as one boolean, whether consuming an order succeeded.
 */
package com.lt.sdk.base.plugin.channel;

public interface IOrderConsumeListener {
    void onResult(boolean success);
}

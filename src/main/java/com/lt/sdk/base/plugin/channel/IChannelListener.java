package com.lt.sdk.base.plugin.channel;

import com.lt.sdk.base.model.PayParams;

/**
 * Implemented inside SDKPlatform. Empty login data means failure, and only the exact pay message
 * "pay success" counts as success.
 */
public interface IChannelListener {
    void onLoginResult(String data, String msg);

    void onPayResult(PayParams params, String msg);
}

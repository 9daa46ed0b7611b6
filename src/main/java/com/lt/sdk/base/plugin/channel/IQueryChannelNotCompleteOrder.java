package com.lt.sdk.base.plugin.channel;

/**
 * Receives the channel's unfinished order IDs; SDKPlatform treats null as none.
 */
public interface IQueryChannelNotCompleteOrder {
    void onResult(String[] orderIds);
}

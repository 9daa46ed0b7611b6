/*
 * Receives ad events: the event code and the AdParams of the show request that caused the event.
 */
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.AdParams;

public interface IAdListener {
    void onAdResult(int code, AdParams params);
}

/*
 * Callback the bridge uses to hand generated JavaScript to Cocos.
 */
package com.lt.sdk.cocos.helper;

public interface HelperListener {
    void callToCocos(String js);
}

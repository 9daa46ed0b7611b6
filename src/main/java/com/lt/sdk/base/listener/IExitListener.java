/*
 * Callback with a single no-argument method, onExit, for signalling an exit.
 */
package com.lt.sdk.base.listener;

public interface IExitListener {
    void onExit();
}

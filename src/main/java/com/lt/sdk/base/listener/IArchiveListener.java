/*
 * Callback that receives an archive result as an int callback type plus a JSON object.
 */
package com.lt.sdk.base.listener;

import org.json.JSONObject;

public interface IArchiveListener {
    void onArchiveResult(int callbackType, JSONObject obj);
}

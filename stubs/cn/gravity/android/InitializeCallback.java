/* Stand-in for the Gravity Engine analytics SDK (not served by the registries here): the answer to initialize. */
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String errorMsg, JSONObject initializeBody);

    void onSuccess(JSONObject responseJson, JSONObject initializeBody);
}

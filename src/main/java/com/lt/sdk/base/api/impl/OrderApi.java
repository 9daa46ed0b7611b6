/*
 * Sends a Huawei payment's data and signature to the server and reports the outcome through the
 * listener. The server reply is obtained within this call, on the caller's thread.
 */
package com.lt.sdk.base.api.impl;

import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.server.SDKServer;

import org.json.JSONObject;

public class OrderApi {
    private static final String TAG = "LTSDK-OrderApi";

    /**
     * 服务器验证华为的支付数据和签名, code 0 成功
     */
    public static void huaweiPayVerify(String data, String sign, IApiListener<JSONObject> listener) {
        JSONObject resp = SDKServer.getInstance().huaweiPayVerify(data, sign);
        // optInt gives 0 when code is absent or not a number, so such a reply also goes to
        // onSuccess.
        int code = resp.optInt("code");
        Log.d(TAG, "huaweiPayVerify code:" + code);
        if (code == 0) {
            listener.onSuccess(resp);
        } else {
            listener.onFailed(code, resp.optString("msg"));
        }
    }
}

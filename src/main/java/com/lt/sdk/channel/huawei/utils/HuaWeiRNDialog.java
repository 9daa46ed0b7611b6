/*
 * Shows a modal tip when Huawei init or login fails, choosing the message by event type. The
 * single button retries through HuaweiSDK: init again for INIT, and login for every other type.
 */
package com.lt.sdk.channel.huawei.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.channel.huawei.HuaweiSDK;

/**
 * 华为初始化、登录失败时的提示, 按钮重新初始化或重新登录
 */
public class HuaWeiRNDialog {
    private static final String TAG = "LTSDK-HuaWeiRNDialog";

    public enum HwEventType {
        INIT, LOGIN_FAIL, LOGIN_CANCEL, VERIFY
    }

    public static void showTip(Activity activity, HwEventType type) {
        Log.d(TAG, "showTip:" + type);
        String message;
        switch (type) {
            case INIT:
                message = "华为游戏服务初始化失败，请检查网络后重试。";
                break;
            case LOGIN_CANCEL:
                message = "您取消了华为帐号登录，登录后才能进入游戏。";
                break;
            case VERIFY:
                message = "根据国家规定，游戏需要实名认证，请完成实名认证后登录。";
                break;
            // LOGIN_FAIL uses this default text.
            default:
                message = "华为帐号登录失败，请重新登录。";
                break;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(type == HwEventType.INIT ? "重试" : "登录", (dialog, which) -> {
                    // Dismissed before the retry, so a new failure shows its own dialog instead of
                    // stacking on this one.
                    dialog.dismiss();
                    if (type == HwEventType.INIT) {
                        HuaweiSDK.getInstance().init(activity);
                    } else {
                        HuaweiSDK.getInstance().login();
                    }
                })
                .show();
    }
}

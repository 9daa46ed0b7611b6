/*
 * Receives SDK outcomes: init, login, pay and generic results as a code with a message or data,
 * plus account-switch, logout and redeem notices.
 */
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.verify.UToken;

public interface ISDKListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UserInfo userInfo);

    void onSwitchAccount(UToken uToken);

    void onLogout();

    void onPayResult(int code, String msg);

    void onResult(int code, String msg);

    void onRedeemResult(String msg);
}

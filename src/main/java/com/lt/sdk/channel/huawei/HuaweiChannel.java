/*
 * Adapts the shared channel plugin interface to the Huawei SDK. Each implemented call is forwarded
 * to the single HuaweiSDK instance, and the remaining calls have empty bodies. onAppCreate reaches
 * the SDK before init. init hands over the inherited channelListener before starting the SDK, so
 * results can come back through it. Activity pause and resume toggle the SDK float window, and
 * activity results are passed through unchanged.
 */
package com.lt.sdk.channel.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserExtraData;
import com.lt.sdk.base.plugin.channel.IBChannel;
import com.lt.sdk.base.plugin.channel.IOrderConsumeListener;
import com.lt.sdk.base.plugin.channel.IQueryChannelNotCompleteOrder;

import java.util.Arrays;

public class HuaweiChannel extends IBChannel {
    /**
     * Names this channel advertises through isSupportMethod; matching is exact and case-sensitive.
     */
    private final String[] supportedMethods = {"login", "switchLogin", "submitExtraData", "consumeOrder"};

    @Override
    public boolean isSupportMethod(String method) {
        // Linear search of the array wrapped as a list; for example "login" returns true, while
        // "pay" or "Login" returns false.
        return Arrays.asList(supportedMethods).contains(method);
    }

    @Override
    public void onAppCreate(Context app) {
        super.onAppCreate(app);
        // Base class handling of the application context runs before the Huawei SDK's own
        // application setup.
        HuaweiSDK.getInstance().onAppCreate(app);
    }

    /**
     * sdk的初始化
     * 
     * @param activity
     */
    @Override
    public void init(final Activity activity) {
        // The listener is set before init, so the SDK already holds it when initialization starts.
        HuaweiSDK.getInstance().setChannelListener(channelListener);
        HuaweiSDK.getInstance().init(activity);
    }


    /**
     * 调取华为的支付方法
     * 
     * @param data
     */
    @Override
    public void pay(PayParams data) {
        HuaweiSDK.getInstance().pay(data);
    }

    /**
     * 华为的用户登录方法
     */
    @Override
    public void login() {
        HuaweiSDK.getInstance().login();
    }

    /**
     * 华为的查询未完成订单
     */
    @Override
    public void queryChannelNotCompleteOrder(IQueryChannelNotCompleteOrder l) {
        HuaweiSDK.getInstance().queryChannelNotCompleteOrder(l);
    }

    @Override
    public void consumeOrder(String channelOrderId, IOrderConsumeListener l) {
        // Consuming an order maps onto the Huawei SDK's order-completion call, with the caller's
        // listener passed straight through.
        HuaweiSDK.getInstance().huaweiCompleteOrder(channelOrderId, l);
    }

    /*--------------------------------------------------------------------------------------------------------*/
    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {
        // The float window is hidden while the activity is paused and shown again in onResume.
        HuaweiSDK.getInstance().hideFloatWindow();
    }

    @Override
    public void onResume() {
        HuaweiSDK.getInstance().showFloatWindow();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuaweiSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /*--------------------------------------------------------------------------------------------------------*/


    @Override
    public void loginCustom(String customStr) {
        // 华为不支持
    }

    @Override
    public void switchLogin() {
        // 华为不支持
    }

    @Override
    public void logout() {
        // 华为不支持
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        // 华为不支持
    }

    @Override
    public void postGiftCode(String giftCode) {
        // 华为不支持
    }

    @Override
    public void realNameRegister() {
        // 华为不支持
    }

}

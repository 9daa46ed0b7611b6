/*
 * Base class that each login and payment channel extends. SDKPlatform calls these methods,
 * including one-to-one forwards of the Activity lifecycle calls. The channel reports login and pay
 * outcomes back through the listener that SDKPlatform installs with setChannelListener.
 */
package com.lt.sdk.base.plugin.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserExtraData;

/**
 * 渠道插件的基类
 */
public abstract class IBChannel {
    /**
     * Null until SDKPlatform.setChannel runs; subclasses report login and pay results through it.
     */
    protected IChannelListener channelListener;

    public void setChannelListener(IChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * Called from LightApplication.onCreate. The default implementation only logs.
     */
    public void onAppCreate(Context app) {
        Log.d("LTSDK-Channel", getClass().getSimpleName() + " onAppCreate");
    }

    /**
     * SDKPlatform.invokeSpecialMethod calls a public no-argument method of this name by
     * reflection, and only when this method returns true.
     */
    public abstract boolean isSupportMethod(String method);

    public abstract void init(Activity activity);

    public abstract void login();

    public abstract void loginCustom(String customStr);

    public abstract void switchLogin();

    public abstract void logout();

    public abstract void pay(PayParams data);

    public abstract void submitExtraData(UserExtraData data);

    public abstract void postGiftCode(String giftCode);

    public abstract void realNameRegister();

    /**
     * SDKPlatform turns a null array passed to the listener into an empty JSON array.
     */
    public abstract void queryChannelNotCompleteOrder(IQueryChannelNotCompleteOrder l);

    public abstract void consumeOrder(String channelOrderId, IOrderConsumeListener l);

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}

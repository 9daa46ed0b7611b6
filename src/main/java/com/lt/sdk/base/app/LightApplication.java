/*
 * Runs process-wide setup: stores the application, loads the SDK config properties, installs the
 * Huawei channel into SDKPlatform, then lets the channel and the Gravity reporter do their
 * app-level setup.
 */
package com.lt.sdk.base.app;

import android.app.Application;

import com.lt.sdk.base.plugin.channel.IBChannel;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.channel.huawei.HuaweiChannel;
import com.lt.sdk.gravity.report.GravitySDK;

public class LightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.setCurrApplication(this);
        // Loaded before any login, because ServerManager.verifyLogin reads channelId from these
        // params.
        ServerManager.getInstance().loadSDKParams(this);

        IBChannel channel = new HuaweiChannel();
        // setChannel has to run before onAppCreate and before SDKPlatform.initSDK, which calls
        // init on this channel.
        SDKPlatform.getInstance().setChannel(channel);
        channel.onAppCreate(this);

        GravitySDK.getInstance().initOnAppCreate();
    }
}

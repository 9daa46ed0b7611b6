/*
 * Application class that takes all its behavior from LightApplication.
 */
package com.lt.sdk.cocos;

import com.lt.sdk.base.app.LightApplication;

public class MainApplication extends LightApplication {

}

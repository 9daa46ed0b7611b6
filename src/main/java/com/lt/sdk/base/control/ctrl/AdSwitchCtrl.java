/*
 * Reads individual switches from AdControl's current ad params. disableRealName counts as false
 * until the params are loaded, and also when the key is missing.
 */
package com.lt.sdk.base.control.ctrl;

import com.lt.sdk.base.control.AdControl;

/**
 * 广告参数中的开关
 */
public class AdSwitchCtrl {
    private static AdSwitchCtrl instance;

    public static AdSwitchCtrl getInstance() {
        if (instance == null) {
            instance = new AdSwitchCtrl();
        }
        return instance;
    }

    public boolean isDisableRealNameSwitch() {
        return AdControl.getInstance().getAdParams().optBoolean("disableRealName", false);
    }
}

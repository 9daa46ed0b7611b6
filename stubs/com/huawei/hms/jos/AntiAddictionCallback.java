/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): told when the game must close for anti-addiction. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}

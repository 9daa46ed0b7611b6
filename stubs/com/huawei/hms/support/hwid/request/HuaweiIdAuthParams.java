/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): HUAWEI ID sign-in parameters. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}

/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): a call's return code. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    private final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}

/* Stand-in for Huawei's update SDK (not served by the registries here): an offered update. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String version;

    public ApkUpgradeInfo(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}

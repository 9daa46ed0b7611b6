/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): a purchase request's status, whose resolution is the purchase screen. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}

/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): a request for the owned purchases. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}

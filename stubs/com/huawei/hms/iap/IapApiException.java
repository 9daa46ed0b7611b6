/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): a failed in-app purchase call. */
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(int statusCode) {
        super(statusCode);
    }

    public Status getStatus() {
        return new Status(getStatusCode(), getMessage(), null);
    }
}

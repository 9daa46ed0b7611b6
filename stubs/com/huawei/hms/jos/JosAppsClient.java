/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): the game service's init; it succeeds unless a test has the next one fail. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {
    private static int nextFailure;

    public Task<Void> init(AppParams params) {
        int failure = nextFailure;
        nextFailure = 0;
        return failure == 0 ? Task.success(null) : Task.failure(new ApiException(failure));
    }

    public static void failNextInit(int statusCode) {
        nextFailure = statusCode;
    }
}

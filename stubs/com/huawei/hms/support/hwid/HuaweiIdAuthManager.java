/*
 * Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): HUAWEI ID sign-in. The sign-in screen answers with an account, or with none when the
 * user cancels (ApiException 2012).
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.UUID;

public class HuaweiIdAuthManager {
    private static AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra("openId");
        if (openId == null) {
            return Task.failure(new ApiException(2012));
        }
        signedIn = new AuthHuaweiId(openId, data.getStringExtra("unionId"),
                data.getStringExtra("displayName"), data.getStringExtra("accessToken"));
        return Task.success(signedIn);
    }

    public static AuthHuaweiId getSignedInAccount() {
        return signedIn;
    }

    /** The sign-in screen's answer: a new account, or none when the user cancels. */
    public static Intent signInResult(boolean signIn) {
        Intent result = new Intent();
        if (signIn) {
            String id = UUID.randomUUID().toString().replace("-", "");
            result.putExtra("openId", "open" + id).putExtra("unionId", "union" + id)
                    .putExtra("displayName", "Player" + id.substring(0, 6)).putExtra("accessToken", "at" + id);
        }
        return result;
    }
}

/*
 * Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): in-app purchase. The purchase screen answers unpaid (60000) unless a test's own call
 * set the next purchase paid; a paid purchase is owned until consumed.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IapClient {
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.PURCHASE";

    /** purchase token -> purchase data and its signature */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private boolean payNext;

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.success(new IsEnvReadyResult(0));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent screen = new Intent(ACTION_PURCHASE)
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, "success", screen)));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // This stub ignores the request's price type and returns every owned purchase, unlike HMS,
        // which returns only purchases of the requested type.
        OwnedPurchasesResult result = new OwnedPurchasesResult(new ArrayList<>(), new ArrayList<>());
        for (String[] purchase : owned.values()) {
            result.getInAppPurchaseDataList().add(purchase[0]);
            result.getInAppSignature().add(purchase[1]);
        }
        return Task.success(result);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            return Task.failure(new IapApiException(60052));
        }
        return Task.success(new ConsumeOwnedPurchaseResult(0));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    /** Only a test's own call makes the next purchase paid. */
    public void payNextPurchase() {
        payNext = true;
    }

    /** The purchase screen's answer to its intent. */
    public Intent purchaseResult(Intent screen) throws JSONException {
        Intent result = new Intent();
        if (!payNext) {
            return result.putExtra("returnCode", 60000);
        }
        payNext = false;
        String token = UUID.randomUUID().toString();
        String data = new JSONObject()
                .put("orderId", "HW" + token.substring(0, 8))
                .put("purchaseToken", token)
                .put("productId", screen.getStringExtra("productId"))
                .put("developerPayload", screen.getStringExtra("developerPayload"))
                .toString();
        // The signature in this stub is a hex hash of the data, not the RSA signature HMS
        // produces, so it cannot be checked with a public key.
        String sign = Integer.toHexString(data.hashCode());
        owned.put(token, new String[]{data, sign});
        return result.putExtra("returnCode", 0).putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", sign);
    }
}

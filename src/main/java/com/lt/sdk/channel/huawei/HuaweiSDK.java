/*
 * Connects the game's SDK layer to Huawei Mobile Services. It starts the game service, signs the
 * player in, runs in-app purchases and hands back purchases that were paid but never consumed. One
 * lazily created instance holds the activity, the channel listener and the init and login flags.
 * onAppCreate and then init must run before login, and login must succeed before pay or the
 * incomplete-order query will act. The host must forward sign-in and purchase screen results
 * through onActivityResult. Purchase data and signatures are stored by game order ID, and server
 * verification and consumption read them back later.
 */
package com.lt.sdk.channel.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.impl.OrderApi;
import com.lt.sdk.base.app.ApplicationHolder;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.common.utils.SDKTools;
import com.lt.sdk.base.control.ctrl.AdSwitchCtrl;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.SDKParams;
import com.lt.sdk.base.plugin.channel.IChannelListener;
import com.lt.sdk.base.plugin.channel.IOrderConsumeListener;
import com.lt.sdk.base.plugin.channel.IQueryChannelNotCompleteOrder;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.channel.huawei.utils.HuaWeiRNDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * No member synchronizes, so the instance fields and the four maps are shared between direct calls
 * and the asynchronous Task and Handler callbacks.
 */
public class HuaweiSDK {

    private static HuaweiSDK instance;

    /**
     * Creates the object on the first call and returns that same object afterwards, so every
     * caller shares the state below.
     */
    public static HuaweiSDK getInstance() {
        if (instance == null) {
            instance = new HuaweiSDK();
        }
        return instance;
    }

    private final String TAG = "LTSDK-HuaweiSDK";

    private Activity activity;

    private IChannelListener channelListener;

    /**
     * Only getPlayerInfo sets this, after it has sent a successful login result, and nothing here
     * sets it back to false. pay and queryChannelNotCompleteOrder refuse to run while it is false.
     */
    private boolean isLogin = false;

    /**
     * Rebuilt by each checkPurchase: cleared when the query is issued, then filled with the
     * unconsumed purchases found, keyed by the game order ID read from the developer payload. The
     * keys of the signature map drive repOrder and the incomplete-order result.
     */
    private Map<String, String> needPurchaseOrderDataMap = new HashMap<>();//未消耗订单
    private Map<String, String> needPurchaseOrderSignMap = new HashMap<>();//未消耗订单


    /**
     * Keep purchase data and signatures for every order seen, both from owned-purchase queries and
     * from purchase results. Nothing here removes entries, so huaweiPayVerify and consumption can
     * look up any earlier order by its ID.
     */
    private Map<String, String> purchaseOrderDataMap = new HashMap<>();
    private Map<String, String> purchaseOrderSignMap = new HashMap<>();

    /**
     * Set only in the init success listener. It gates the float window and login, so both silently
     * do nothing until HMS init succeeds.
     */
    private boolean initSuccess = false;

    //华为登陆和支付标记
    private static final int SIGN_IN_INTENT = 8888;
    /**
     * onActivityResult compares request codes against these values to tell a sign-in result from a
     * purchase result.
     */
    private static final int PAY_INTENT = 8889;
    private static final int PROTOCOL_INTENT = 8890;

    /**
     * Holds the order being paid between launching the purchase screen and onActivityResult. Each
     * branch that ends a purchase clears it.
     */
    private PayParams currPayData;

    /**
     * Default text for the reminder dialog shown after login when unconsumed purchases exist.
     * onAppCreate may replace it.
     */
    private String replenishText = "检测到您有未下发道具的订单，请您重新点击该商品的钱币按钮，无需支付即可为你补发道具。";

    public void setChannelListener(IChannelListener listener) {
        Log.e(TAG, "setChannelListener");
        this.channelListener = listener;
    }

    /**
     * Registers the application with HMS and reads server-side SDK params. A missing or empty
     * HuaWeiReplenishText keeps the default reminder text.
     */
    public void onAppCreate(Context context) {
        //渠道:华为
        //初始化HwAppService
        HuaweiMobileServicesUtil.setApplication(ApplicationHolder.getCurrApplication());

        SDKParams sdkParams = ServerManager.getInstance().getSDKParams();
        if (sdkParams.contains("HuaWeiReplenishText")) {
            String huaWeiReplenishText = sdkParams.getString("HuaWeiReplenishText");
            if (!TextUtils.isEmpty(huaWeiReplenishText)) {
                replenishText = huaWeiReplenishText;
            }
        }
    }

    /**
     * The stored activity is used by every later HMS call, dialog and toast. An init failure with
     * one particular status code calls this again with the same activity, which restarts the whole
     * init sequence.
     */
    public void init(Activity activity) {
        Log.d(TAG, "init");
        this.activity = activity;
        initGameService();
    }

    /**
     * Does nothing before init succeeds. The init success listener calls it, so the float window
     * appears as soon as the game service is ready.
     */
    public void showFloatWindow() {
        if (!initSuccess) {
            return;
        }

        Games.getBuoyClient(activity).showFloatWindow();
    }

    public void hideFloatWindow() {
        if (!initSuccess) {
            return;
        }

        Games.getBuoyClient(activity).hideFloatWindow();
    }

    /**
     * Starts the HMS game service asynchronously and reports the outcome to SDKPlatform. It also
     * schedules an update check that runs whether or not init succeeds.
     */
    public void initGameService() {
        // 获取华为联盟的初始化参数
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // 获取App客户端
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        // HMS calls the exit callback in AppParams. It finishes the activity and then ends the
        // process, so the game closes completely rather than just leaving the screen.
        Task<Void> initTask = appsClient.init(new AppParams(authParams, () -> {
            Log.e(TAG, "initSDK onExit");
            activity.finish();
            System.exit(0);
        }));
        initTask.addOnSuccessListener((Void unused) -> {
            Log.d(TAG, "initSDK onSuccess");
            // The flag must be set before showFloatWindow runs, or that method's guard would
            // return early. Code 10 is what this class sends to the platform on success, and code
            // 20 on failure.
            initSuccess = true;
            showFloatWindow();
            SDKPlatform.getInstance().onInitResult(10, "huawei channel sdk init success");
        }).addOnFailureListener(e -> {
            Log.d(TAG, "initSDK onFailure:" + e.getMessage());
            // Failure is reported before the status code is examined. A retry through init can
            // therefore produce a 20 followed later by a 10. Errors that are not ApiException only
            // get this report and the log.
            SDKPlatform.getInstance().onInitResult(20, "huawei channel sdk init fail");
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int statusCode = apiException.getStatusCode();
                Log.d(TAG, "initSDK onFailure statusCode:" + statusCode);
                // One code ends the process, one retries init from scratch, and every other
                // ApiException code shows the INIT tip, because the last two branches show the
                // same dialog.
                if (statusCode == 7401) {
                    activity.finish();
                    System.exit(0);
                } else if (statusCode == 907135003) {
                    // Retrying re-registers both listeners and schedules another update check,
                    // since initGameService runs again in full.
                    init(activity);
                }else if(statusCode == 7002) {
                    HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.INIT);
                }else {
                    HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.INIT);
                }
            }
        });

        //判断当前app是否有更新
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Posted on the main looper 3000 ms after init is requested. Each call to
            // initGameService, retries included, schedules one more check.
            checkAppIsUpdate(activity);
        }, 3000);
    }

    /**
     * Asks HMS whether an app update exists. If the returned intent carries an ApkUpgradeInfo, the
     * update dialog is shown. If the intent says a compulsory update was cancelled, the process
     * ends. A null intent is ignored.
     */
    public void checkAppIsUpdate(Activity context) {
        AppUpdateClient client = JosApps.getAppUpdateClient(context);
        client.checkAppUpdate(context, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    int status = intent.getIntExtra("status", 0);
                    int rtnCode = intent.getIntExtra("failcause", 0);
                    String reason = intent.getStringExtra("failreason");
                    Log.e(TAG, "onUpdateInfo status:" + status + ";rtnCode:" + rtnCode + ";reason:" + reason);

                    // Read from the same intent as the upgrade info. When both are present, the
                    // dialog call runs first and the process ends right after it.
                    boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        client.showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    if (isExit) {
                        //检测到需要更新,且玩家点击取消,退出游戏
                        System.exit(0);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int responseCode) {

            }

            @Override
            public void onUpdateStoreError(int responseCode) {
            }
        });
    }

    /**
     * Before init success this returns without calling the listener. When real-name checks are
     * disabled by the switch, it reports a login with empty data. Otherwise it opens the Huawei ID
     * sign-in screen, whose result comes back through onActivityResult to handleLoginResult.
     */
    public void login() {
        Log.d(TAG, "login");

        if (!initSuccess) {
            Log.e("not init success, login fail");
            return;
        }

        if (AdSwitchCtrl.getInstance().isDisableRealNameSwitch()) {
            Log.e("disable real name");
            channelListener.onLoginResult("", "disable real name");
            return;
        }

        //获取帐号信息的请求参数
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        // Uses the game default auth params. The sign-in screen is launched with SIGN_IN_INTENT so
        // that onActivityResult can route its result.
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, authParams);
        activity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
    }

    /**
     * Parses the sign-in result. Success does not report login directly: getPlayerInfo sends the
     * login result once player data arrives. A null intent or a failed parse shows a tip, and only
     * some failure codes notify the listener.
     */
    public void handleLoginResult(Intent data) {
        if (data == null) {
            Log.e(TAG, "handleLoginResult fail, intent is null");
            HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.LOGIN_FAIL);
            channelListener.onLoginResult("", "huawei channel login fail");
            return;
        }

        Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        task.addOnSuccessListener(result -> {
            Log.d(TAG, "handleLoginResult login onSuccess.");
            getPlayerInfo();

            // Runs alongside getPlayerInfo. The dialog only informs the player. Actual delivery of
            // these orders happens later, through pay or queryChannelNotCompleteOrder.
            checkPurchase(hasUnconsumedOrder -> {
                if (hasUnconsumedOrder) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("补单提醒");
                    builder.setMessage(replenishText);
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        });
        // The failure is cast to ApiException to read its status code.
        task.addOnFailureListener(e -> {
            int rtCode = ((ApiException) e).getStatusCode();
            Log.e(TAG, "handleLoginResult login onFailure. code:" + rtCode + ",msg:" + e.getMessage());
            // On these two codes and on the VERIFY code, only a tip is shown and the listener is
            // not called. Any other code shows LOGIN_FAIL and reports a failed login.
            if (rtCode == 2012 || rtCode == 7004) { //用户取消了登录
                HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.LOGIN_CANCEL);
            } else if (rtCode == 7021) {
                HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.VERIFY);
            } else {
                HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.LOGIN_FAIL);
                try {
                    channelListener.onLoginResult("", "huawei channel login fail");
                } catch (Exception ee) {
                    ee.printStackTrace();
                    Log.e(TAG, "ee:" + ee.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the signed-in player and sends the login result as JSON text. Every path ends with
     * exactly one onLoginResult call, except a null player, which only shows a tip.
     */
    public void getPlayerInfo() {
        Task<Player> playerTask = Games.getPlayersClient(activity).getGamePlayer(true);
        playerTask.addOnSuccessListener(player -> {
            if (player == null) {
                Log.e(TAG, "getPlayerInfo failed, player is null.");
                HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.LOGIN_FAIL);
                return;
            }
            try {
                JSONObject data = new JSONObject();
                data.put("useUnionId", "0");        //非联运登录
                data.put("playerId", player.getPlayerId());
                data.put("unionId", player.getUnionId());
                data.put("openId", player.getOpenId());
                data.put("accessToken", player.getAccessToken());
                data.put("playerLevel", player.getLevel());
                data.put("playerSSign", player.getPlayerSign());
                data.put("playerName", player.getDisplayName());
                // isLogin is set after the listener returns. If building the JSON or the listener
                // throws, the catch reports failure and isLogin stays false.
                channelListener.onLoginResult(data.toString(), "huawei channel login success");
                isLogin = true;
            } catch (Exception e) {
                e.printStackTrace();
                HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.LOGIN_FAIL);
                channelListener.onLoginResult("", "huawei channel login fail, parse player info fail");
            }
        }).addOnFailureListener(e -> {
            // The listener is told of the failure before the code is checked. Two codes show the
            // INIT tip, other ApiException codes show LOGIN_FAIL, and other errors are only
            // logged.
            channelListener.onLoginResult("", "huawei channel login fail, get player info fail");

            if (e instanceof ApiException) {
                int statusCode = ((ApiException) e).getStatusCode();
                Log.d(TAG, "get player info fail:" + statusCode);
                if (statusCode == 7400 || statusCode == 7018) {
                    HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.INIT);
                } else {
                    HuaWeiRNDialog.showTip(activity, HuaWeiRNDialog.HwEventType.LOGIN_FAIL);
                }
            } else {
                Log.d(TAG, "get player info fail:" + e);
            }
        });
    }

    /**
     * Returns null when not logged in, when the network is unavailable, or when no unconsumed
     * purchase is found. Otherwise it shows a toast and, one second later, returns the order IDs
     * found by checkPurchase.
     */
    public void queryChannelNotCompleteOrder(IQueryChannelNotCompleteOrder iQueryChannelNotCompleteOrder) {
        if (!isLogin) {
            iQueryChannelNotCompleteOrder.onResult(null);
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            iQueryChannelNotCompleteOrder.onResult(null);
            return;
        }

        checkPurchase(result -> {
            if (!result) {
                iQueryChannelNotCompleteOrder.onResult(null);
                return;
            }

            showToast("检测到您有未下发道具的订单，正在为您进行补单操作");
            // The keys are copied before the delay, so a later checkPurchase that clears the map
            // cannot change what this caller receives.
            String[] array = needPurchaseOrderSignMap.keySet().toArray(new String[0]);
            new Handler().postDelayed(() -> {
                iQueryChannelNotCompleteOrder.onResult(array);
            }, 1000);
        });
    }

    /**
     * Runs checks in order: logged in, network, IAP environment ready, then owned purchases. Only
     * when no unconsumed purchase exists does it start a new purchase through tryPay.
     */
    public void pay(PayParams data) {
        if (!isLogin) {
            channelListener.onPayResult(data, "The sdk is not login");
            return;
        }

        if (!SDKTools.isNetworkAvailable(activity)) {
            channelListener.onPayResult(data, "The network is unavailable");
            return;
        }

        isSupportIAP(data, result -> {
            if (result) {
                checkPurchase(hasUnconsumedOrder -> {
                    if (hasUnconsumedOrder) {
                        //存在未下发到游戏的订单，需要再次补发给游戏
                        showToast("检测到您有未下发道具的订单，正在为您进行补单操作");
                        // The requested item is not bought in this case. This order gets a result
                        // message, and one second later repOrder re-verifies the unconsumed
                        // orders. The reminder text asks the player to tap the item again.
                        channelListener.onPayResult(data, "补单操作");
                        new Handler().postDelayed(() -> {
                            repOrder();
                        }, 1000);
                    } else {
                        tryPay(data);
                    }
                });
            } else {
                channelListener.onPayResult(data, "The sdk is not support IAP");
            }
        });
    }

    /**
     * Creates an HMS purchase intent for the product. Price type 0 matches the type checkPurchase
     * queries, so a paid but unconsumed item from here shows up there later.
     */
    private void tryPay(PayParams data) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        // The game order ID travels as the developer payload. parsePurchaseData reads it back to
        // key owned purchases by game order.
        req.setDeveloperPayload(data.getOrderID());
        req.setPriceType(0);
        req.setProductId(data.getProductId());
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(result -> {
            if (result == null) {
                channelListener.onPayResult(data, "The pay result is null");
                return;
            }

            Status status = result.getStatus();
            if (status.hasResolution()) {
                try {
                    // Stored before the screen opens so that onActivityResult can tell which order
                    // the purchase result belongs to.
                    currPayData = data;
                    status.startResolutionForResult(activity, PAY_INTENT);
                } catch (Exception exp) {
                    currPayData = null;
                    channelListener.onPayResult(data, "The pay exception");
                    exp.printStackTrace();
                }
            } else {
                currPayData = null;
                channelListener.onPayResult(data, "The pay not hasResolution");
            }
        }).addOnFailureListener((Exception e) -> {
            // Any failure is reported with the same generic message. An IapApiException only adds
            // its status code and status to the log.
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                int returnCode = apiException.getStatusCode();
                Status status = apiException.getStatus();
                Log.e(TAG, "tryPay fail, returnCode:" + returnCode + ";status:" + status);
            }
            currPayData = null;

            channelListener.onPayResult(data, "The pay result is fail");
        });
    }

    /**
     * Calls the callback only with true, when the environment check returns code 0. Negative
     * outcomes are reported through onPayResult instead. A status code of 60050 without a
     * resolution, and IapApiException codes other than 60050 and 60054, are only logged by
     * printStackTrace.
     */
    private void isSupportIAP(PayParams data, ICallbackListener callbackListener) {
        // 检查是否支持内购
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(result -> {
            if (result != null && result.getReturnCode() == 0) {
                Log.i(TAG, "isSupportIAP: " + result.getReturnCode());
                callbackListener.onResult(true);
            } else {
                channelListener.onPayResult(data, "The current region not support IAP");
            }
        }).addOnFailureListener(e -> {
            e.printStackTrace();
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                if (status.getStatusCode() == 60050) { // 未登录华为帐号
                    if (status.hasResolution()) {
                        try {
                            // The resolution uses SIGN_IN_INTENT, so its result goes to
                            // handleLoginResult as a sign-in, and the purchase does not restart by
                            // itself.
                            status.startResolutionForResult(activity, SIGN_IN_INTENT);
                        } catch (Exception exp) {
                            channelListener.onPayResult(data, " pay failed");
                        }
                    }
                } else if (status.getStatusCode() == 60054) { // 当前区域不支持内购
                    Toast.makeText(activity, "当前位置不支持内购", Toast.LENGTH_SHORT).show();
                    channelListener.onPayResult(data, "The current region not support IAP");
                }
            } else {
                channelListener.onPayResult(data, "pay fail");
            }
        });
    }

    /**
     * Queries owned purchases of price type 0 and refills the need maps through parsePurchaseData.
     * Data and signature lists are paired by index. The callback gets true only if at least one
     * purchase was parsed and stored.
     */
    private void checkPurchase(ICallbackListener callbackListener) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);

        // Clearing happens when the request is issued, so entries from an earlier query never
        // survive into this one's result.
        needPurchaseOrderDataMap.clear();
        needPurchaseOrderSignMap.clear();

        task.addOnSuccessListener(result -> {
            List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
            List<String> inAppSignatureList = result.getInAppSignature();
            if (inAppPurchaseDataList != null && inAppPurchaseDataList.size() > 0) {
                //存在未消耗的订单，需要再次补发给游戏
                try {
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String needPurchaseOrderData = inAppPurchaseDataList.get(i);
                        // If the signature list is shorter than the data list, this throws. The
                        // catch then reports false, although entries parsed before that index stay
                        // in the maps.
                        String needPurchaseOrderSign = inAppSignatureList.get(i);
                        Log.e("needPurchaseOrderData present:" + (needPurchaseOrderData != null));
                        Log.e("needPurchaseOrderSign present:" + (needPurchaseOrderSign != null));
                        if (needPurchaseOrderData == null || needPurchaseOrderSign == null) {
                            continue;
                        }

                        parsePurchaseData(needPurchaseOrderData, needPurchaseOrderSign);
                    }

                    // Example: three purchases, one with a null signature and one whose data fails
                    // to parse, leave a map size of 1, so the result is true.
                    if (needPurchaseOrderDataMap.size() > 0) {
                        callbackListener.onResult(true);
                    } else {
                        callbackListener.onResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackListener.onResult(false);
                    Log.e(TAG, "checkPurchase exception:" + e.getMessage());
                }
            } else {
                callbackListener.onResult(false);
            }
        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                int returnCode = apiException.getStatusCode();
                Log.e(TAG, "checkPurchase exception:" + status.getStatusMessage() + " returnCode:" + returnCode);
            }

            callbackListener.onResult(false);
        });
    }

    /**
     * Purchases whose data cannot be parsed are logged and skipped. Two purchases with the same
     * developer payload share a key, and the later one overwrites the earlier.
     */
    private void parsePurchaseData(String needPurchaseOrderData, String needPurchaseOrderSign) {
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(needPurchaseOrderData);
            // The key is the payload set in tryPay, meaning the game's order ID, not the HMS order
            // ID.
            String orderID = inAppPurchaseDataBean.getDeveloperPayload();
            purchaseOrderDataMap.put(orderID, needPurchaseOrderData);
            purchaseOrderSignMap.put(orderID, needPurchaseOrderSign);
            needPurchaseOrderDataMap.put(orderID, needPurchaseOrderData);
            needPurchaseOrderSignMap.put(orderID, needPurchaseOrderSign);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "parsePurchaseData exception:" + ex.getMessage());
        }
    }

    /**
     * An order with no stored data, or empty data, is reported as done with true, since there is
     * nothing to consume.
     */
    public void huaweiCompleteOrder(String orderId, IOrderConsumeListener listener) {
        if (TextUtils.isEmpty(purchaseOrderDataMap.get(orderId))) {
            Log.e("inAppPurchaseData is null");
            listener.onResult(true);
            return;
        }

        doHuaweiCompleteOrder(orderId, listener);
    }

    /**
     * Consumes the stored purchase with its purchase token and uses the HMS order ID as the
     * developer challenge. If parsing or building the request throws, the error is only logged and
     * the listener is not called.
     */
    private void doHuaweiCompleteOrder(String orderId, IOrderConsumeListener listener) {
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(purchaseOrderDataMap.get(orderId));
            ConsumeOwnedPurchaseReq consumePurchaseReq = new ConsumeOwnedPurchaseReq();
            consumePurchaseReq.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
            consumePurchaseReq.setDeveloperChallenge(inAppPurchaseDataBean.getOrderID());
            Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(consumePurchaseReq);
            // Success is reported whatever return code the result carries. The code is only
            // logged.
            task.addOnSuccessListener(consumeOwnedPurchaseResult -> {
                if (consumeOwnedPurchaseResult != null) {
                    Log.i(TAG, "doHuaweiCompleteOrder code:" + consumeOwnedPurchaseResult.getReturnCode());
                }

                listener.onResult(true);
            }).addOnFailureListener(e -> {
                // An IapApiException is also reported as true, so the caller treats the order as
                // finished. Only other exception types give false.
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    Log.i(TAG, "doHuaweiCompleteOrder exception code:" + status.getStatusCode());
                    listener.onResult(true);
                } else {
                    listener.onResult(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "doHuaweiCompleteOrder exception:" + ex.getMessage());
        }
    }

    /**
     * Sends each order found by the last checkPurchase to server verification. Success needs no
     * action here. A failure with code 1 consumes the purchase and ignores the consume outcome.
     */
    private void repOrder() {
        for (String orderId : needPurchaseOrderSignMap.keySet()) {
            huaweiPayVerify(orderId, new IApiListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (code == 1) {
                        huaweiCompleteOrder(orderId, flag -> {
                        });
                    }
                }
            });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code. Sign-in results, including the sign-in resolution
        // started by isSupportIAP, go to handleLoginResult. Purchase results are stored, then
        // verified or reported.
        Log.d(TAG, "onActivityResult,  requestCode:" + requestCode + ";resultCode:" + resultCode);
        if (requestCode == SIGN_IN_INTENT) {
            handleLoginResult(data);
        } else if (requestCode == PAY_INTENT) {
            // Parses the purchase screen's intent. Its data and signature are stored below before
            // the return code is checked.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            Log.i(TAG, "pay result:" + purchaseResultInfo.getReturnCode());
            String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
            String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
            // Stored under the game order ID of currPayData whatever the return code, so later
            // verification and consumption can find this purchase.
            purchaseOrderDataMap.put(currPayData.getOrderID(), inAppPurchaseData);
            purchaseOrderSignMap.put(currPayData.getOrderID(), inAppDataSignature);


            int returnCode = purchaseResultInfo.getReturnCode();
            // On code 0 the server verification is started with empty callbacks, and pay success
            // is reported right away without waiting for it.
            if (returnCode == 0) {
                //订单支付成功
                huaweiPayVerify(currPayData.getOrderID(), new IApiListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });

                channelListener.onPayResult(currPayData, "pay success");
                currPayData = null;
            } else if (returnCode == 60000) { // 用户取消支付
                Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
                channelListener.onPayResult(currPayData, "pay cancel");
                currPayData = null;
            } else if (returnCode == 60051) { // 已拥有该商品
                Toast.makeText(activity, "您已存在未发货商品，即将为您补发商品", Toast.LENGTH_SHORT).show();
                // Reported as a failure. The player's item is handed out later, when the next pay
                // call finds the unconsumed purchase.
                channelListener.onPayResult(currPayData, "pay fail");
                currPayData = null;
            } else {
                channelListener.onPayResult(currPayData, "pay fail, code:" + purchaseResultInfo.getReturnCode());
                currPayData = null;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    private void huaweiPayVerify(String orderId, IApiListener<JSONObject> listener) {
        // Looks up data and signature by game order ID and passes them to OrderApi. Either value
        // is null if the order was never stored here.
        OrderApi.huaweiPayVerify(purchaseOrderDataMap.get(orderId), purchaseOrderSignMap.get(orderId), listener);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    private void showToast(String str) {
        // Uses the long toast duration on the stored activity.
        Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Carries one boolean result from the asynchronous IAP checks in isSupportIAP and
     * checkPurchase back to their callers.
     */
    public interface ICallbackListener {
        void onResult(boolean result);
    }
}

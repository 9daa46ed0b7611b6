/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): the app update check; no update unless a test offers one. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo offered;

    public static void offerUpdate(ApkUpgradeInfo info) {
        offered = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent info = new Intent();
        if (offered == null) {
            info.putExtra("status", 3);
        } else {
            info.putExtra("status", 7).putExtra("updatesdk_update_info", offered);
        }
        callBack.onUpdateInfo(info);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info.getVersion())
                .setPositiveButton("更新", null)
                .setCancelable(!isForce)
                .show();
    }
}

/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): keeps the context HMS loads its resources from. */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context ctx) {
        context = ctx;
    }
}

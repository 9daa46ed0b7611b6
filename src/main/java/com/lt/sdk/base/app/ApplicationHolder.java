/*
 * Holds one Application in a static field. Only classes in this package can set it, and the getter
 * returns null until one of them does.
 */
package com.lt.sdk.base.app;

import android.app.Application;

public class ApplicationHolder {
    private static Application currApplication;

    public static Application getCurrApplication() {
        return currApplication;
    }

    static void setCurrApplication(Application application) {
        currApplication = application;
    }
}

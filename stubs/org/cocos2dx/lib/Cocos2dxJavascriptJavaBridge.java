/*
 * Stand-in for the Cocos2d-x JavaScript bridge (the engine is not rebuilt here): logs each
 * script that the game would run, under the tag "Cocos2dxJsBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}

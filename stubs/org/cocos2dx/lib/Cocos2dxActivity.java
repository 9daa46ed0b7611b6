/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): an Activity
 * whose GL thread is the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Runs the task on the UI thread, unlike Cocos2d-x, which queues it to its GL thread.
        runOnUiThread(runnable);
    }
}

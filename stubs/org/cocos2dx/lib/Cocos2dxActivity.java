/*
 * Stand-in for the Cocos2d-x engine's activity, which hosts the GL view and its thread. This
 * stand-in has no GL thread: runOnGLThread runs the task on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}

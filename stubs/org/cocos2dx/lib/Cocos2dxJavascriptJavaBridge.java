/*
 * Stand-in for the Cocos2d-x engine's bridge into the game script. There is no script engine
 * here: evalString logs the script it was given, under the tag "evalString".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}

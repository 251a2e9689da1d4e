/*
 * Stand-in for the analytics SDK's text callback (the SDK is not served to this build).
 */
package com.plugins.lib.base;

public interface OnCallBackListener {
    void onCallBack(String result);
}

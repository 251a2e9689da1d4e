/*
 * Installs the Helpshift SDK when the application starts; on an unsupported OS version the
 * exception is ignored, and the app runs without it.
 */
package org.cocos2dx.javascript;

import androidx.multidex.MultiDexApplication;

import com.helpshift.Helpshift;
import com.helpshift.UnsupportedOSVersionException;

import java.util.HashMap;

public class MyMultiDexApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Helpshift.install(this, "YOUR_HELPSHIFT_PLATFORM_ID",
                    "support.example", new HashMap<>());
        } catch (UnsupportedOSVersionException ignored) {
        }
    }
}

/*
 * Stand-in for androidx.multidex, which is not served to this build: a plain Application, as the
 * platform loads every dex file itself from Android 5.
 */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

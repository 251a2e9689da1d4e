/*
 * The analytics agent: init keeps the application context, opens the event database and starts
 * one EventUploader with its heartbeat on. The uploader's tasks read the context back through
 * sharedInstance().
 */
package com.cocos.analytics;

import android.content.Context;

import com.cocos.analytics.upload.EventDatabase;
import com.cocos.analytics.upload.EventUploader;

public final class CAAgent {
    private static final CAAgent INSTANCE = new CAAgent();

    private Context context;
    private EventUploader uploader;

    public static CAAgent sharedInstance() {
        return INSTANCE;
    }

    public static boolean isInited() {
        return INSTANCE.context != null;
    }

    /**
     * A later call, such as from a recreated activity, takes its context and reopens the database,
     * but keeps the one uploader and its scheduled tasks.
     */
    public static synchronized void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        EventDatabase.open();
        if (INSTANCE.uploader == null) {
            INSTANCE.uploader = new EventUploader();
            INSTANCE.uploader.enableHeartbeat();
        }
    }

    public Context getContext() {
        return context;
    }
}

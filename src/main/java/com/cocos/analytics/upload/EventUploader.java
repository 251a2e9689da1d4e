/*
 * Buffers analytics events in memory, moves them into EventDatabase and starts uploads from
 * background threads. addEvent appends an event's JSON to pendingEvents and queues a RecordTask on
 * the scheduler thread. checkAndUploadLog flushes that buffer into the database and hands
 * uploading to a separate single-thread executor. The static LOCK guards pendingEvents between
 * callers and the scheduler thread.
 */
package com.cocos.analytics.upload;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.AnalyticsEvent;
import com.cocos.analytics.event.HeartbeatEvent;
import com.cocos.analytics.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventUploader {
    private static final Object LOCK = new Object();
    private ScheduledExecutorService scheduler = null;
    ExecutorService executor = null;
    Future uploadFuture = null;
    private JSONArray pendingEvents = new JSONArray();
    boolean heartbeatEnabled = false;

    public EventUploader() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Both periodic tasks and every RecordTask share one scheduler thread, so they never
        // overlap; the upload check first fires after 30 seconds and the heartbeat after 60.
        scheduler.scheduleWithFixedDelay(new UploadCheckTask(this), 30L, 30L, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 60L, 60L, TimeUnit.SECONDS);
        executor = Executors.newSingleThreadExecutor();
    }

    // Flushes pending events to the database and starts an upload if records are waiting and none is running.
    static void checkAndUploadLog(EventUploader uploader) {
        Logger.info("checkAndUploadLog");
        if (CAAgent.isInited()) {
            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
            }
            if (!EventDatabase.isOpen()) {
                Logger.warn("checkAndUploadLog, database is not open!");
                return;
            }
            // The flush runs before the count so that events buffered since the last check are
            // already in the database when getRecordCount is read.
            uploader.flushPendingEvents();
            if (EventDatabase.getRecordCount() != 0) {
                Future future = uploader.uploadFuture;
                // At most one UploadTask runs at a time; a check that fires while an upload is
                // still going submits nothing and waits for the next tick.
                if (future == null || future.isDone()) {
                    uploader.uploadFuture = uploader.executor.submit(new UploadTask(uploader));
                }
            }
        }
    }

    /**
     * flushPendingEvents calls this while holding LOCK, so the lock order is always LOCK then this
     * instance; when the database is not open the record is not written.
     */
    private synchronized void addRecordToDatabase(String key, String message) {
        if (!EventDatabase.isOpen()) {
            Logger.warn("addRecordToDataBase, database init failed!");
            return;
        }
        EventDatabase.insert(key, toUtf8Bytes(message));
    }

    private static byte[] toUtf8Bytes(String string) {
        byte[] bytes = null;
        if (string != null) {
            try {
                // UTF-8 is required on every Java platform, so the catch is not expected to run; a
                // null message yields null bytes.
                bytes = string.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return bytes;
    }

    static void sendHeartbeat(EventUploader uploader) {
        // Heartbeats go through addEvent like any other event; nothing is queued while
        // heartbeatEnabled is false or the agent has no context.
        if (uploader.heartbeatEnabled) {
            Logger.info("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                uploader.addEvent(new HeartbeatEvent(context));
            }
        }
    }

    final void flushPendingEvents() {
        if (this.pendingEvents == null) return;
        synchronized (LOCK) {
            for (int i = 0; i < this.pendingEvents.length(); i++) {
                try {
                    addRecordToDatabase("userEvent", this.pendingEvents.get(i).toString());

                } catch (JSONException e) {
                    Logger.logException(e);
                }

            }
            // addEvent also takes LOCK, so no event can slip in between the loop and this reset;
            // three buffered events become three rows under userEvent and the buffer restarts
            // empty.
            pendingEvents = new JSONArray();
        }
    }

    public final void destroy() {
        Logger.info("destroy...");
        flushPendingEvents();
        scheduler.shutdown();
        executor.shutdown();
    }

    public final void addEvent(AnalyticsEvent analyticsEvent) {
        if (this.pendingEvents == null) return;
        synchronized (LOCK) {
            this.pendingEvents.put(analyticsEvent.toJson());
            this.scheduler.execute(new RecordTask(this));
        }
    }

    public final void disableHeartbeat() {
        this.heartbeatEnabled = false;
    }

    public final void enableHeartbeat() {
        this.heartbeatEnabled = true;
    }
}

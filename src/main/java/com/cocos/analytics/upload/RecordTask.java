package com.cocos.analytics.upload;

/**
 * Queued by addEvent: moves the buffered events into the database.
 */
final class RecordTask implements Runnable {
    private final EventUploader uploader;

    RecordTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.flushPendingEvents();
    }
}

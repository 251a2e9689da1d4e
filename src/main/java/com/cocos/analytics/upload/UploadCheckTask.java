package com.cocos.analytics.upload;

/**
 * The periodic check that starts an upload when records are waiting.
 */
final class UploadCheckTask implements Runnable {
    private final EventUploader uploader;

    UploadCheckTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        EventUploader.checkAndUploadLog(uploader);
    }
}

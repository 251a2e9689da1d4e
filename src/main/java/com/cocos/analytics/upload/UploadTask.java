/*
 * Posts every waiting record to the collection server as one JSON array of {"key", "event"}
 * objects. The rows are deleted once the server answers 2xx; any other answer, or no answer,
 * leaves them for the next check. The server's address is the system property
 * cocos.analytics.server, on this machine unless that says otherwise.
 */
package com.cocos.analytics.upload;

import com.cocos.analytics.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadTask implements Runnable {
    static final String SERVER_PROPERTY = "cocos.analytics.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8091/collect";

    /**
     * The records are read from the database, so the uploader itself is not needed.
     */
    UploadTask(EventUploader uploader) {
    }

    @Override
    public void run() {
        List<EventDatabase.Record> records = EventDatabase.readRecords();
        if (records.isEmpty()) {
            return;
        }
        try {
            JSONArray batch = new JSONArray();
            for (EventDatabase.Record record : records) {
                JSONObject item = new JSONObject();
                item.put("key", record.key);
                item.put("event", new JSONObject(new String(record.value, StandardCharsets.UTF_8)));
                batch.put(item);
            }
            int code = post(batch.toString().getBytes(StandardCharsets.UTF_8));
            if (code / 100 == 2) {
                EventDatabase.deleteRecords(records.get(records.size() - 1).id);
                Logger.info("uploaded " + records.size() + " events");
            } else {
                Logger.warn("upload answered " + code + ", " + records.size() + " events kept");
            }
        } catch (IOException | JSONException e) {
            Logger.warn("upload failed, " + records.size() + " events kept: " + e);
        }
    }

    private static int post(byte[] body) throws IOException {
        URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}

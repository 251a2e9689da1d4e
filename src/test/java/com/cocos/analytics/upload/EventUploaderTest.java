/*
 * Runs the agent's uploader against a local HTTP server under Robolectric. Events are added,
 * awaited as database rows, then posted as one batch. Setup swaps in fresh executors so only the
 * test decides when checks and uploads run, and points the server property at the local port. The
 * handler keeps each posted array and answers with the status field, so a test can make the server
 * fail. Rows are polled because addEvent hands the write to another thread.
 */
package com.cocos.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.AnalyticsEvent;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    /**
     * The server's handler thread adds while the test thread reads, so the list must allow both at
     * once.
     */
    private final List<JSONArray> batches = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the handler thread reads it after a test thread sets it.
     */
    private volatile int status = 200;
    private HttpServer server;
    private EventUploader uploader;

    @Before
    public void start() throws IOException {
        // Building the activity runs onCreate, which calls CAAgent.init and so creates the
        // uploader read below.
        Robolectric.buildActivity(AppActivity.class).setup();
        uploader = ReflectionHelpers.getField(CAAgent.sharedInstance(), "uploader");
        // The agent's periodic check and heartbeat would race the test: a fresh scheduler runs
        // only what addEvent queues. Fresh threads also stand in for those a destroy shut down.
        ScheduledExecutorService periodic = ReflectionHelpers.getField(uploader, "scheduler");
        // Cancels the periodic check and heartbeat that init scheduled, so they cannot add or send
        // rows mid-test.
        periodic.shutdownNow();
        ReflectionHelpers.setField(uploader, "scheduler", Executors.newSingleThreadScheduledExecutor());
        ReflectionHelpers.setField(uploader, "executor", Executors.newSingleThreadExecutor());

        // Port 0 lets the system pick a free port, bound to loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                batches.add(new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                // The handler may only throw IOException, so a body that is not a JSON array is
                // wrapped.
                throw new IOException(e);
            }
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // UploadTask reads this property on every post, so setting it before any upload redirects
        // all of them here.
        System.setProperty(UploadTask.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/collect");
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing it gives later tests the default address again.
        System.clearProperty(UploadTask.SERVER_PROPERTY);
    }

    @Test
    public void eventsBecomeRowsAndOneBatch() throws Exception {
        for (String name : new String[]{"a", "b", "c"}) {
            uploader.addEvent(new AnalyticsEvent(name));
        }
        awaitRows(3);
        for (EventDatabase.Record record : EventDatabase.readRecords()) {
            // addEvent stores every event under the key "userEvent".
            assertEquals("userEvent", record.key);
        }

        EventUploader.checkAndUploadLog(uploader);
        // Waiting on the future makes sure the post and any delete have finished before the
        // asserts.
        uploader.uploadFuture.get(10, TimeUnit.SECONDS);
        assertEquals(1, batches.size());
        JSONArray batch = batches.get(0);
        assertEquals(3, batch.length());
        for (int i = 0; i < 3; i++) {
            assertEquals("userEvent", batch.getJSONObject(i).getString("key"));
            // Rows are read in id order, so the batch keeps the order a, b, c.
            assertEquals("abc".substring(i, i + 1), batch.getJSONObject(i).getJSONObject("event").getString("event"));
        }
        // A 2xx answer deletes every row sent.
        assertEquals(0, EventDatabase.getRecordCount());
    }

    @Test
    public void serverErrorKeepsTheRows() throws Exception {
        status = 500;
        uploader.addEvent(new AnalyticsEvent("a"));
        awaitRows(1);
        EventUploader.checkAndUploadLog(uploader);
        uploader.uploadFuture.get(10, TimeUnit.SECONDS);
        assertEquals(1, batches.size());
        // The 500 answer still received the batch, but the row stays for the next check.
        assertEquals(1, EventDatabase.getRecordCount());
    }

    @Test
    public void heartbeatOnlyWhileOnAndDestroyFlushes() throws Exception {
        // The first heartbeat runs while disabled and must add nothing; only the second adds a
        // row.
        uploader.disableHeartbeat();
        EventUploader.sendHeartbeat(uploader);
        uploader.enableHeartbeat();
        EventUploader.sendHeartbeat(uploader);
        // destroy writes the buffered heartbeat to the database, so the count holds without
        // polling.
        uploader.destroy();
        assertEquals(1, EventDatabase.getRecordCount());
        String event = new String(EventDatabase.readRecords().get(0).value, StandardCharsets.UTF_8);
        assertTrue(event, event.contains("\"event\":\"heartbeat\"") && event.contains("\"package\":\"org.cocos2dx.javascript\""));
    }

    @Test
    public void nothingIsSentBeforeTheAgentIsInited() throws Exception {
        uploader.addEvent(new AnalyticsEvent("a"));
        awaitRows(1);
        Context context = CAAgent.sharedInstance().getContext();
        // A null context makes the agent look uninitialised; the finally restores it for later
        // tests.
        ReflectionHelpers.setField(CAAgent.sharedInstance(), "context", null);
        // Cleared so a null afterwards proves that no upload was started.
        uploader.uploadFuture = null;
        try {
            EventUploader.checkAndUploadLog(uploader);
        } finally {
            ReflectionHelpers.setField(CAAgent.sharedInstance(), "context", context);
        }
        assertNull(uploader.uploadFuture);
        assertEquals(1, EventDatabase.getRecordCount());
    }

    private static void awaitRows(int count) throws InterruptedException {
        // Polls at most 250 times 20 ms, about 5 seconds.
        for (int i = 0; i < 250 && EventDatabase.getRecordCount() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, EventDatabase.getRecordCount());
    }
}

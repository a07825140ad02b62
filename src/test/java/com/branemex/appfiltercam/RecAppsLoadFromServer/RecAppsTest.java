/*
 * Runs DownloadWebpageTask and RandomWebTask against a local HTTP server. It checks that each
 * hands the JSON object under "apps" to its AsyncResult callback, and makes no callback when that
 * object is missing or the page does not exist. Results collect in one list across loads, so the
 * counts add up within a test.
 */
package com.branemex.appfiltercam.RecAppsLoadFromServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RecAppsTest {
    private HttpServer server;
    /**
     * Every callback's object lands here, shared by all loads in one test.
     */
    private final List<JSONObject> results = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free loopback port, which load() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page("/apps", "{\"apps\":{\"name\":\"Blur\",\"urls\":[\"a\",\"b\"]}}");
        page("/flat", "{\"name\":\"Blur\"}");
        server.start();
    }

    private void page(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the body is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadWebpageTaskHandsOnTheInnerObject() throws Exception {
        check(DownloadWebpageTask::new);
    }

    @Test
    public void randomWebTaskHandsOnTheInnerObject() throws Exception {
        check(RandomWebTask::new);
    }

    private void check(Function<AsyncResult, AsyncTask<String, Void, String>> task) throws Exception {
        load(task, "/apps");
        assertEquals(1, results.size());
        assertEquals("Blur", results.get(0).getString("name"));
        assertEquals(2, results.get(0).getJSONArray("urls").length());

        // No inner object, and a failed download (no such page): the callback is not called.
        load(task, "/flat");
        // No context is registered for /missing, so the server answers 404.
        load(task, "/missing");
        assertEquals(1, results.size());
    }

    private void load(Function<AsyncResult, AsyncTask<String, Void, String>> task, String path) throws Exception {
        AsyncTask<String, Void, String> running = task.apply(results::add)
                .execute("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // Polls up to 1000 times at 10 ms, about 10 s in all, idling the main looper each time so
        // the task's main-thread completion can run.
        for (int i = 0; i < 1000 && running.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(running.getStatus() == AsyncTask.Status.FINISHED);
    }
}

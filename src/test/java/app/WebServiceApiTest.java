/*
 * Runs the HTTP client against an in-process NanoHTTPD server on a free port and records what
 * reaches its listener in a map. The server answers /text with plain text, answers /txn by
 * wrapping the posted body in an echo object, and answers every other path with 404. The await
 * helper polls that map while idling the main looper, so results posted back to the main thread
 * get delivered.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;

import o.BinaryResponse;
import client.WebSocketListener;
import o.XmsResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P18: the generic HTTP client posts a body and hands the JSON reply, or the HTTP error's text, to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class WebServiceApiTest {

    /**
     * Port 0 lets the system pick a free port; the tests read it back with getListeningPort.
     */
    private final NanoHTTPD server = new NanoHTTPD("localhost", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            if (session.getUri().equals("/text")) {
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "done");
            }
            if (!session.getUri().equals("/txn")) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            }
            Map<String, String> files = new HashMap<>();
            try {
                // parseBody puts the raw body of a non-form POST under postData. For the body
                // {"amt":7}, the reply is {"echo":{"amt":7}}.
                session.parseBody(files);
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"echo\":" + files.get("postData") + "}");
        }
    };

    /**
     * Shared by every call in a test, so each step waits on a different key: "data" for a reply,
     * "error" for a failure.
     */
    private final Map<String, Object> got = new HashMap<>();

    private final WebSocketListener listener = new WebSocketListener() {
        public void wsResponse(XmsResponse response, String key) {
            got.put("data", response.data);
        }

        public void wsResponse(BinaryResponse response, String key) {
        }

        public void wsFailure(String error, String key) {
            got.put("error", error);
        }

        public void wsProgressUpdate(String message) {
        }

        public void wsKeyValueResponse(Map<Object, Object> values, String key) {
        }
    };

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
     * callbacks posted to it run. On timeout it returns quietly and leaves the next assertion to
     * fail.
     */
    private void await(String key) throws InterruptedException {
        for (int i = 0; i < 500 && !got.containsKey(key); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsAndReportsReplyOrError() throws Exception {
        // The second argument makes the server thread a daemon, so it cannot keep the JVM alive;
        // the @After hook stops it between tests.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String base = "http://localhost:" + server.getListeningPort();

        new WebServiceApi(activity, listener).call("ECHO", base + "/txn", "{\"amt\":7}", null, false);
        await("data");
        assertEquals("7", String.valueOf(((Map<?, ?>) got.get("data")).get("amt")));

        new WebServiceApi(activity, listener).call("ECHO", base + "/nothing", "{}", null, false);
        await("error");
        // The regex strips everything up to the last colon and space, so only the trailing HTTP
        // reason phrase is compared, not any prefix the client adds.
        assertEquals("Not found", String.valueOf(got.get("error")).replaceAll(".*: ", ""));
    }

    @Test
    public void reportsAReplyThatIsNeitherJsonNorKeyValuePairsAsAFailure() throws Exception {
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new WebServiceApi(activity, listener).call("TEXT", "http://localhost:" + server.getListeningPort() + "/text", "{}", null, false);
        // The plain-text reply "done" is neither JSON nor key-value pairs, so the listener is
        // expected to get only a failure.
        await("error");
        assertTrue(got.containsKey("error"));
    }
}

package app;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * The device's own HTTP server that a peer on its Wi-Fi hotspot talks to (Lua wifi_hotspot_init /
 * wifi_hotspot_deinit). Each request a peer sends waits until the screen's script has read it
 * (xal_xms_response: the request's body, or its query for a GET) and answered it
 * (xal_xms_make_response); the answer is the reply's body. A request the script does not answer
 * within ANSWER_TIMEOUT_S gets 408 (and one sent while another waits, 503).
 */
public final class EmbeddedHttpServer extends NanoHTTPD {
    static final int ANSWER_TIMEOUT_S = 30;

    private final SynchronousQueue<String> requests = new SynchronousQueue<>();
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private boolean awaitingAnswer;
    /** Answers made that are not yet written to their peer. */
    private int unsent;

    public EmbeddedHttpServer() {
        // Port 0 lets the system pick a free port at bind time.
        super(0);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String body = files.containsKey("postData") ? files.get("postData") : String.valueOf(session.getQueryParameterString());
            if (!requests.offer(body, ANSWER_TIMEOUT_S, TimeUnit.SECONDS)) {
                return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, MIME_PLAINTEXT, "busy");
            }
            String answer = answers.poll(ANSWER_TIMEOUT_S, TimeUnit.SECONDS);
            if (answer == null) {
                synchronized (this) {
                    awaitingAnswer = false;
                    answer = answers.poll();
                }
            }
            if (answer == null) {
                return newFixedLengthResponse(Response.Status.REQUEST_TIMEOUT, MIME_PLAINTEXT, "no answer");
            }
            byte[] reply = answer.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // NanoHTTPD closes the reply's stream once it has written it to the peer
            return newFixedLengthResponse(Response.Status.OK, "application/json", new java.io.ByteArrayInputStream(reply) {
                @Override
                public void close() {
                    sent();
                }
            }, reply.length);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /** The body of the request a peer is waiting on, or null when none waits or the last one read is not yet answered. */
    public synchronized String nextRequest() {
        if (awaitingAnswer) {
            return null;
        }
        String request = requests.poll();
        if (request != null) {
            awaitingAnswer = true;
        }
        return request;
    }

    /** Answers the request last read by nextRequest; false when no peer waits for an answer. */
    public synchronized boolean answer(String text) {
        if (!awaitingAnswer) {
            return false;
        }
        awaitingAnswer = false;
        unsent++;
        return answers.offer(text);
    }

    private synchronized void sent() {
        unsent--;
        notifyAll();
    }

    /** Stops the server once the answers already made are written to their peers (a script may stop it right after answering). */
    @Override
    public void stop() {
        synchronized (this) {
            long end = System.currentTimeMillis() + ANSWER_TIMEOUT_S * 1000L;
            while (unsent > 0 && System.currentTimeMillis() < end) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        super.stop();
    }
}

/*
 * Stand-in for the Samsung SKMS side of secure-element personalization (not reachable here): the service provider's
 * SKMS server that the SE SDK's RemoteApiService calls, and the SKMS server behind the phone's SKMS agent. A small
 * local HTTP server on the loopback address and a free port; url() is the base URL to set as the SDK's skmsSpUrl.
 * POST cli/ssd-creation-request/{cplc}, cli/ssd-deletion-request/{cplc}, cli/add-aram-rule/{cplc} and
 * cli/remove-aram-rule/{cplc} ({app, aid}) each open a job of the kind the path names for that secure element and
 * answer {functionId, requestId, serviceId} (serviceId = the kind). The agent runs a job by its ids: job() hands it
 * the job's command APDUs, the script stored for that kind with addScript; finished() records the result.
 */
package skms;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SkmsServer implements AutoCloseable {

    /** A job opened by the service provider: its kind, the element (CPLC) and what the agent reported. */
    public static final class Job {
        public final String kind, cplc, requestId;
        public final String body;
        public String result;

        Job(String kind, String cplc, String body) {
            this.kind = kind;
            this.cplc = cplc;
            this.body = body;
            this.requestId = UUID.randomUUID().toString();
        }
    }

    private final HttpServer server;
    private final Map<String, List<String>> scripts = new LinkedHashMap<>();
    /** functionId -> job, in the order opened. */
    public final Map<String, Job> jobs = new LinkedHashMap<>();

    public SkmsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cli/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = 200;
            JsonObject answer = new JsonObject();
            if (!"POST".equals(exchange.getRequestMethod()) || path.length != 4) {
                code = 404;
                answer.addProperty("message", "No endpoint " + exchange.getRequestURI().getPath());
            } else {
                String functionId = UUID.randomUUID().toString();
                Job job = open(functionId, new Job(path[2], path[3], body));
                answer.addProperty("functionId", functionId);
                answer.addProperty("requestId", job.requestId);
                answer.addProperty("serviceId", job.kind);
            }
            byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Stores the command APDUs (hex) a job of this kind (e.g. "ssd-creation-request") sends to the element. */
    public synchronized void addScript(String kind, String... apdus) {
        scripts.put(kind, Arrays.asList(apdus));
    }

    private synchronized Job open(String functionId, Job job) {
        jobs.put(functionId, job);
        return job;
    }

    /** The command APDUs of the job with these ids, null for a job this server did not open. */
    public synchronized List<String> job(String serviceId, String functionId) {
        Job job = jobs.get(functionId);
        if (job == null || !job.kind.equals(serviceId)) {
            return null;
        }
        return new ArrayList<>(scripts.getOrDefault(job.kind, List.of()));
    }

    public synchronized void finished(String functionId, String result) {
        Job job = jobs.get(functionId);
        if (job != null) {
            job.result = result;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

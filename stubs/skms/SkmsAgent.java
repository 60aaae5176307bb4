/*
 * Stand-in for Samsung's SKMS agent (the system app com.quavotix.android.agent that SkmsConnection binds, action
 * com.quavotix.android.agent.SKMSAgentService): the agent binder (ISKMSAgent) over the phone's eSE, given as a
 * transmit function, and the SKMS server stand-in. request(SKMSData) answers like the agent, an 8-digit result code
 * ("00000001" success) or the data asked for: type 1 (eligibility) succeeds when the eSE answers a SELECT of its issuer
 * security domain; type 2 gives the eSE's CPLC (GET DATA 9F7F) as hex; type 3 runs the job description (service id)
 * / uri (function id) names: it sends the job's APDUs to the eSE and succeeds when each answers 9000.
 */
package skms;

import com.quavotix.android.agent.SKMSData;

import java.util.List;
import java.util.Locale;

import o.ISKMSAgent;

public final class SkmsAgent extends ISKMSAgent.Stub {

    /** The phone's eSE as the agent reaches it. */
    public interface SecureElement {
        byte[] transmit(byte[] command) throws Exception;
    }

    public static final String SUCCESS = "00000001";
    public static final String FAILED = "00000002";

    private final SecureElement ese;
    private final SkmsServer server;

    public SkmsAgent(SecureElement ese, SkmsServer server) {
        this.ese = ese;
        this.server = server;
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public String request(SKMSData data) {
        try {
            switch (data.type) {
                case 1:
                    return ok(send("00A4040008A000000151000000")) ? SUCCESS : FAILED;
                case 2: {
                    String cplc = send("80CA9F7F00");
                    return ok(cplc) && cplc.startsWith("9F7F") ? cplc.substring(6, cplc.length() - 4) : FAILED;
                }
                case 3: {
                    List<String> apdus = server.job(data.description, data.uri);
                    String result = apdus == null ? FAILED : SUCCESS;
                    for (int i = 0; apdus != null && i < apdus.size() && result.equals(SUCCESS); i++) {
                        result = ok(send(apdus.get(i))) ? SUCCESS : FAILED;
                    }
                    server.finished(data.uri, result);
                    return result;
                }
                default:
                    return FAILED;
            }
        } catch (Exception e) {
            return FAILED;
        }
    }

    private String send(String hex) throws Exception {
        byte[] command = new byte[hex.length() / 2];
        for (int i = 0; i < command.length; i++) {
            command[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        StringBuilder answer = new StringBuilder();
        for (byte b : ese.transmit(command)) {
            answer.append(String.format(Locale.ROOT, "%02X", b));
        }
        return answer.toString();
    }

    private static boolean ok(String response) {
        return response.endsWith("9000");
    }
}

/*
 * Gathers a list of TelemetryLoggingOptions and a list of TelemetryLoggingClient key-value pairs,
 * and renders them as text. The options come first, joined by commas, followed by the clients, one
 * per line inside braces. Both lists are public and start as empty ArrayLists.
 */
package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TelemetryData {
    public List<TelemetryLoggingClient> clients;
    public List<TelemetryLoggingOptions> options;

    private TelemetryData(List<TelemetryLoggingOptions> list) {
        this.options = list;
        this.clients = new ArrayList();
    }

    public TelemetryData() {
        this(new ArrayList());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: options a and b with one client k: v render as "a, b {\n\tk: v;\n}\n".
        StringBuilder joined = new StringBuilder();
        Iterator<TelemetryLoggingOptions> iterator = this.options.iterator();
        while (iterator.hasNext()) {
            joined.append(iterator.next().toString());
            // The separator goes only between items, so the last option has no trailing comma.
            if (iterator.hasNext()) {
                joined.append(", ");
            }
        }
        sb.append(joined.toString());
        sb.append(" {\n");
        for (TelemetryLoggingClient next : this.clients) {
            sb.append("\t");
            sb.append(next);
            sb.append(";\n");
        }
        sb.append("}\n");
        return sb.toString();
    }
}

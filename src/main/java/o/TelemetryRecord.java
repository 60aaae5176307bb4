/*
 * String holder for one request's timing telemetry. Its toString prints the fields under short
 * keys dt, uxid, rno, ums and rt.
 */
package o;

public class TelemetryRecord {
    String timestamp;
    String uxId;
    String requestNumber;
    String umsTime;
    String responseTime;

    @Override
    public String toString() {
        return "ClassPojo [dt = " + timestamp + ", uxid = " + uxId + ", rno = " + requestNumber + ", ums = " + umsTime + ", rt = " + responseTime + "]";
    }
}

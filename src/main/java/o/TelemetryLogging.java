/*
 * Holds seven string fields. Its only method, toString, lists them as labelled pairs. A field that
 * was never set prints as null.
 */
package o;

public class TelemetryLogging {
    private String amount;
    private String dt;
    private String fr;
    private String to;
    private String tid;
    private String type;
    private String xstatus;

    @Override
    public String toString() {
        return "ClassPojo [dt = " + this.dt + ", to = " + this.to + ", amt = " + this.amount + ", xstatus = " + this.xstatus + ", fr = " + this.fr + ", tid = " + this.tid + ", type = " + this.type + "]";
    }
}

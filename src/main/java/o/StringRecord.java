/*
 * Holds eight public string fields with no behavior; each starts as null.
 */
package o;

public class StringRecord {
    public String groupTypeHolder;
    public String hwType;
    public String iconCompatParcelizer;
    public String readerException;
    public String remoteActionCompatParcelizer;
    public String read;
    public String value;
    public String values;
}

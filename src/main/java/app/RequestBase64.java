/*
 * Holds four public request strings; toString prints ms, data and entype but leaves out extra.
 */
package app;

public class RequestBase64 {
    public String data;
    public String ms;
    public String extra;
    public String entype;

    @Override
    public String toString() {
        return "RequestBase64{" +
                "ms='" + ms + '\'' +
                ", data='" + data + '\'' +
                ", entype='" + entype + '\'' +
                '}';
    }
}

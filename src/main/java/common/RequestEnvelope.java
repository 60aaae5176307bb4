/*
 * Pairs a ServiceInfo header with a RequestData body; toString prints both through their own
 * toString.
 */
package common;

public class RequestEnvelope {
    public ServiceInfo header;
    public RequestData requestData;

    @Override
    public String toString() {
        return "ClassPojo [header = " + this.header + ", requestData = " + this.requestData + "]";
    }
}

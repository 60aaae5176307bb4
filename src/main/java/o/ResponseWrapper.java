/*
 * Pairs a response body with its header; toString shows each through its own toString.
 */
package o;

public class ResponseWrapper {
    public ResponseData responseData;
    public ResponseHeader header;

    @Override
    public String toString() {
        return "ClassPojo [responseData = " + responseData + ", header = " + header + "]";
    }
}

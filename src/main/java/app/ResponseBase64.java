/*
 * Response holder with untyped HashMap fields for the header and the data beside its string
 * fields; entype and ms are package-private, yet toString prints all six fields, showing each map
 * through its own toString.
 */
package app;

import java.util.HashMap;

public class ResponseBase64 {
    public String data;
    public HashMap<Object, Object> responseHeader;
    public HashMap<Object, Object> responseData;
    String entype;
    String ms;
    public String sc;

    @Override
    public String toString() {
        return "ResponseBase64{" +
                "sc='" + sc + '\'' +
                ", ms='" + ms + '\'' +
                ", data='" + data + '\'' +
                ", entype='" + entype + '\'' +
                ", responseHeader=" + responseHeader +
                ", responseData=" + responseData +
                '}';
    }
}

package o;

/** The fields of a SAPP reply: action, status, transaction and the names of the XLAs it lists. */
public class ResponseCodes {
    public String ac;
    public String sc;
    public String txt;
    public String[] xlai;
}

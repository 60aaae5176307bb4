package o;

/** The fields of a GAPP reply: the XLAs to fetch (xlai), the transaction, status and action. */
public class ExtraArgs {
    public XlaEntry[] xlai;
    public String txt;
    public String sc;
    public String ac;
}

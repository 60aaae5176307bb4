package o;

/**
 * One transaction of the "My transactions" screen (o.TransactionPagerLayout): the row as the XLA gave it
 * (rowValues, split by the delimiter that delimiterSpec names, under the column names of header),
 * the column whose values make the extra tabs (keyColumn), the fields read from the row, and the
 * id the screen numbers it with.
 */
public class TransactionRecord {
    public String id;
    public String delimiterSpec;
    public String header;
    public String rowValues;
    public String keyColumn;
    public String date;
    public String time;
    public String assetType;
    public String currency;
    public String amount;
    public String status;
}

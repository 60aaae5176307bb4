package o;

/** One row of a transaction detail list: a label and its value, or a section title (isSubTitle). */
public class TransactionItem {
    public String title;
    public String info;
    public boolean isSubTitle;
}

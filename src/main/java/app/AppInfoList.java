/*
 * Holds three strings and an AppInfo array; toString shows the array's reference, not its entries.
 */
package app;

public class AppInfoList {
    public AppInfo[] xlai;
    public String ac;
    public String txt;
    public String sc;

    @Override
    public String toString() {
        return "ClassPojo [ac = " + ac + ", sc = " + sc + ", txt = " + txt + ", xlai = " + xlai + "]";
    }
}

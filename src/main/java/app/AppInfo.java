/*
 * Plain data holder for nine string fields that AppInfoAdapter reads and writes; toString lists
 * every field in a fixed order, nulls included.
 */
package app;

public class AppInfo {
    public String xver;
    public String xpkg;
    public String opt;
    public String ft;
    public String xla;
    String sav;
    String xdt;
    String dv;
    String xname;

    @Override
    public String toString() {
        return "{" +
                "xla = " + xla +
                ", dv = " + dv +
                ", xpkg = " + xpkg +
                ", xname = " + xname +
                ", xver = " + xver +
                ", ft = " + ft +
                ", xdt = " + xdt +
                ", sav = " + sav +
                ", opt = " + opt +
                '}';
    }
}

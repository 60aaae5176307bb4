/*
 * Holds an XLA's name, version and package as plain public fields, printed by toString.
 */
package o;

public final class ActiveXlaData {
    public String xlaName;
    public String xlaVer;
    public String xlaPkg;

    @Override
    public final String toString() {
        return "ActiveXlaData{xlaName='" + this.xlaName + "', xlaVer='" + this.xlaVer + "', xlaPkg='" + this.xlaPkg + "'}";
    }
}

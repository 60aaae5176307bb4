/*
 * Holds string fields describing a package and renders them all, in a fixed order, as one readable
 * string; unset fields print as null.
 */
package o;

public class PackageInfo {
    public String image;
    public String text;
    String xla;
    String desc;
    String platform;
    public String name;
    public String ver;

    @Override
    public String toString() {
        return "Package{XLA='" + xla + "', desc='" + this.desc + "', name='" + this.name + "', ver='" + this.ver + "', text='" + this.text + "', image='" + this.image + "', platform='" + this.platform + "'}";
    }
}

/*
 * Holds one background string; toString shows it in a bracketed ClassPojo form.
 */
package o;

public class BackgroundHolder {
    public String background;

    @Override
    public String toString() {
        return "ClassPojo [background = " + this.background + "]";
    }
}

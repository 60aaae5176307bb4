/*
 * Holds a rectangle's two corner points, its frame color channels and its fill color, all as
 * strings.
 */
package o;

public class Solidrectangle {
    public String x1, y1;

    @Override
    public String toString() {
        // fillColor is not printed, and the frame channels appear in R, B, G order rather than R,
        // G, B.
        return "Solidrectangle{" +
                "X1='" + x1 + '\'' +
                ", Y1='" + y1 + '\'' +
                ", X2='" + x2 + '\'' +
                ", Y2='" + y2 + '\'' +
                ", framecolorR='" + frameColorR + '\'' +
                ", framecolorB='" + frameColorB + '\'' +
                ", framecolorG='" + frameColorG + '\'' +
                '}';
    }

    public String x2, y2;
    public String frameColorR, frameColorB, frameColorG;
    public String fillColor;
}

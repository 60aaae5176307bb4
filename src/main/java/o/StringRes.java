/*
 * Holds one text item's attributes, coordinates and sizes included, all as strings, plus
 * package-private render state and a widget id.
 */
package o;

public class StringRes{
    public String text;
    public String fontColorR;
    public String fontColorB;
    public String font;
    public String fontColorG;
    public String y;
    public String x;
    public String style ;
    public String align;
    public String fontSize;
    public String height;
    public String targetLcd, textAlign;
    /**
     * isRendered starts false and, like widgetId, has no public modifier, so only code in package
     * o reads or sets them directly.
     */
    boolean isRendered = false;
    int widgetId;
    public String parserIndex;

    @Override
    public String toString() {
        // fontSize, height, targetLcd and textAlign are left out of this text, and the color
        // labels are lower-cased unlike the field names.
        return "StringRes{" +
                "text='" + text + '\'' +
                ", fontcolorR='" + fontColorR + '\'' +
                ", fontcolorB='" + fontColorB + '\'' +
                ", font='" + font + '\'' +
                ", fontcolorG='" + fontColorG + '\'' +
                ", y='" + y + '\'' +
                ", x='" + x + '\'' +
                ", style='" + style + '\'' +
                ", align='" + align + '\'' +
                ", widgetId=" + widgetId +
                ", isRendered=" + isRendered +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}

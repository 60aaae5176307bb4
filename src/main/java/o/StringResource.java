package o;

/**
 * A screen string resource as StringResourceAdapter reads and writes it: text, its placement and
 * font, and the labels around it. Fields start null (isRendered false).
 */
public class StringResource {
    public String font;
    public String align;
    public String fontColorG;
    public String fontColorR;
    public String fontColorB;
    public String style;
    public String fontFamily;
    public String text;
    public String parserIndex;
    public String height;
    public String y;
    public String width;
    public String x;
    public String fontSize;
    public String inputType;
    public boolean isRendered;
    public String label;
    public String title;
    public String hint;
    public String placeholder;
    public String tooltip;
    public String caption;
    public String description;
    public String backgroundColor;
    public String url;
    public String name;
    public String id;
    public String icon;
    public String subtitle;
}

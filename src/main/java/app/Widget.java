/*
 * Holds one widget's attributes as public fields, nearly all of them Strings. Every field is left
 * unset except isRendered, which starts false. toString reports only a subset of the fields, under
 * labels that differ from the field names.
 */
package app;

public class Widget {
    public String name;
    public String text;

    /**
     * Both maxLength and maxInputLen exist, but only maxInputLen appears in toString.
     */
    public String maxLength;
    public String inputType;
    public String alphaType;

    public String maxInputLen;
    public String x;
    public String y;
    public String textX;

    public String style;
    public String align;

    public String curSym;
    public String writeValue;

    public String hint;
    public String defVal;
    public String defPreset;

    public String actionClick;
    public String onBackPressedText;
    /**
     * This is the only non-String field and the only one with an explicit default.
     */
    public boolean isRendered = false;

    public String image;
    public String imageStyle;
    public String imageAlign;
    public String alternateText;
    public String url;

    public String qrHeight;
    public String qrWidth;

    public String parserIndex;
    public String imageId;

    public String tag;
    /**
     * None of the six fields declared on this line appear in toString.
     */
    public String minInputLen, format, link, animId, yOffset, xOffset;

    @Override
    public String toString() {
        // The labels do not match the field names exactly (action_click, Qrwidth, Y), so log
        // output uses these spellings. A null String field prints as 'null' inside the quotes, for
        // example text='null'. Besides this line's fields, maxLength, writeValue, hint,
        // onBackPressedText, alternateText, url and tag are also left out of the output.
        StringBuilder sb = new StringBuilder();
        sb.append("Widget{");
        sb.append("text='").append(this.text).append('\'');
        sb.append(", name='").append(this.name).append('\'');
        sb.append(", maxinputlen='").append(this.maxInputLen).append('\'');
        sb.append(", inputtype='").append(this.inputType).append('\'');
        sb.append(", alphatype='").append(this.alphaType).append('\'');
        sb.append(", imageid='").append(this.imageId).append('\'');
        sb.append(", textx='").append(this.textX).append('\'');
        sb.append(", cursym='").append(this.curSym).append('\'');
        sb.append(", defval='").append(this.defVal).append('\'');
        sb.append(", defpreset='").append(this.defPreset).append('\'');
        sb.append(", action_click='").append(this.actionClick).append('\'');
        sb.append(", style='").append(this.style).append('\'');
        sb.append(", image_style='").append(this.imageStyle).append('\'');
        sb.append(", align='").append(this.align).append('\'');
        sb.append(", image='").append(this.image).append('\'');
        sb.append(", imageAlign='").append(this.imageAlign).append('\'');
        sb.append(", isRendered=").append(this.isRendered);
        sb.append(", Qrwidth='").append(this.qrWidth).append('\'');
        sb.append(", Qrheight='").append(this.qrHeight).append('\'');
        sb.append(", Y='").append(this.y).append('\'');
        sb.append(", X='").append(this.x).append('\'');
        sb.append(", parserIndex='").append(this.parserIndex).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

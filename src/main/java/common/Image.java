/*
 * Holds nine public String attributes. toString prints only x1, y1, type, imageId and parserIndex,
 * labelling three of them X1, Y1 and imageid.
 */
package common;

public class Image {
    public String extra2;
    public String imageId;
    public String x1;
    public String y1;
    public String type;
    public String extra1;
    public String parserIndex;
    public String targetLcd, align;

    @Override
    public String toString() {
        return "Image{" +
                "X1='" + x1 + '\'' +
                ", Y1='" + y1 + '\'' +
                ", type='" + type + '\'' +
                ", imageid='" + imageId + '\'' +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}

/*
 * Holds four package-private strings, all printed by toString, with no accessors.
 */
package common;

public class ImageInfo {
    String yoffset;
    String type;
    String xoffset;
    String imageId;

    @Override
    public String toString(){
        return "ClassPojo [xoffset = "+xoffset+", yoffset = "+yoffset+", type = "+type+", imageid = "+imageId+"]";
    }
}

/*
 * Holds six String values, of which toString shows only id, text and parserIndex. extra1 is
 * package-private and the rest are public.
 */
package common;

public class Category {
    public String extra2;
    public String text;
    String extra1;
    public String parserIndex;
    public String id;
    public String style;

    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}

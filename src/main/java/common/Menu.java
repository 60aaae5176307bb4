/*
 * Same shape as Home: a Group array plus parserIndex. toString shows the array's identity rather
 * than its contents.
 */
package common;

public class Menu {
    public Group[] group;
    String parserIndex;

    @Override
    public String toString() {
        return "Menu{" +
                "group=" + group +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}

/*
 * Wraps a Group array. toString prints the array reference's type and hash, not its groups.
 */
package common;

public class Home {
    String parserIndex;
    public Group[] group;

    @Override
    public String toString() {
        return "Home{" +
                "group=" + group +
                ", parserIndex='" + parserIndex + '\'' +
                '}';
    }
}

/*
 * Pairs a text with a handler string. toString prints both under the label Menustr.
 */
package common;

public class MenuString {
    public String text;
    public String handler;

    @Override
    public String toString() {
        return "Menustr{" +
                "text='" + text + '\'' +
                ", handler='" + handler + '\'' +
                '}';
    }
}

/*
 * Holds a static lock object and a static int counter, shared by every user of the class.
 */
package o;

public class Device {
    public static final Object LOCK = new Object();
    public static int counter = 0;
}

package common;

/**
 * The device settings an XLA asks for, from the {@code <device>} element of its XLAmeta; the
 * engine copies them into the XLA's status.
 */
public class Device {
    public String primary;
    public String secondary;

    @Override
    public String toString() {
        return "ClassPojo [primary = " + primary + ", secondary = " + secondary + "]";
    }
}

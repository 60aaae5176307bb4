package o;

/** A button of an XLA screen kept by the host (o.AppManager) under its name. */
public final class ButtonHelper {
    public String name;
    public String action;
}

package o;

/** Extra header values; BatteryInfoHelper makes one and sets nothing on it. */
public class HeaderExtras {
}

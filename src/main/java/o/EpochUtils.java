package o;

/** Dates given as Unix epoch seconds. */
public final class EpochUtils {

    private EpochUtils() {
    }

    /** True while the given expiry (epoch seconds) is still ahead of now. */
    public static boolean utilEpochToDate(long epochSeconds) {
        return epochSeconds * 1000L > System.currentTimeMillis();
    }
}

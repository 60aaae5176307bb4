package o;

/** The progress session of the screens' progress rings, made with the first ring (ProgressRingRowBuilder). */
public final class ProgressManager {
    public static ProgressManager instance;
}

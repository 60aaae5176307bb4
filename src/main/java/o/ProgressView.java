package o;

/** A progress display of an XLA screen. */
public final class ProgressView {

    /** Controls a shown progress display; dismiss takes it away. */
    public interface Controller {
        void dismiss();
    }
}

package o;

/** The host's status dialog: its listener and its title. */
public final class CustomDialog {

    /** Told when the status dialog is closed. */
    public interface Listener {
        void onDismiss();
    }

    /** The title and message the status dialog shows. */
    public static final class Title {
        public String title;
        public String message;
    }
}

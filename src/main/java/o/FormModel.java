package o;

/** An input form of an XLA screen. */
public final class FormModel {

    /** One input field of the form: its name and the text typed into it. */
    public static final class Field {
        public String name;
        public String value;
    }
}

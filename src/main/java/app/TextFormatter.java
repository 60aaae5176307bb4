package app;

/** Screen texts as shown: the XLA writes line breaks as "\n" (backslash, n). */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }
}

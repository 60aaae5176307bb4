package o;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splitting of the transaction rows an XLA hands the transaction screen. A delimiter spec names the
 * delimiter by word (COMMA, PIPE, SEMICOLON, TAB, COLON, TILDE, CARET, HASH, SPACE) or gives it
 * as is.
 */
public final class DelimitedText {

    private DelimitedText() {
    }

    public static String delimiterOf(String spec) {
        switch (spec.trim().toUpperCase(java.util.Locale.ROOT)) {
            case "COMMA":
                return ",";
            case "PIPE":
                return "|";
            case "SEMICOLON":
                return ";";
            case "TAB":
                return "\t";
            case "COLON":
                return ":";
            case "TILDE":
                return "~";
            case "CARET":
                return "^";
            case "HASH":
                return "#";
            case "SPACE":
                return " ";
            default:
                return spec;
        }
    }

    /** The fields of text between delimiters, empty fields kept ("a,,b" gives a, "", b). */
    public static List<String> split(String text, String delimiter) {
        List<String> fields = new ArrayList<>();
        if (text == null) {
            return fields;
        }
        for (String field : text.split(Pattern.quote(delimiter), -1)) {
            fields.add(field);
        }
        return fields;
    }
}

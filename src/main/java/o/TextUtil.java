package o;

/** Text helpers of the XLA parser. */
public final class TextUtil {

    private TextUtil() {
    }

    /** How many times part occurs in text, counting occurrences that do not overlap. */
    public static int countOccurrences(String text, String part) {
        if (text == null || part == null || part.isEmpty()) {
            return 0;
        }
        int count = 0;
        int from = text.indexOf(part);
        while (from >= 0) {
            count++;
            from = text.indexOf(part, from + part.length());
        }
        return count;
    }
}

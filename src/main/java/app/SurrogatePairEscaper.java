/*
 * Commons Lang UnicodeEscaper set up with between=false, so code points outside 32..127 get
 * escaped. Supplementary code points are written through the override below.
 */
package app;

import org.apache.commons.lang3.text.translate.UnicodeEscaper;
import java.util.Locale;

@Deprecated
public final class SurrogatePairEscaper extends UnicodeEscaper {
    public static SurrogatePairEscaper create() {
        return new SurrogatePairEscaper(32, 127);
    }

    // The range is always 32..127; the arguments are not used.
    private SurrogatePairEscaper(int low, int high) {
        super(32, 127, false);
    }

    // Writes a code point as its UTF-16 surrogate pair, "\\uXXXX\\uXXXX".
    @Override
    protected final String toUtf16Escape(int i) {
        char[] chars = Character.toChars(i);

        String hex = Integer.toHexString(chars[0]);
        String prefix = "\\u";

        Locale locale = Locale.ENGLISH;

        // Locale.ENGLISH makes the A–F uppercasing independent of the default locale. Surrogates
        // always have four hex digits, so no padding is needed.
        hex = hex.toUpperCase(locale);
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(prefix);
        stringBuilder.append(hex);
        stringBuilder.append(prefix);
        stringBuilder.append(Integer.toHexString(chars[1]).toUpperCase(locale));
        return stringBuilder.toString();
    }
}

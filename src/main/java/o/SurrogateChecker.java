package o;

import org.apache.commons.lang3.text.translate.CodePointTranslator;
import java.io.Writer;

/**
 * The writer is never used; returning true alone signals consumption.
 */
@Deprecated
public final class SurrogateChecker extends CodePointTranslator {

    // Consumes any surrogate code point (U+D800..U+DFFF) without writing it.
    @Override
    public final boolean translate(int i, Writer writer) {
        return i >= 55296 && i <= 57343;
    }
}

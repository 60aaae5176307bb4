package common;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public final class CombinedTranslator extends TextTranslator {
    private final TextTranslator[] titles;

    public CombinedTranslator( TextTranslator... tag) {
        titles = ArrayCopies.copy(tag);
    }

    @Override
    public final int translate(CharSequence charSequence, int i, Writer writer) throws IOException {
        // Translators are tried in order and the first nonzero result wins. 0 means none consumed
        // input at this index.
        TextTranslator[] elements = this.titles;
        for (TextTranslator element : elements) {
            int next = element.translate(charSequence, i, writer);
            if (next != 0) {
                return next;
            }
        }
        return 0;
    }
}

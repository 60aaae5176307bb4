/*
 * Chains commons-lang text translators, trying each in turn at the current index and stopping at
 * the first one that consumes input.
 */
package common;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import java.io.IOException;
import java.io.Writer;

@Deprecated
public final class CombinedTranslator extends CharSequenceTranslator {
    private final CharSequenceTranslator[] titles;

    public CombinedTranslator( CharSequenceTranslator... tag) {
        // The cloned array means that later changes to the caller's array do not alter the chain.
        titles = ArrayUtils.clone(tag);
    }

    @Override
    public final int translate(CharSequence charSequence, int i, Writer writer) throws IOException {
        CharSequenceTranslator[] elements = this.titles;
        for (CharSequenceTranslator element : elements) {
            int next = element.translate(charSequence, i, writer);
            // A nonzero result counts the code points consumed, and 0 from every translator means
            // none matched.
            if (next != 0) {
                return next;
            }
        }
        return 0;
    }
}

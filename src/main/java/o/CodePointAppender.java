/*
 * Adapts a per-code-point writer callback to the commons-lang3 translator contract, so each
 * subclass decides for each code point whether to emit a replacement.
 */
package o;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import java.io.IOException;
import java.io.Writer;

@Deprecated
public abstract class CodePointAppender extends CharSequenceTranslator
{
    public abstract boolean appendCodePoint(int cp, Writer writer) throws IOException;

    @Override
    public final int translate(CharSequence charSequence, int index, Writer out) throws IOException
    {
        int codePoint = Character.codePointAt(charSequence, index);
        // The result is the number of code points consumed: 1 when the subclass handled this one,
        // 0 when the base class should copy it unchanged.
        boolean consumed = appendCodePoint(codePoint, out);
        return consumed ? 1 : 0;
    }
}

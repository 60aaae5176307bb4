/*
 * Replaces known substrings at a position of the input with their mapped text, preferring the
 * longest match. The constructor indexes the lookup pairs. CharSequenceTranslator calls translate
 * at each index and uses its return value as the count of characters consumed.
 */
package o;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;

@Deprecated
public final class SequenceTranslator extends CharSequenceTranslator {
    private final HashMap<String, String> replacements = new HashMap<>();
    private final HashSet<Character> prefixes = new HashSet<>();
    private final int maxLength;
    private final int minLength;

    public SequenceTranslator(CharSequence[]... lookup) {
        int i = 0;
        int i2 = Integer.MAX_VALUE;
        if (lookup != null) {
            for (CharSequence[] pair : lookup) {
                // A repeated key keeps the replacement from its last pair.
                this.replacements.put(pair[0].toString(), pair[1].toString());
                // Recording first characters lets translate skip most positions without building
                // any substring.
                this.prefixes.add(pair[0].charAt(0));
                int length = pair[0].length();
                if (length < i2) {
                    i2 = length;
                }
                if (length > i) {
                    i = length;
                }
            }
        }
        // With a null or empty lookup, minLength stays Integer.MAX_VALUE and maxLength stays 0;
        // prefixes is then empty, so translate always returns 0.
        this.minLength = i2;
        this.maxLength = i;
    }

    @Override
    public final int translate(CharSequence charSequence, int i, Writer writer) throws IOException {
        if (this.prefixes.contains(charSequence.charAt(i))) {
            int i2 = this.maxLength;
            // Limits the longest try to the characters that remain, so subSequence stays in
            // bounds.
            if (i + i2 > charSequence.length()) {
                i2 = charSequence.length() - i;
            }
            // Try the longest candidate first
            for (int i3 = i2; i3 >= this.minLength; i3--) {
                // Example: keys & and &amp; with input &x at 0. i2 is clipped to 2, &x misses, &
                // matches, its replacement is written and 1 is returned.
                CharSequence subSequence = charSequence.subSequence(i, i + i3);
                String str = this.replacements.get(subSequence.toString());
                if (str != null) {
                    writer.write(str);
                    return i3;
                }
            }
        }
        // Zero tells the caller that nothing was consumed at i.
        return 0;
    }
}

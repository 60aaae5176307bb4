/*
 * Checks whether a text paint can draw a range of characters. The range is copied into a reused
 * per-thread StringBuilder and passed to PaintCompat.hasGlyph with a paint of text size 10.
 */
package o;

import androidx.core.graphics.PaintCompat;
import androidx.emoji2.text.EmojiCompat;
import android.text.TextPaint;

final class TextWidthMeasurer implements EmojiCompat.GlyphChecker {
    /**
     * One builder per thread lets concurrent calls reuse buffers without sharing one.
     */
    private static final ThreadLocal<StringBuilder> builders = new ThreadLocal<>();
    private final TextPaint paint = new TextPaint();

    @Override
    public final boolean hasGlyph(CharSequence charSequence, int i, int i2, int i3) {
        if (builders.get() == null) {
            builders.set(new StringBuilder());
        }
        StringBuilder sb = builders.get();
        // Clears text left from the previous call on this thread.
        sb.setLength(0);
        // Copies the half-open range from i to i2; for example, i=2 and i2=4 copies the characters
        // at indexes 2 and 3.
        while (i < i2) {
            sb.append(charSequence.charAt(i));
            i++;
        }
        return PaintCompat.hasGlyph(this.paint, sb.toString());
    }

    TextWidthMeasurer() {
        this.paint.setTextSize(10.0f);
    }
}

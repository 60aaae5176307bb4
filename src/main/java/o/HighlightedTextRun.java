/*
 * Draws one text run: it picks a paint from the character spans over the range, fills the run's
 * background with that paint's background color, may overlay an indicator rectangle, then draws
 * two chars from the run's source in the source typeface. The color, style and typeface it changes
 * on a paint are put back afterwards.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class HighlightedTextRun extends TextRunBase {
    /**
     * Shared by every instance and created on the first indicator draw with the configured color
     * at that moment, so later changes to that color are not picked up.
     */
    private static Paint highlightPaint;
    /**
     * Reused across draws of this run, so a span-modified copy of the caller's paint is not
     * allocated each time.
     */
    private TextPaint workPaint;

    public HighlightedTextRun(TextRunData textRunData) {
        super(textRunData);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint;
        CharacterStyle[] spans;
        if (charSequence instanceof Spanned) {
            spans = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class);
            // With no spans, or only this run itself covering the range, the caller's paint is
            // used directly if it is a TextPaint.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                if (paint instanceof TextPaint) {
                    textPaint = (TextPaint) paint;
                } else {
                    textPaint = null;
                }
            } else {
                // Otherwise each span's draw state is applied, in array order, onto a copy of the
                // caller's paint, leaving the caller's paint untouched.
                textPaint = this.workPaint;
                if (textPaint == null) {
                    textPaint = new TextPaint();
                    this.workPaint = textPaint;
                }
                textPaint.set(paint);
                for (CharacterStyle span : spans) {
                    span.updateDrawState(textPaint);
                }
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        } else {
            textPaint = null;
        }
        // The background is filled only when a TextPaint has a nonzero bgColor; a zero background
        // color draws nothing.
        if (!(textPaint == null || textPaint.bgColor == 0)) {
            float right = getWidth() + x;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, right, (float) bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        if (SpanIndicatorConfig.getInstance().isIndicatorEnabled()) {
            float rectTop = (float) top;
            float rectRight = getWidth() + x;
            float rectBottom = (float) bottom;
            if (highlightPaint == null) {
                Paint indicatorPaint = new TextPaint();
                highlightPaint = indicatorPaint;
                indicatorPaint.setColor(SpanIndicatorConfig.getInstance().getIndicatorColor());
                highlightPaint.setStyle(Paint.Style.FILL);
            }
            canvas.drawRect(x, rectTop, rectRight, rectBottom, highlightPaint);
        }
        // When no TextPaint was found, the caller's plain paint draws the glyphs.
        TextRunData data = getData();
        float baseline = (float) y;
        if (textPaint != null) {
            paint = textPaint;
        }
        Typeface typeface = data.source.typeface;
        // Saved so the paint's own typeface is restored once the glyphs are drawn.
        Typeface previousTypeface = paint.getTypeface();
        paint.setTypeface(typeface);
        // Each entry occupies two chars of the shared array.
        canvas.drawText(data.source.chars, data.index << 1, 2, x, baseline, paint);
        paint.setTypeface(previousTypeface);
    }
}

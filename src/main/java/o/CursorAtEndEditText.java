/*
 * Android edit text that keeps the caret after the last character of its text.
 */
package o;

import androidx.appcompat.widget.AppCompatEditText;
import android.content.Context;
import android.graphics.Canvas;

public final class CursorAtEndEditText extends AppCompatEditText {
    private String inputType;

    public CursorAtEndEditText(Context context) {
        super(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Runs before each draw, so any selection set elsewhere is moved back to the end on the
        // next redraw.
        setSelection(getText().length());
        super.onDraw(canvas);
    }

    public final void setWidgetInputType(String str) {
        this.inputType = str;
    }
}

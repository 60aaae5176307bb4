package o;

import android.content.Context;
import android.graphics.Canvas;

public final class CursorAtEndEditText extends BaseEditText {
    private String inputType;

    public CursorAtEndEditText(Context context) {
        super(context);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        setSelection(getText().length());
        super.onDraw(canvas);
    }

    public final void setWidgetInputType(String str) {
        this.inputType = str;
    }
}

package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A key of the amount keypad (layout calculator_layout): a button the keypad sets text and fonts on. */
public class KeypadButton extends AppCompatButton {

    public KeypadButton(Context context) {
        super(context);
    }

    public KeypadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

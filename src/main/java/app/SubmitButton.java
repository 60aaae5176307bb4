package app;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/** A screen's soft-key or submit button; its tag holds the key's name ("brsk", "tlsk" ...). */
public class SubmitButton extends AppCompatButton {
    public SubmitButton(Context context) {
        super(context);
    }
}

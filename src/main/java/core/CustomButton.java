package core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A button of the user-management layouts (the login screen's submit button, bind_btn_login): a
 * clickable frame holding its label (bind_login_submit, which LoginActivity relabels).
 */
public class CustomButton extends FrameLayout {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

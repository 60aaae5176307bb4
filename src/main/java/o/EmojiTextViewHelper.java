/*
 * Connects a TextView to emoji-compat support through the helper inside an EmojiTextViewDelegate
 * built for the same view. loadAttributes reads the emojiCompatEnabled style attribute during
 * inflation. The remaining methods forward enabling, input filters, all-caps state and
 * transformation wrapping to that helper.
 */
package o;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;

class EmojiTextViewHelper {
    private final EmojiTextViewDelegate delegate;
    private final TextView textView;

    EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.delegate = new EmojiTextViewDelegate(textView);
    }

    void loadAttributes(AttributeSet attributeSet, int i) {
        boolean enabled;
        // Here i is the default style attribute, and the final 0 means no default style resource.
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, R.styleable.AppCompatTextView, i, 0);
        try {
            // Whether the attribute is missing or present without false, the result is enabled, so
            // emoji support is on unless a style sets it to false.
            if (obtainStyledAttributes.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = obtainStyledAttributes.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading throws. setEnabled runs
            // only after that.
            obtainStyledAttributes.recycle();
        }
        setEnabled(enabled);
    }

    void setEnabled(boolean enabled) {
        this.delegate.helper.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return this.delegate.helper.isEnabled();
    }

    InputFilter[] getFilters(InputFilter[] filters) {
        return this.delegate.helper.getFilters(filters);
    }

    void updateEnabled(boolean enabled) {
        this.delegate.helper.setAllCaps(enabled);
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return this.delegate.helper.wrapTransformationMethod(transformationMethod);
    }
}

/*
 * Sets an OpenSans typeface on a text view as soon as it is built. The one-argument constructor
 * always loads the regular face. The attribute constructors read the customfontstyle value from
 * the WidgetTextView styleable and map it through the Font enum to a font file name.
 * TypefaceLoader then loads that file; when the attribute is absent, the regular face is used.
 */
package lib.core.source.bind.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solsafen.xippos.R;

import java.util.Locale;

import common.BaseTextView;
import common.TypefaceLoader;

public final class CustomTextView extends BaseTextView {

    public CustomTextView(Context context) {
        super(context);

        setTypeface(TypefaceLoader.load("OpenSans-Regular.ttf", context));
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled after use, so the finally block does that even when the
        // font lookup throws.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WidgetTextView);
        try {
            int count = ta.getIndexCount();
            // This default stays in place when the layout does not set customfontstyle.
            String fontName = "OpenSans-Regular.ttf";
            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);
				if (attr == R.styleable.WidgetTextView_customfontstyle) {
                    fontName = fontFileName( ta.getString(attr) );
                }
            }
            setTypeface(TypefaceLoader.load(fontName, context) );
        } finally {
            ta.recycle();
        }
    }

    private static String fontFileName(String enumName) {
        String fontName = "";
        // Upper-casing with Locale.ROOT makes a value such as "semi_bold" map to SEMI_BOLD
        // whatever the device locale is. A value that names no constant makes valueOf throw
        // IllegalArgumentException, and a null value throws NullPointerException at toUpperCase.
        Font font = Font.valueOf(enumName.toUpperCase(Locale.ROOT));
        switch (font) {
            case BOLD:
                fontName = "OpenSans-Bold.ttf";
                break;
            case BOLD_ITALIC:
                fontName = "OpenSans-BoldItalic.ttf";
                break;
            case EXTRA_BOLD:
                fontName = "OpenSans-ExtraBold.ttf";
                break;
            case EXTRA_BOLD_ITALIC:
                fontName ="OpenSans-ExtraBoldItalic.ttf";
                break;
            case ITALIC:
                fontName = "OpenSans-Italic.ttf";
                break;
            case LIGHT:
                fontName = "OpenSans-Light.ttf";
                break;
            case LIGHT_ITALIC:
                fontName = "OpenSans-LightItalic.ttf";
                break;
            case REGULAR:
                fontName = "OpenSans-Regular.ttf";
                break;
            case SEMI_BOLD:
                fontName = "OpenSans-SemiBold.ttf";
                break;
            case SEMI_BOLD_ITALIC:
                fontName = "OpenSans-SemiBoldItalic.ttf";
                break;
        }
        return fontName;
    }

    /**
     * The attribute value, upper-cased, must equal one of these names exactly, and each name
     * selects one OpenSans file in fontFileName.
     */
    public enum Font {
        BOLD,
        BOLD_ITALIC,
        EXTRA_BOLD,
        EXTRA_BOLD_ITALIC,
        ITALIC,
        LIGHT,
        LIGHT_ITALIC,
        REGULAR,
        SEMI_BOLD,
        SEMI_BOLD_ITALIC
    }

}

package shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solsafen.xippos.R;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.Locale;

import common.TypefaceLoader;

/**
 * Base of WidgetTextView: a text view in one of the Open Sans faces, named by the layout's
 * customfontstyle attribute (a WidgetTextView.Font constant in any letter case, e.g. "semi_bold"
 * for OpenSans-SemiBold.ttf); Regular when the attribute is absent.
 */
public class BaseTextView extends common.BaseTextView {
    public BaseTextView(Context context) {
        super(context);
        setTypeface(TypefaceLoader.load(fontFile(WidgetTextView.Font.REGULAR), context));
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        WidgetTextView.Font font = WidgetTextView.Font.REGULAR;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WidgetTextView);
        try {
            String value = ta.getString(R.styleable.WidgetTextView_customfontstyle);
            if (value != null) {
                font = WidgetTextView.Font.valueOf(value.toUpperCase(Locale.ROOT));
            }
        } finally {
            ta.recycle();
        }
        setTypeface(TypefaceLoader.load(fontFile(font), context));
    }

    /** SEMI_BOLD_ITALIC gives "OpenSans-SemiBoldItalic.ttf". */
    static String fontFile(WidgetTextView.Font font) {
        StringBuilder name = new StringBuilder("OpenSans-");
        for (String part : font.name().split("_")) {
            name.append(part.charAt(0)).append(part.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.append(".ttf").toString();
    }
}

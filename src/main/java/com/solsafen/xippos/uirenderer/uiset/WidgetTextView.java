/*
 * Extends BaseTextView, passing each of the three constructor forms straight to the superclass,
 * and declares a Font enum of ten weight and style names.
 */
package com.solsafen.xippos.uirenderer.uiset;

import android.content.Context;
import android.util.AttributeSet;

import shared.BaseTextView;

public class WidgetTextView extends BaseTextView {

    public WidgetTextView(Context context) {
        super(context);
    }

    public WidgetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds names only; no font resource is tied to these constants here.
     */
    public enum Font {
        BOLD, BOLD_ITALIC, EXTRA_BOLD, EXTRA_BOLD_ITALIC, ITALIC, LIGHT,
        LIGHT_ITALIC, REGULAR, SEMI_BOLD, SEMI_BOLD_ITALIC
    }


}

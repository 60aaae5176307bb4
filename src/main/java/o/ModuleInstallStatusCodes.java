/*
 * A TextView that sets the OpenSans-Regular typeface from FontLoader in each of its three
 * constructors. It therefore uses that font whether it is built in code or inflated from XML, with
 * or without a default style attribute.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ModuleInstallStatusCodes extends AppCompatTextView {

    public ModuleInstallStatusCodes(Context context) {
        super(context);
        Typeface tf = FontLoader.getTypeface("OpenSans-Regular.ttf", context);
        setTypeface(tf);
    }

    public ModuleInstallStatusCodes(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = FontLoader.getTypeface("OpenSans-Regular.ttf", context);
        setTypeface(tf);
    }


    public ModuleInstallStatusCodes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface tf = FontLoader.getTypeface("OpenSans-Regular.ttf", context);
        setTypeface(tf);
    }


}

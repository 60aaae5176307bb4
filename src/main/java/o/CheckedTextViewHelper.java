/*
 * Loads a CheckedTextView's check mark and its tint from styled attributes, and keeps a tint list
 * and mode that it re-applies to the current check mark. loadFromAttributes prefers
 * checkMarkCompat, falls back to android:checkMark, then passes any tint attributes through
 * CheckedTextViewCompat. The setters store a value, mark it as given and call applyCheckMarkTint,
 * which wraps and mutates the view's check mark, tints it and sets it back on the view.
 */
package o;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CheckedTextViewCompat;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.R;

class CheckedTextViewHelper {
    private ColorStateList mCheckMarkTintList = null;
    private PorterDuff.Mode mCheckMarkTintMode = null;
    private boolean mHasCheckMarkTint = false;
    private boolean mHasCheckMarkTintMode = false;
    /**
     * Flipped by skipNextApply, which also decides from it whether to apply the tint.
     */
    private boolean mSkipNextApply;
    private final CheckedTextView mView;

    CheckedTextViewHelper(CheckedTextView view) {
        this.mView = view;
    }

    void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(this.mView.getContext(), attributeSet, R.styleable.CheckedTextView, defStyleAttr, 0);
        View view = this.mView;
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.CheckedTextView, attributeSet, attributes.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            boolean checkMarkSet = false;
            if (attributes.getWrappedTypeArray().hasValue(R.styleable.CheckedTextView_checkMarkCompat)) {
                int resourceId = attributes.getWrappedTypeArray().getResourceId(R.styleable.CheckedTextView_checkMarkCompat, 0);
                if (resourceId != 0) {
                    try {
                        this.mView.setCheckMarkDrawable(AppCompatResources.getDrawable(this.mView.getContext(), resourceId));
                        // Marks success so the android:checkMark fallback below is skipped.
                        checkMarkSet = true;
                    } catch (Resources.NotFoundException ignored) {
                        // falls back to android:checkMark below
                    }
                }
            }
            if (!checkMarkSet && attributes.getWrappedTypeArray().hasValue(R.styleable.CheckedTextView_android_checkMark)) {
                int resourceId2 = attributes.getWrappedTypeArray().getResourceId(R.styleable.CheckedTextView_android_checkMark, 0);
                if (resourceId2 != 0) {
                    this.mView.setCheckMarkDrawable(AppCompatResources.getDrawable(this.mView.getContext(), resourceId2));
                }
            }
            if (attributes.getWrappedTypeArray().hasValue(R.styleable.CheckedTextView_checkMarkTint)) {
                CheckedTextViewCompat.setCheckMarkTintList(this.mView, attributes.getColorStateList(R.styleable.CheckedTextView_checkMarkTint));
            }
            if (attributes.getWrappedTypeArray().hasValue(R.styleable.CheckedTextView_checkMarkTintMode)) {
                // parseTintMode gets null as its fallback mode.
                CheckedTextViewCompat.setCheckMarkTintMode(this.mView, DrawableUtils.parseTintMode(attributes.getWrappedTypeArray().getInt(R.styleable.CheckedTextView_checkMarkTintMode, -1), null));
            }
        } finally {
            // The finally block recycles the typed array even when a lookup or drawable load
            // throws.
            attributes.getWrappedTypeArray().recycle();
        }
    }

    void setSupportCheckMarkTintList(ColorStateList tint) {
        this.mCheckMarkTintList = tint;
        // The flag marks the tint as given, so even a null list is applied.
        this.mHasCheckMarkTint = true;
        applyCheckMarkTint();
    }

    void setSupportCheckMarkTintMode(PorterDuff.Mode tintMode) {
        this.mCheckMarkTintMode = tintMode;
        this.mHasCheckMarkTintMode = true;
        applyCheckMarkTint();
    }

    void skipNextApply() {
        // Each call flips the flag, and only a call made while it was false applies the tint, so
        // the first, third, fifth calls and so on apply it.
        boolean wasSkipping = this.mSkipNextApply;
        this.mSkipNextApply = !wasSkipping;
        if (!wasSkipping) {
            applyCheckMarkTint();
        }
    }

    void applyCheckMarkTint() {
        Drawable checkMark = CheckedTextViewCompat.getCheckMarkDrawable(this.mView);
        // Does nothing without a check mark, or before any tint list or mode was given.
        if (checkMark != null && (this.mHasCheckMarkTint || this.mHasCheckMarkTintMode)) {
            Drawable mutate = DrawableCompat.wrap(checkMark).mutate();
            if (this.mHasCheckMarkTint) {
                DrawableCompat.setTintList(mutate, this.mCheckMarkTintList);
            }
            if (this.mHasCheckMarkTintMode) {
                DrawableCompat.setTintMode(mutate, this.mCheckMarkTintMode);
            }
            if (mutate.isStateful()) {
                // Copies the view's current state so the tinted drawable shows the right colour at
                // once.
                mutate.setState(this.mView.getDrawableState());
            }
            // Puts the tinted wrapper back on the view; the next call wraps whatever the view then
            // holds.
            this.mView.setCheckMarkDrawable(mutate);
        }
    }
}

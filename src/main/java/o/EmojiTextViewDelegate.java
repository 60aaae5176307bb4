package o;

import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * Holds emoji2's EmojiTextViewHelper for one text view, built as AppCompat builds it (not
 * expecting to be a custom view).
 */
final class EmojiTextViewDelegate {
    final EmojiTextViewHelper helper;

    EmojiTextViewDelegate(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView, false);
    }
}

/*
 * Static helpers that read and set an ImageView's image tint list and tint mode. Each public
 * method forwards its arguments unchanged to the matching method of the nested TintAccess class,
 * and TintAccess calls the ImageView image-tint getter or setter directly.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageTintHelper {
    public static ColorStateList getTintList(ImageView imageView) {
        return TintAccess.getTintList(imageView);
    }

    public static void setTintList(ImageView imageView, ColorStateList colorStateList) {
        TintAccess.setTintList(imageView, colorStateList);
    }

    public static PorterDuff.Mode getTintMode(ImageView imageView) {
        return TintAccess.getTintMode(imageView);
    }

    public static void setTintMode(ImageView imageView, PorterDuff.Mode mode) {
        TintAccess.setTintMode(imageView, mode);
    }

    /**
     * Holds the direct ImageView calls. The outer methods only forward to these, so any change to
     * how a tint is read or applied belongs here.
     */
    static class TintAccess {
        static ColorStateList getTintList(ImageView imageView) {
            return imageView.getImageTintList();
        }

        static void setTintList(ImageView imageView, ColorStateList colorStateList) {
            imageView.setImageTintList(colorStateList);
        }

        static PorterDuff.Mode getTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
        }

        static void setTintMode(ImageView imageView, PorterDuff.Mode mode) {
            imageView.setImageTintMode(mode);
        }
    }
}

/*
 * Bridges animation callbacks to the platform Animatable2 callback type. Subclasses override the
 * start and end hooks, and getPlatformCallback lazily builds a single platform callback that
 * forwards each event to those hooks.
 */
package o;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public interface AnimatedDrawableCompat extends Animatable {

    abstract class AnimationCallbackCompat {
        /**
         * Created on first request and then reused, so repeated calls return the same platform
         * object.
         */
        Animatable2.AnimationCallback mPlatformCallback;

        Animatable2.AnimationCallback getPlatformCallback() {
            if (this.mPlatformCallback == null) {
                this.mPlatformCallback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        AnimationCallbackCompat.this.onAnimationStart(drawable);
                    }

                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        AnimationCallbackCompat.this.onAnimationEnd(drawable);
                    }
                };
            }
            return this.mPlatformCallback;
        }

        /**
         * Empty by default, so a subclass overrides only the events it cares about.
         */
        public void onAnimationStart(Drawable drawable) {
        }

        public void onAnimationEnd(Drawable drawable) {
        }
    }
}

/*
 * Finishes a view's animation effect when run. It ends the container's pending transition for the
 * view and then marks the effect's operation complete. Container and effect are null-checked
 * first, and a missing one raises a NullPointerException whose stack trace is cleaned through
 * NullChecks.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

public final class EffectRunnable implements Runnable
{
    public final View view;
    public final ViewGroup container;
    public final DefaultEffectsController.AnimationEffect effect;
    
    public EffectRunnable(final ViewGroup container, final View view, final DefaultEffectsController.AnimationEffect effect) {
        this.container = container;
        this.view = view;
        this.effect = effect;
    }
    
    @Override
    public final void run() {
        final ViewGroup container = this.container;
        final View view = this.view;
        final DefaultEffectsController.AnimationEffect effect = this.effect;
        if (container == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$container")), NullChecks.class.getName());
        }
        if (effect == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("this$0")), NullChecks.class.getName());
        }
        // The view itself is not checked and is passed to endViewTransition as it is.
        container.endViewTransition(view);
        // The effect is cast to the type that completeEffect takes.
        effect.animationInfo.operation.completeEffect((SpecialEffectsController.ReaderException)effect);
    }
}

/*
 * Runs a delayed transition on a view hierarchy. beginDelayedTransition marks the scene root
 * pending, pauses the transitions already running on it, captures start values, runs the previous
 * scene's exit action, and installs a TransitionOnPreDraw listener. On the next pre-draw, that
 * listener clears the pending mark, records the transition in the per-thread running map, captures
 * end values, resumes the paused transitions and plays the new one; an end listener later removes
 * it from the map. If the root is detached first, the pending state is cancelled and the paused
 * transitions are resumed instead.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TransitionManager {
    /**
     * Used when the caller passes null. Like any passed transition, it is cloned per call rather
     * than played directly.
     */
    private static getStrokeAlpha defaultTransition = new getMode();

    /**
     * The running map is kept per thread behind a WeakReference. Once the reference is cleared,
     * getRunningTransitions starts a fresh empty map, so earlier records can be lost after garbage
     * collection.
     */
    private static ThreadLocal<WeakReference<getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>>>>
            runningTransitions = new ThreadLocal<>();

    /**
     * A root stays in this list from beginDelayedTransition until onPreDraw or detach removes it,
     * which blocks a second delayed transition on the same root in the meantime.
     */
    static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

    private getViewListMeasuredWidth<getContext.valueOf, getStrokeAlpha> sceneTransitions = new getViewListMeasuredWidth<>();

    private getViewListMeasuredWidth<getContext.valueOf, getViewListMeasuredWidth<getContext.valueOf, getStrokeAlpha>> nestedTransitions = new getViewListMeasuredWidth<>();

    static getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>> getRunningTransitions() {
        WeakReference<getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>>> runningTransitions
                = TransitionManager.runningTransitions.get();
        if (runningTransitions != null) {
            getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }

        getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>> transitions =
                new getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>>();
        runningTransitions = new WeakReference<getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>>>(transitions);
        TransitionManager.runningTransitions.set(runningTransitions);
        return transitions;
    }

    /**
     * Sets up a transition for the end values of a View hierarchy and plays it just before the
     * next animation frame is drawn, based on the next registered OnPreDrawListener on the view
     * hierarchy. If there is already a pending transition for this <code>sceneRoot</code>, or if
     * it has not been laid out yet, this method does nothing.
     *
     * @param sceneRoot  The root of the View hierarchy to run the transition on.
     * @param transition The transition to use for this delayed transition. A value of
     *                   <code>null</code> causes the default transition to be used.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot,
                                              getStrokeAlpha transition) {
        // Does nothing if the root is already pending or if the helper check on sceneRoot fails.
        if (!pendingSceneRoots.contains(sceneRoot) && setChildDrawingOrderCallback.createFullyDrawnExecutor(sceneRoot)) {
            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // The clone, not the passed transition, is what gets values captured, listeners
            // attached and played.
            final getStrokeAlpha transitionClone = transition.clone();
            prepareSceneChange(sceneRoot, transitionClone);
            // prepareSceneChange has already read this tag, so clearing it here keeps the exit
            // action from running again on the next call.
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transitionClone != null && sceneRoot != null) {
                dispatchStartTransition(sceneRoot, transitionClone);
            }
        }
    }

    /**
     * Running transitions are paused before start values are captured, so the capture sees them
     * held; captureValues with true records start values.
     */
    private static void prepareSceneChange(ViewGroup sceneRoot, getStrokeAlpha transition) {
        final ArrayList<getStrokeAlpha> runningTransitions =
                getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (getStrokeAlpha runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }
        // Notify previous scene that it is being exited
        getContext.valueOf previousScene = (getContext.valueOf) sceneRoot.getTag(R.id.transition_current_scene);
        if (previousScene != null) {
            View previousSceneRoot = previousScene.menuHostHelper$lambda$0;
            // The exit action runs only if that scene is still the current scene of its own root.
            if (previousSceneRoot.getTag(R.id.transition_current_scene) == previousScene) {
                Runnable addOnConfigurationChangedListener = previousScene.addOnConfigurationChangedListener;
                if (addOnConfigurationChangedListener != null) {
                    addOnConfigurationChangedListener.run();
                }
            }
        }
    }

    private static void dispatchStartTransition(ViewGroup sceneRoot,
                                                getStrokeAlpha transition) {
        TransitionOnPreDraw onPreDrawListener = new TransitionOnPreDraw(transition, sceneRoot);
        // The same object listens for both pre-draw and detach; whichever fires first removes both
        // registrations through removeListeners.
        sceneRoot.addOnAttachStateChangeListener(onPreDrawListener);
        ViewTreeObserver observer = sceneRoot.getViewTreeObserver();
        observer.addOnPreDrawListener(onPreDrawListener);
    }

    static final class TransitionOnPreDraw
            implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        ViewGroup sceneRoot;
        private getStrokeAlpha transition;

        TransitionOnPreDraw(getStrokeAlpha transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;

        }

        @Override
        public boolean onPreDraw() {
            // Removing the listeners first makes this a one-shot callback that won't fire again on
            // later frames.
            removeListeners();
            // Don't start the transition if it's no longer pending.
            if (!pendingSceneRoots.remove(sceneRoot)) {
                // Returning true lets the frame draw normally.
                return true;
            }
            // Add to running list, handle end to remove it
            final getViewListMeasuredWidth<ViewGroup, ArrayList<getStrokeAlpha>> runningTransitions =
                    getRunningTransitions();
            ArrayList<getStrokeAlpha> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<getStrokeAlpha> previousRunningTransitions = null;

            if (currentTransitions == null) {
                currentTransitions = new ArrayList<getStrokeAlpha>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // The copy is taken before the new transition is added, so only the transitions
                // paused in prepareSceneChange are resumed below.
                previousRunningTransitions = new ArrayList<getStrokeAlpha>(currentTransitions);
            }
            currentTransitions.add(transition);

            transition.addListener(new getStrokeWidth() {
                @Override
                public final void onTransitionEnd(getStrokeAlpha transition) {
                    // Looks up the map captured when the transition started, removes this
                    // transition from it, then unregisters the listener itself.
                    ArrayList<getStrokeAlpha> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });

            // With false, captureValues records end values after the layout change and before
            // playback.
            transition.captureValues(sceneRoot, false);

            if (previousRunningTransitions != null) {
                for (getStrokeAlpha runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);

            return true;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();

            // Removing the root lets a later beginDelayedTransition on it proceed.
            pendingSceneRoots.remove(sceneRoot);

            final ArrayList<getStrokeAlpha> currentTransitions = getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (getStrokeAlpha runningTransition : currentTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // The transition will not play now, so the values captured in prepareSceneChange are
            // cleared.
            transition.clearValues(true);
        }

    }

}

/*
 * Composes the palm scan screen as a constraint-style layout tagged SCAN_PALM_CONSTRAINT_LAYOUT.
 * It remembers three objects across recompositions, builds a measure policy and a callback from
 * them, and lays out ScanScreenContent with that policy. The restart scope it registers lets the
 * runtime rerun ScanScreen alone with the same interactions, view state, session and change flags.
 */
package com.sylatix.palm_recognition_sdk;

import kotlin.Pair;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import o.computeHorizontalScrollOffset;
import o.getNextTransition;
import o.prepareDialog$ReaderException;
import androidx.constraintlayout.compose.ConstraintLayoutScope;
import o.setScaleType;
import androidx.compose.ui.layout.MeasurePolicy;
import o.updateAnchorFromChildren;
import o.zzeb;
import o.zzfr;

public abstract class PalmScanScreen {
   public static final void ScanScreen(zzeb interactions, ScanPalmViewState viewState, PalmSession scanSession, Composer $composer, int $changed) {
      if (interactions == null) {
         zzfr.RemoteActionCompatParcelizer("interactions");
      }

      // Every start call below is paired with an end call in the same nesting order, and the
      // Composer relies on that balance to match groups between compositions.
      $composer = $composer.startRestartGroup(1805944551);
      Modifier modifier = setScaleType.ReaderException(getNextTransition.HWType(Modifier.Companion, (zzeb)(new prepareDialog$ReaderException("SCAN_PALM_CONSTRAINT_LAYOUT"))));
      $composer.startReplaceableGroup(-270267587);
      $composer.startReplaceableGroup(-3687241);
      Object rememberedOffset = $composer.rememberedValue();
      Object offsetValue;
      // Empty marks the first composition, so the object is created once and then reused on every
      // recomposition.
      if (rememberedOffset == Composer.Companion.getEmpty()) {
         offsetValue = new computeHorizontalScrollOffset();
         $composer.updateRememberedValue(offsetValue);
      } else {
         offsetValue = rememberedOffset;
      }

      $composer.endReplaceableGroup();
      computeHorizontalScrollOffset scrollOffset = (computeHorizontalScrollOffset)offsetValue;
      $composer.startReplaceableGroup(-3687241);
      Object rememberedStart = $composer.rememberedValue();
      Object startValue;
      if (rememberedStart == Composer.Companion.getEmpty()) {
         startValue = new ConstraintLayoutScope();
         $composer.updateRememberedValue(startValue);
      } else {
         startValue = rememberedStart;
      }

      $composer.endReplaceableGroup();
      ConstraintLayoutScope viewsStart = (ConstraintLayoutScope)startValue;
      $composer.startReplaceableGroup(-3687241);
      Object rememberedOverlay = $composer.rememberedValue();
      Object overlayValue;
      if (rememberedOverlay == Composer.Companion.getEmpty()) {
         // Overlay visibility starts false; as snapshot state with structural equality, it
         // triggers recomposition only when the Boolean value actually changes.
         MutableState overlayState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
         $composer.updateRememberedValue(overlayState);
         overlayValue = overlayState;
      } else {
         overlayValue = rememberedOverlay;
      }

      $composer.endReplaceableGroup();
      MutableState isOverlayVisible$delegate = (MutableState)overlayValue;
      // The helper returns the measure policy used for layout and a Function0 that is handed to
      // ScanScreenContent.
      Pair overlayPair = updateAnchorFromChildren.RemoteActionCompatParcelizer(viewsStart, isOverlayVisible$delegate, scrollOffset, $composer);
      MeasurePolicy updateOverlayScope = (MeasurePolicy)overlayPair.component1();
      final kotlin.jvm.functions.Function0 updatePositionIfOverlayVisible = (kotlin.jvm.functions.Function0)overlayPair.component2();
      // The semantics lambda wraps the tagged modifier with the remembered scroll offset object,
      // and the content lambda receives the caller's change flags so that its own skipping follows
      // them.
      LayoutKt.MultiMeasureLayout(getNextTransition.HWType(modifier, new SemanticsApplierLambda(scrollOffset)), (kotlin.jvm.functions.Function2)ComposableLambdaKt.composableLambda($composer, -819894182, true, new ScanScreenContent(viewsStart, updatePositionIfOverlayVisible, viewState, scanSession, $changed, $composer, interactions, $changed)), updateOverlayScope, $composer, 48, 0);
      $composer.endReplaceableGroup();
      ScopeUpdateScope restartScope = $composer.endRestartGroup();
      // The scope is null when nothing in this group read state, and then no restart lambda is
      // registered.
      if (restartScope != null) {
         restartScope.updateScope(new ParamForwardingLambda(interactions, viewState, scanSession, $changed));
      }

   }
}

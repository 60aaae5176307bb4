package com.sylatix.palm_recognition_sdk;

import kotlin.Pair;

import o.DragAndDropModifierOnDragListener$modifier$1;
import o.HandleState;
import o.LazyGridDslKt$items$5;
import o.LazyGridDslKt$items$7;
import o.SelectionMode;
import o.computeHorizontalScrollOffset;
import o.getExternalCacheDirs;
import o.getNextTransition;
import o.prepareDialog$ReaderException;
import o.recycleViewsFromStart;
import o.setScaleType;
import o.startForegroundService;
import o.updateAnchorFromChildren;
import o.valueOf;
import o.values;
import o.zzea;
import o.zzeb;
import o.zzen;
import o.zzfr;

/**
 * Builds the scan layout and passes the remembered state objects into the content lambda.
 */
public abstract class PalmScanScreen {
   public static final void ScanScreen(zzeb interactions, ScanPalmViewState viewState, PalmSession scanSession, LazyGridDslKt$items$7 $composer, int $changed) {
      if (interactions == null) {
         zzfr.RemoteActionCompatParcelizer("interactions");
      }

      $composer = $composer.values(1805944551);
      // The layout is tagged with the fixed id SCAN_PALM_CONSTRAINT_LAYOUT.
      DragAndDropModifierOnDragListener$modifier$1 modifier = setScaleType.ReaderException(getNextTransition.HWType(DragAndDropModifierOnDragListener$modifier$1.ResultReceiver, (zzeb)(new prepareDialog$ReaderException("SCAN_PALM_CONSTRAINT_LAYOUT"))));
      $composer.valueOf(-270267587);
      $composer.valueOf(-3687241);
      // Each of the three blocks below reads the next stored slot. Only when the slot holds the
      // empty marker does it create a new object and store it. Later passes reuse the stored
      // object, so these values persist between calls.
      Object rememberedOffset = $composer.$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2();
      Object offsetValue;
      if (rememberedOffset == LazyGridDslKt$items$7.values.valueOf()) {
         offsetValue = new computeHorizontalScrollOffset();
         $composer.values(offsetValue);
      } else {
         offsetValue = rememberedOffset;
      }

      $composer.ResultReceiver();
      computeHorizontalScrollOffset scrollOffset = (computeHorizontalScrollOffset)offsetValue;
      $composer.valueOf(-3687241);
      Object rememberedStart = $composer.$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2();
      Object startValue;
      if (rememberedStart == LazyGridDslKt$items$7.values.valueOf()) {
         startValue = new recycleViewsFromStart();
         $composer.values(startValue);
      } else {
         startValue = rememberedStart;
      }

      $composer.ResultReceiver();
      recycleViewsFromStart viewsStart = (recycleViewsFromStart)startValue;
      $composer.valueOf(-3687241);
      Object rememberedOverlay = $composer.$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2();
      Object overlayValue;
      if (rememberedOverlay == LazyGridDslKt$items$7.values.valueOf()) {
         // The overlay flag starts as false and is created only on the first pass.
         HandleState overlayState = (HandleState)LazyGridDslKt$items$5.RemoteActionCompatParcelizer(Boolean.FALSE, values.valueOf.HWType());
         $composer.values(overlayState);
         overlayValue = overlayState;
      } else {
         overlayValue = rememberedOverlay;
      }

      $composer.ResultReceiver();
      HandleState isOverlayVisible$delegate = (HandleState)overlayValue;
      // The first element of the pair becomes the layout scope; the second is passed into the
      // content lambda.
      Pair overlayPair = updateAnchorFromChildren.RemoteActionCompatParcelizer(viewsStart, isOverlayVisible$delegate, scrollOffset, $composer);
      startForegroundService updateOverlayScope = (startForegroundService)overlayPair.component1();
      final zzea updatePositionIfOverlayVisible = (zzea)overlayPair.component2();
      getExternalCacheDirs.values(getNextTransition.HWType(modifier, new SemanticsApplierLambda(scrollOffset)), (zzen)valueOf.values($composer, -819894182, new ScanScreenContentLambda(viewsStart, updatePositionIfOverlayVisible, viewState, scanSession, $changed, $composer, interactions, $changed)), updateOverlayScope, $composer, 48, 0);
      $composer.ResultReceiver();
      // A non-null restart scope gets a lambda that holds the same four arguments, so the screen
      // can run again with them.
      SelectionMode restartScope = $composer.write();
      if (restartScope != null) {
         restartScope.ReaderException(new ParamForwardingLambda(interactions, viewState, scanSession, $changed));
      }

   }
}

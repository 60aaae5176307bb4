/*
 * Builds the face scan screen as a composer-driven function. It remembers three helper objects on
 * the composer and derives a constraint set and a constraint-update callback from them. It then
 * lays out ScanScreenComposable content inside a layout modifier built with the string
 * SCAN_FACE_CONSTRAINT_LAYOUT. Each remembered object is created only when the composer's slot
 * holds the empty sentinel; otherwise the slot's value is reused. When the composer returns an
 * update scope, a ScanContentRenderer holding the same four inputs is registered on it, so the
 * screen can be run again with them.
 */
package com.sylatix.face_recognition_sdk;

import kotlin.Pair;
import kotlin.Unit;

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
import o.zzfr;

public abstract class FaceScanScreenKt {
    public static final void FaceScanScreen(
            final zzeb interactions,
            final ScanFaceViewState viewState,
            final CameraSessionManager cameraSessionProvider,
            LazyGridDslKt$items$7 $composer,
            final int $$changed
    ) {
        // interactions must be non-null; viewState and cameraSessionProvider are not checked here.
        if (interactions == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("interactions")), zzfr.class.getName());
        }
        LazyGridDslKt$items$7 scanComposer = $composer.values(1376255011);

        DragAndDropModifierOnDragListener$modifier$1 layout = setScaleType.ReaderException(getNextTransition.HWType(DragAndDropModifierOnDragListener$modifier$1.ResultReceiver, new prepareDialog$ReaderException("SCAN_FACE_CONSTRAINT_LAYOUT")));

        scanComposer.valueOf(-270267587);
        scanComposer.valueOf(-3687241);
        Object offsetSemValue$iv = scanComposer.$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2();
        // A slot value equal to LazyGridDslKt$items$7.values.valueOf() means nothing is stored
        // yet. Only then is a new object created and written back with scanComposer.values, so
        // later runs reuse what the slot holds.
        if (offsetSemValue$iv == LazyGridDslKt$items$7.values.valueOf()) {
            computeHorizontalScrollOffset offsetSem = new computeHorizontalScrollOffset();
            scanComposer.values(offsetSem);
            offsetSemValue$iv = offsetSem;
        }
        scanComposer.ResultReceiver();
        final computeHorizontalScrollOffset semOffsetHolder = ((computeHorizontalScrollOffset) offsetSemValue$iv);

        scanComposer.valueOf(-3687241);
        Object guidelineSemValue$iv = scanComposer.$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2();
        if (guidelineSemValue$iv == LazyGridDslKt$items$7.values.valueOf()) {
            recycleViewsFromStart guidelineSem = new recycleViewsFromStart();
            scanComposer.values(guidelineSem);
            guidelineSemValue$iv = guidelineSem;
        }
        scanComposer.ResultReceiver();
        final recycleViewsFromStart semGuidelineHolder = ((recycleViewsFromStart) guidelineSemValue$iv);

        scanComposer.valueOf(-3687241);
        Object bool$iv = scanComposer.$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2();
        if (bool$iv == LazyGridDslKt$items$7.values.valueOf()) {
            // The flag starts as Boolean.FALSE and is stored once, like the two objects above.
            bool$iv = (HandleState) LazyGridDslKt$items$5.RemoteActionCompatParcelizer(Boolean.FALSE, values.valueOf.HWType());
            scanComposer.values(bool$iv);
        }
        scanComposer.ResultReceiver();
        final HandleState isCameraReady = ((HandleState) bool$iv);
        // All three remembered objects feed updateAnchorFromChildren, whose pair gives the
        // constraint set for the layout and the callback handed to ScanScreenComposable.
        Pair<startForegroundService, zzea<Unit>> constraintResult = updateAnchorFromChildren.RemoteActionCompatParcelizer(semGuidelineHolder, isCameraReady, semOffsetHolder, scanComposer);
        startForegroundService constraintSet = constraintResult.component1();
        zzea<Unit> setConstraint = constraintResult.component2();

        getExternalCacheDirs.values(getNextTransition.HWType(layout, new SemanticsApplier(semOffsetHolder)), valueOf.values(scanComposer, -819894182, new ScanScreenComposable(semGuidelineHolder, setConstraint, viewState, cameraSessionProvider, $$changed, scanComposer, interactions, $$changed)), constraintSet, scanComposer, 48, 0);
        // The four scanComposer.valueOf calls and four ResultReceiver calls pair up; adding one
        // without its partner breaks that pairing.
        scanComposer.ResultReceiver();
        SelectionMode updateScope = scanComposer.write();
        if (updateScope != null) {
            updateScope.ReaderException(new ScanContentRenderer(interactions, viewState, cameraSessionProvider, $$changed));
        }
    }
}

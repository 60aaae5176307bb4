/*
 * Declares an interaction source that callers can also push interactions into, either by
 * suspending in emit or through tryEmit, which reports whether it worked. The nested object holds
 * layout helpers. rememberPolicy returns one shared default measure policy or keeps a policy per
 * alignment in the composer's slot. emptyLayout emits a childless node driven by EmptyPolicy and
 * registers itself to run again through the composer's scope. flagOf and place read the optional
 * PreviewProcessorState attached to a measurable, so a child's own flag and alignment win over the
 * parent's.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Interaction source that can also be given new interactions.
 */
interface PreviewProcessor : onCaptureProcessStarted {

    /**
     * Emits [interaction].
     */
    suspend fun emit(interaction: onCaptureProcessProgressed)

    /**
     * Emits [interaction] without suspending.
     *
     * @return `true` if the interaction was emitted
     */
    fun tryEmit(interaction: onCaptureProcessProgressed): Boolean

    /**
     * Measure policies, an empty layout and child placement helpers.
     */
    object OnCaptureResultCallback {

        /**
         * Built once from the alignment that rememberPolicy compares against, with false, so that
         * exact case never reads or writes the composer slot.
         */
        private val defaultPolicy: startForegroundService =
            onCaptureResult(setParentCompositionContext.ReaderException.IconCompatParcelizer(), false)
        /**
         * EmptyPolicy is an object, so every emptyLayout call shares this one instance.
         */
        private val emptyPolicy: startForegroundService = EmptyPolicy

        /**
         * Returns the policy for [alignment]; the default one is shared, any other is remembered in [composer].
         */
        @JvmStatic
        fun rememberPolicy(
            alignment: setParentCompositionContext,
            propagateMinConstraints: Boolean,
            composer: `LazyGridDslKt$items$7`
        ): startForegroundService {
            // Each composer.valueOf(Int) here is paired with a later composer.ResultReceiver():
            // this one with the call just before return, the one in the else branch with the call
            // right after the cache check.
            composer.valueOf(56522820)
            val topStart = setParentCompositionContext.ReaderException.IconCompatParcelizer()
            val policy: startForegroundService
            // Only the exact pair of that alignment and false gets defaultPolicy; the same
            // alignment with propagateMinConstraints set to true still goes through the cached
            // branch.
            if (alignment == topStart && !propagateMinConstraints) {
                policy = defaultPolicy
            } else {
                composer.valueOf(511388516)
                val alignmentChanged = composer.ReaderException(alignment)
                val flagChanged = composer.ReaderException(propagateMinConstraints as Any)
                var cached = composer.`$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2`()
                // A new policy is built when either argument differs from what the composer
                // recorded, or when the slot holds `LazyGridDslKt$items$7`.values.valueOf();
                // otherwise the instance from an earlier call is reused unchanged.
                if (alignmentChanged or flagChanged || cached == `LazyGridDslKt$items$7`.values.valueOf()) {
                    cached = onCaptureResult(alignment, propagateMinConstraints)
                    // Storing it makes the slot read above return this instance on the next call
                    // with the same arguments.
                    composer.values(cached)
                }
                composer.ResultReceiver()
                policy = cached as startForegroundService
            }
            composer.ResultReceiver()
            return policy
        }

        /**
         * Emits a childless layout node for [modifier].
         */
        @JvmStatic
        fun emptyLayout(modifier: `DragAndDropModifierOnDragListener$modifier$1`, composer: `LazyGridDslKt$items$7`, changed: Int) {
            // Every later call in this method, and the restart scope at the end, use the composer
            // returned here rather than the one passed in.
            val restartComposer = composer.values(-211209833)
            // When bits 0xe of changed are all clear, 4 or 2 is OR-ed in depending on
            // restartComposer.ReaderException(modifier); for example, changed 0 with the modifier
            // reported as changed gives dirty 4. Any other changed value is kept as it is.
            val dirty = if ((changed and 0xe) == 0) {
                (if (restartComposer.ReaderException(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // The node is skipped only when (dirty and 0xb) equals 2 and the composer check also
            // returns true: dirty 2 passes the mask, dirty 4 gives 0 and always emits.
            if ((dirty and 0xb) == 2 && restartComposer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
                restartComposer.`_init_$lambda$4`()
            } else {
                val measurePolicy = emptyPolicy
                restartComposer.valueOf(544976794)
                val compositeKeyHash = restartComposer.`ActivityViewModelLazyKt$viewModels$3`()
                val materializedModifier = setOnViewTreeOwnersAvailable.values(restartComposer, modifier)
                val localMap = restartComposer.`$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2`()
                val factory = setRootViewData.values.HWType()
                restartComposer.valueOf(1405779621)
                // Throws IllegalStateException unless the composer's applier is an invoke___orMbw.
                if (restartComposer.`ActivityViewModelLazyKt$viewModels$factoryPromise$1`() !is invoke___orMbw) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                restartComposer.`_init_$lambda$3`()
                // When this check is true, the node is created through the factory lambda;
                // otherwise `_access$onBackPressed$s1027565324` is called instead.
                if (restartComposer.`$r8$lambda$4IRRzyoWeWaykEOcgWGjbNoGAkw`()) {
                    restartComposer.valueOf { factory.invoke() }
                } else {
                    restartComposer.`_access$onBackPressed$s1027565324`()
                }
                // The measure policy, the local map and the materialized modifier are each handed
                // over with their own setRootViewData.values key.
                `SwipeableState$special$$inlined$filter$1$2$1`.HWType(restartComposer, measurePolicy, setRootViewData.values.valueOf())
                `SwipeableState$special$$inlined$filter$1$2$1`.HWType(restartComposer, localMap, setRootViewData.values.read())
                `SwipeableState$special$$inlined$filter$1$2$1`.HWType(
                    restartComposer,
                    materializedModifier,
                    setRootViewData.values.`ActivityViewModelLazyKt$viewModels$1`()
                )
                val setCompositeKeyHash = setRootViewData.values.ReaderException()
                // When the check above is false, the hash is written only if the remembered value
                // differs; an equal value skips both writes. When the check is true, both writes
                // always happen.
                if (!restartComposer.`$r8$lambda$4IRRzyoWeWaykEOcgWGjbNoGAkw`()) {
                    val rememberedKey = restartComposer.`$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2`()
                    if (rememberedKey != compositeKeyHash) {
                        restartComposer.values(compositeKeyHash as Any)
                        restartComposer.valueOf(compositeKeyHash, setCompositeKeyHash)
                    }
                } else {
                    restartComposer.values(compositeKeyHash as Any)
                    restartComposer.valueOf(compositeKeyHash, setCompositeKeyHash)
                }
                // One read() and two ResultReceiver() calls close what the valueOf(Int) calls and
                // `_init_$lambda$4` path above opened in this branch.
                restartComposer.read()
                restartComposer.ResultReceiver()
                restartComposer.ResultReceiver()
            }
            // With a null scope no restart lambda is registered, so the layout is not re-run by
            // the composer.
            val scope = restartComposer.write()
            if (scope != null) {
                // Re-runs this layout with the same modifier and updated change flags
                scope.ReaderException { nextComposer: `LazyGridDslKt$items$7`, _: Int ->
                    val flags = changed or 1
                    // The value passed on is masked and shifted from flags. For example, changed 0
                    // gives flags 1 and passes 1; changed 2 gives flags 3, lowBits 2 and highBits
                    // 0, and passes 3.
                    val lowBits = 0x12492492 and flags
                    val highBits = 0x24924924 and flags
                    emptyLayout(
                        modifier,
                        nextComposer,
                        (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                    )
                }
            }
        }

        /**
         * Returns the flag of the child's [PreviewProcessorState], or `false` if it has none.
         */
        @JvmStatic
        fun flagOf(measurable: registerReceiver): Boolean {
            // Any v_() result that is not a PreviewProcessorState, including null, makes the
            // result false.
            val state = measurable.v_() as? PreviewProcessorState
            return state?.flag ?: false
        }

        /**
         * Places [placeable] inside a [width] x [height] area, using the child's own alignment if it has one.
         */
        @JvmStatic
        fun place(
            scope: `TransitionKt$addListener$4`.values,
            placeable: `TransitionKt$addListener$4`,
            measurable: registerReceiver,
            layoutDirection: LayoutDirection,
            width: Int,
            height: Int,
            alignment: setParentCompositionContext
        ) {
            val state = measurable.v_() as? PreviewProcessorState
            // A child without state, or with a null ticket, falls back to the parent's alignment.
            val childAlignment = state?.ticket ?: alignment
            // Sizes are packed into one Long each: the first value goes in the high 32 bits and
            // the second in the low 32 bits. For example, width 100 and height 50 become (100 shl
            // 32) or 50. The 0xffffffffL mask stops a negative low value from sign-extending over
            // the high half.
            `TransitionKt$addListener$4`.values.HWType(
                placeable,
                childAlignment.valueOf(
                    closeWithRuntimeException.ReaderException(
                        (placeable.RemoteActionCompatParcelizer_3.toLong() shl 32) or
                            (placeable.ReaderException_3.toLong() and 0xffffffffL)
                    ),
                    closeWithRuntimeException.ReaderException(
                        (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
                    ),
                    layoutDirection
                ),
                null
            )
        }

        /**
         * Sizes to the minimum constraints and places nothing.
         */
        private object EmptyPolicy : startForegroundService {
            /**
             * The children list is ignored and nothing is placed: the placement lambda is empty,
             * and the size comes only from two getTargetState reads of constraints.
             */
            override fun HWType(activity: startActivity, list: List<registerReceiver>, constraints: Long): startActivities =
                startActivity.RemoteActionCompatParcelizer(
                    activity,
                    getTargetState.`ActivityViewModelLazyKt$viewModels$1`(constraints),
                    getTargetState.read(constraints),
                    null,
                    { _: `TransitionKt$addListener$4`.values -> },
                    4,
                    null
                )
        }
    }
}

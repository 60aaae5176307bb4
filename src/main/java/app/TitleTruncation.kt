/*
 * Animates a float toward the latest target while keeping an animatable, a conflated channel and
 * an override holder in the composer's remembered slots. Each call pushes the target into the
 * channel, and a launched effect animates toward whatever target is newest. Remembered values are
 * found by position, so every startGroup and endGroup pair must stay balanced and in the same
 * order. The two helpers at the end cast holder contents back to a listener and a spec.
 */
package app

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

// Specs for the other value types are created here as well; their results are not kept.
private val defaultState: SpringConfig<Float> = CommonFunctions.springSpec(0.0f, 0.0f, null, 7).also {
    CommonFunctions.springSpec(0.0f, 0.0f, DpOps.boxed(VisibilityThresholds.dp()), 3)
    CommonFunctions.springSpec(0.0f, 0.0f, SizeOps.boxed(VisibilityThresholds.size()), 3)
    CommonFunctions.springSpec(0.0f, 0.0f, OffsetOps.boxed(VisibilityThresholds.offset()), 3)
    CommonFunctions.springSpec(0.0f, 0.0f, VisibilityThresholds.rect(), 3)
    CommonFunctions.springSpec(0.0f, 0.0f, VisibilityThresholds.intValue(), 3)
    CommonFunctions.springSpec(0.0f, 0.0f, IntOffsetOps.boxed(VisibilityThresholds.intOffset()), 3)
    CommonFunctions.springSpec(0.0f, 0.0f, IntSizeOps.boxed(VisibilityThresholds.intSize()), 3)
}

/**
 * Animates a float towards [f] using [view], keeping its remembered values in [composer];
 * [i] carries the caller's change flags.
 */
fun titleTruncation(
    f: Float,
    view: AnimationSpec<Float>,
    s: String,
    composer: SlotComposer,
    i: Int,
): SliderValueHolder<Float> {
    composer.startGroup(668842840)
    composer.startGroup(841393662)
    val precision: Float? = 0.01f
    var animSpec: AnimationSpec<Float> = view
    // Only the shared default spec is replaced, by a remembered spring that is rebuilt when the
    // precision changes; a spec from the caller is used as given.
    if (view === defaultState) {
        composer.startGroup(1157296644)
        val precisionChanged = composer.changed(precision)
        var cachedSpec = composer.rememberedValue()
        // The empty sentinel marks a slot that was never filled, so the spec is created on the
        // first call and reused after that.
        if (precisionChanged || cachedSpec === SlotComposer.empty()) {
            cachedSpec = CommonFunctions.springSpec(0.0f, 0.0f, precision, 3)
            composer.updateRememberedValue(cachedSpec)
        }
        composer.endGroup()
        @Suppress("UNCHECKED_CAST")
        animSpec = cachedSpec as AnimationSpec<Float>
    }
    composer.endGroup()
    val converter = Converters.floatConverter()
    val flags = i shl 3
    val targetState = f
    // Mixes bits of i kept in place (mask 0xe) with bits of i shifted left by 3. For example, i =
    // 2 gives flags = 16, which hits none of the other masks, so changedFlags is 2.
    val changedFlags = (flags and 0x70000) or ((flags and 0x1c00) or (i and 0xe) or (0xe000 and flags))
    composer.startGroup(-1994373980)
    composer.startGroup(-492369756)
    var cachedState = composer.rememberedValue()
    // The override holder starts as null, so the animatable's own state is returned unless
    // something stores a value there.
    if (cachedState === SlotComposer.empty()) {
        cachedState = ValueFactory.mutableValueOf(null, EqualityPolicies.structural())
        composer.updateRememberedValue(cachedState)
    }
    composer.endGroup()
    val overrideState = cachedState as MutableValue<*>

    composer.startGroup(-492369756)
    var cachedAnimatable = composer.rememberedValue()
    if (cachedAnimatable === SlotComposer.empty()) {
        cachedAnimatable = AnimatableState(targetState, converter, precision, s)
        composer.updateRememberedValue(cachedAnimatable)
    }
    composer.endGroup()
    @Suppress("UNCHECKED_CAST")
    val animatable = cachedAnimatable as AnimatableState<Float, *>

    val listenerDelegate = CommonFunctions.rememberUpdated(null, composer, (changedFlags shr 15) and 0xe)

    // A spring spec takes over the requested precision as its threshold.
    if (precision != null && animSpec is SpringConfig<*>) {
        if (animSpec.threshold != precision) {
            animSpec = SpringConfig(animSpec.damping, animSpec.stiffness, precision)
        }
    }

    val animSpecDelegate = CommonFunctions.rememberUpdated(animSpec, composer, 0)

    composer.startGroup(-492369756)
    var cachedChannel = composer.rememberedValue()
    if (cachedChannel === SlotComposer.empty()) {
        // A conflated channel keeps only the latest unsent target, so rapid changes collapse into
        // one instead of queueing.
        cachedChannel = Channel<Float>(Channel.CONFLATED)
        composer.updateRememberedValue(cachedChannel)
    }
    composer.endGroup()
    @Suppress("UNCHECKED_CAST")
    val channel = cachedChannel as Channel<Float>

    Effects.sideEffect({
        // Each call pushes the current target; trySend on a conflated channel does not suspend.
        channel.trySend(targetState)
    }, composer)

    Effects.launchedEffect(channel, {
        for (target in channel) {
            // Skip to the newest target if more have arrived meanwhile.
            val newTarget = channel.tryReceive().getOrNull() ?: target
            // Each target starts a child coroutine, which returns at once if the target equals the
            // animatable's current target.
            launch {
                if (newTarget == animatable.targetHolder.value()) {
                    return@launch
                }
                // Reads the spec through its holder, so a spec changed on a later call is the one
                // used.
                animatable.animateTo(newTarget, animationSpecOf(animSpecDelegate))
                listenerOf(listenerDelegate)?.invoke(animatable.internalState.valueHolder.value())
            }
        }
    }, composer)

    @Suppress("UNCHECKED_CAST")
    val animatedValue = overrideState.value() as SliderValueHolder<Float>?

    @Suppress("UNCHECKED_CAST")
    val result = animatedValue ?: animatable.internalState as SliderValueHolder<Float>
    // These two ends close the groups opened at the top, in reverse order.
    composer.endGroup()
    composer.endGroup()
    return result
}

@Suppress("UNCHECKED_CAST")
fun listenerOf(holder: SliderValueHolder<*>): ((Any?) -> Unit)? {
    return holder.value() as ((Any?) -> Unit)?
}

@Suppress("UNCHECKED_CAST")
fun animationSpecOf(holder: SliderValueHolder<*>): AnimationSpec<Float> {
    return holder.value() as AnimationSpec<Float>
}

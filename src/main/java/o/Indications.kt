/*
 * Defines a composition local for the default indicator, which falls back to FallbackIndicator,
 * and a composed modifier that attaches an indicator instance remembered for an interaction
 * stream.
 */
package o

private val defaultIndicationHolder: ProvidableLocal<Indicator> =
    StaticLocal<Indicator> { FallbackIndicator }

public val defaultIndication: ProvidableLocal<Indicator> get() = defaultIndicationHolder

public fun indication(
    modifier: UiModifier,
    interactionSource: InteractionStream,
    indication: Indicator?
): UiModifier {
    InspectorInfos.check()
    return modifier.then(
        ComposedElement(
            InspectorInfos.none(),
            object : Function3<UiModifier, GroupComposer, Int, UiModifier> {
                override fun invoke(
                    composed: UiModifier,
                    composer: GroupComposer,
                    changed: Int
                ): UiModifier {
                    composer.startReplaceGroup(-353972293)

                    // A null indication falls back to EmptyIndicator, so rememberInstance always
                    // has a receiver.
                    val instance =
                        (indication ?: EmptyIndicator).rememberInstance(
                            interactionSource,
                            composer
                        )
                    composer.startReplaceGroup(1157296644)
                    val invalid = composer.changed(instance)
                    var remembered = composer.rememberedValue()
                    // A new InstanceModifier is built only when the instance changed since the
                    // last composition or nothing is remembered yet. Otherwise the cached modifier
                    // is reused across recompositions.
                    if (invalid || remembered === GroupComposer.Empty) {
                        remembered = InstanceModifier(instance)
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceGroup()
                    val result = remembered as InstanceModifier

                    // This closes the outer group. Start and end calls must pair up in nesting
                    // order, or the composer's groups go out of step.
                    composer.endReplaceGroup()
                    return result as UiModifier
                }
            },
        )
    )
}

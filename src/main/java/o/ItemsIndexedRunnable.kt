/*
 * Runs a scope's invalidation as a Runnable, and offers two static helpers that wrap content in a
 * composer group with many provided values or one. Each helper starts a group, starts its
 * providers, invokes the content, ends the providers and ends the group. If ending the group
 * returns a scope, the helper registers a restart lambda on it, so a later recomposition calls the
 * same helper again with recomputed flags.
 */
package o

class ItemsIndexedRunnable(@JvmField val scopeOwner: ScopeOwner) : Runnable {
    override fun run() {
        scopeOwner.invalidate()
    }

    companion object {
        @JvmStatic
        fun provideValues(values: Array<ProvidedValue<*>>, content: Operation<in ComposeScope, in Int, Unit>, composer: ComposeScope, i: Int) {
            val current = composer.startGroup(-1390796515)
            current.startProviders(values)
            // The content gets the caller's flags shifted right by three and masked with 14, so
            // for i = 0x30 it receives 6.
            content.invoke(current, i shr 3 and 14)
            current.endProviders()
            current.endGroup()?.updateScope { composer, _ ->
                // recompute the change flags for the restarted call
                val changed = i or 1
                val low = 0x12492492 and changed
                val high = 0x24924924 and changed
                provideValues(values.copyOf(), content, composer, (changed and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high))
            }
        }

        @JvmStatic
        fun provideValue(
            value: ProvidedValue<*>,
            content: Operation<in ComposeScope, in Int, Unit>,
            composer: ComposeScope,
            i: Int
        ) {
            val current = composer.startGroup(-1350970552)
            current.startProvider(value)
            content.invoke(current, i shr 3 and 14)
            current.endProvider()
            current.endGroup()?.updateScope { composer, _ ->
                // recompute the change flags for the restarted call
                val changed = i or 1
                val low = 0x12492492 and changed
                val high = 0x24924924 and changed
                provideValue(value, content, composer, (changed and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high))
            }
        }
    }
}

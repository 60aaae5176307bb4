package o

/** Exposes whether [AsyncLoader] has finished loading, as a holder of a Boolean. */
internal class RetainInstanceUsageViolation : SetTargetFragmentUsageViolation {
    /**
     * The holder is built up front only when AsyncLoader is already configured. Otherwise holder()
     * builds it on the first call made after configuration.
     */
    private var cachedHolder: SliderValueHolder<Boolean>? = if (AsyncLoader.isConfigured()) {
        createHolder()
    } else {
        null
    }

    override fun holder(): SliderValueHolder<Boolean> {
        cachedHolder?.let { return it }

        return if (AsyncLoader.isConfigured()) {
            val holder = createHolder()
            cachedHolder = holder
            holder
        } else {
            // This result is not cached, so a later call can still build the real holder once
            // AsyncLoader is configured.
            WrongFragmentContainerViolation.defaultHolder()
        }
    }

    private fun createHolder(): SliderValueHolder<Boolean> {
        val languageManager = AsyncLoader.get()

        // A load state of 1 means loading has already succeeded, so the value is fixed at true
        return if (languageManager.loadState() == 1) {
            ImmutableHolder(true)
        } else {
            val state = StateFactory.create(false, Policies.shared.defaultPolicy())

            languageManager.registerCallback(object : AsyncLoader.Callback() {
                override fun onLoaded() {
                    state.update(true)
                    // Once loaded, later holder() calls get a fixed true holder instead of the
                    // callback-driven state.
                    cachedHolder = ImmutableHolder(true)
                }

                override fun onFailed(e: Throwable) {
                    // After a failure the state stays false, and later holder() calls return the
                    // default holder.
                    cachedHolder = WrongFragmentContainerViolation.defaultHolder()
                }

            })

            state
        }
    }

}

package app

// Registers the size-change callback on the setup's registry under the name "onSizeChanged".
class OnSizeChangedRegistrar(
    private val onSizeChanged: (ViewSetup) -> Unit
) : (ViewSetup) -> Unit {


    override fun invoke(shadow: ViewSetup) {
        val snapshot = shadow.registry
        // Each call adds another entry, and nothing removes an earlier one.
        snapshot.listeners +=
            NamedListener(
                name = "onSizeChanged",
                listener = onSizeChanged
            )
    }
}

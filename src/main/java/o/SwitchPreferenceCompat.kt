package o

object SwitchPreferenceCompat {
    @JvmStatic
    @get:JvmName("HWType")
    val HWType: (GroupComposer, Int) -> Unit = FocusChangedElement(-1131826196, false) { composer: GroupComposer, changed: Int ->
        // Nothing to emit; skip the group when the composer allows it.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        }
    } as (GroupComposer, Int) -> Unit
}

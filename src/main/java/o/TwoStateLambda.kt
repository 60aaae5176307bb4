/*
 * Composable body that does nothing except call composer's _init_$lambda$4 when changed and 0xb is
 * 2 and the composer check passes; for example, changed 6 gives 2, but 3 gives 3.
 */
package o

internal object TwoStateLambda : (`LazyGridDslKt$items$7`, Int) -> Unit {

    override fun invoke(composer: `LazyGridDslKt$items$7`, changed: Int): Unit {
        if ((changed and 0xb) == 2 && composer.`$r8$lambda$KUbBm7ckfqTc9QC_gukC86fguu4_2`()) {
            composer.`_init_$lambda$4`()
            return
        }
    }
}

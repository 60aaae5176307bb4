package o

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity

internal class CreationExtrasOrDefaultGetter(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: ComponentActivity,
) : Function0<CreationExtras> {
    /**
     * The producer's extras are used whenever a producer is given; the activity's defaults are
     * used only when it is null.
     */
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}

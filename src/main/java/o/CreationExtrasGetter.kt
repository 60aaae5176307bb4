/*
 * Returns the activity's default ViewModel creation extras, read fresh each time it is invoked.
 */
package o

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity

internal class CreationExtrasGetter(
    private val owner: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = owner.defaultViewModelCreationExtras
}

/*
 * Each time it is invoked, returns the activity's current ViewModelStore, read from the activity
 * at call time.
 */
package o

import androidx.lifecycle.ViewModelStore
import androidx.activity.ComponentActivity

internal class ViewModelStoreGetterAlt(
    private val owner: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}

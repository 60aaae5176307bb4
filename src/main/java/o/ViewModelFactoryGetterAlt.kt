/*
 * Each time it is invoked, returns the activity's defaultViewModelProviderFactory, read from the
 * activity at call time.
 */
package o

import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

internal class ViewModelFactoryGetterAlt(
    private val owner: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}

package o

import core.ReliantAppInstanceIdUseCase

/**
 * The instance id screen's dependencies: the kernel's start installs the [Component] that gives the screen's
 * view model its use case.
 */
object AppContainer {
    lateinit var installed: Component

    fun component(): Component = installed

    fun interface Component {
        fun repository(): ReliantAppInstanceIdUseCase
    }
}

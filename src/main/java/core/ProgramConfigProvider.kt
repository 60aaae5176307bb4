package core

import o.OptionalModuleApi

/**
 * The program configuration singleton; the use-case container assigns [instance] while it is
 * created.
 */
class ProgramConfigProvider(private val optionalModuleApi: OptionalModuleApi) {

    companion object {
        lateinit var instance: ProgramConfigProvider
    }
}

package core

import o.ProgramConfigurationRepositoryImpl

/**
 * The program configuration singleton; the use-case container assigns [instance] while it is
 * created.
 */
class ProgramConfigProvider(private val programConfigurationRepository: ProgramConfigurationRepositoryImpl) {

    companion object {
        lateinit var instance: ProgramConfigProvider
    }
}

/*
 * Keeps a ReliantAppInstanceSource, a program configuration repository and a ClearListener as
 * private read-only fields set by its constructor.
 */
package core

import o.ProgramConfigurationRepositoryImpl
import o.ReliantAppInstanceSource

class CountProvider(
    private val reliantAppInstanceSource: ReliantAppInstanceSource,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val clearListener: ClearListener
)

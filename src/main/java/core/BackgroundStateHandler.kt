/*
 * Keeps a request inspector, the QR store and the program configurations as private state.
 */
package core

import o.ProgramConfigurationRepositoryImpl
import o.QrRepository

class BackgroundStateHandler(
    private val requestInspector: RequestInspector,
    private val qrRepository: QrRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl
)

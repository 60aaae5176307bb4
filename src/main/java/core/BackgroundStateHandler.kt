package core

import o.OptionalModuleApi
import o.QrRepository

class BackgroundStateHandler(
    private val requestInspector: RequestInspector,
    private val qrRepository: QrRepository,
    private val optionalModuleApi: OptionalModuleApi
)

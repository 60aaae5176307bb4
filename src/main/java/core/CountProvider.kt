package core

import o.OptionalModuleApi
import o.ReliantAppInstanceSource

class CountProvider(
    private val reliantAppInstanceSource: ReliantAppInstanceSource,
    private val optionalModuleApi: OptionalModuleApi,
    private val clearListener: ClearListener
)

/*
 * Keeps a ClearListener and a ReliantAppInstanceSource from its constructor as private fields.
 */
package core

import o.ReliantAppInstanceSource

class ResolvingResultCallbacks(
    private val clearListener: ClearListener,
    private val reliantAppInstanceSource: ReliantAppInstanceSource
)

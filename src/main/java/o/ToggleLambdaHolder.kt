/*
 * Holds a block assigned later; reading it before assignment throws.
 */
package o

import androidx.compose.runtime.Composer

class ToggleLambdaHolder<P> {
    internal lateinit var block: (P, Composer, Int) -> Unit
}

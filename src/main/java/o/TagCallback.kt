/*
 * Semantics block that sets a fixed test tag on its receiver, usable wherever a
 * (SemanticsPropertyReceiver) -> Unit lambda is expected.
 */
package o

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class TagCallback(private val tag: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(entry: SemanticsPropertyReceiver) {
        entry.testTag = tag
    }
}

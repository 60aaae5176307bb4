/*
 * Extends InputConnectionProxy so that commitContent is routed to the object getDelegate returns.
 */
package app

import android.os.Bundle
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

open class ContentInputConnection(
    parent: InputConnection,
    editor: Function0<Unit>
) : InputConnectionProxy(parent, editor) {
    final override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
        // With no delegate, the commit is reported as not handled by returning false.
        return getDelegate()?.commitContent(inputContentInfo, flags, opts) ?: false
    }

}

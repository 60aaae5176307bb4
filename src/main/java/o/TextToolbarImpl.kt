/*
 * Shows a text toolbar over a View through an Android ActionMode whose menu reads its callbacks
 * from a shared MenuState. setCallbacks stores the callbacks, then starts an action mode the first
 * time or invalidates the running one so its menu is rebuilt. hide finishes the mode and clears
 * it.
 */
package o

import android.view.ActionMode
import android.view.View
import androidx.compose.ui.platform.TextToolbarStatus

class TextToolbarImpl(private val view: View) : TextToolbarController {
    /**
     * Clearing actionMode when the mode is destroyed lets the next setCallbacks start a fresh one.
     */
    private val state = MenuState(onActionModeDestroy = { actionMode = null })
    private var actionMode: ActionMode? = null

    override var status = TextToolbarStatus.Hidden
        private set

    override fun setCallbacks(
        contextMenuInputTarget: DirectExecutor,
        onCopy: (() -> Unit)?,
        onPaste: (() -> Unit)?,
        onSelectAll: (() -> Unit)?,
        onCut: (() -> Unit)?
    ) {
        state.anchor = contextMenuInputTarget
        state.onCopy = onCopy
        state.onSelectAll = onSelectAll
        state.onPaste = onPaste
        state.onCut = onCut

        if (actionMode == null) {
            status = TextToolbarStatus.Shown
            actionMode = ActionModeStarter.startActionMode(
                view,
                ActionCallbackImpl(state)
            )
        } else {
            actionMode?.invalidate()
        }
    }

    override fun hide() {
        status = TextToolbarStatus.Hidden
        actionMode?.finish()
        actionMode = null
    }
}

/*
 * A function object that maps a ViewParent to that parent's own parent, which may be null.
 */
package o

import android.view.ViewParent

object ParentAccessor : (ViewParent) -> ViewParent? {
    override fun invoke(parent: ViewParent) = parent.parent
}

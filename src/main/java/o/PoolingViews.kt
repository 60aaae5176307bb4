@file:JvmName("PoolingViews")

package o

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

private val POOLING_CONTAINER_LISTENER_HOLDER_TAG = R.id.pooling_container_listener_holder_tag
private val IS_POOLING_CONTAINER_TAG = R.id.is_pooling_container_tag

/**
 * Marks a view as a pooling container.
 */
public fun View.markAsPoolingContainer() {
    setTag(IS_POOLING_CONTAINER_TAG, true)
}

/**
 * Checks whether any ancestor of this view is marked as a pooling container.
 */
public fun View.isInPoolingContainer(): Boolean {
    // Starts at the parent, so a mark on this view itself does not count; a missing or non-Boolean
    // tag counts as false.
    for (ancestor in generateSequence(parent) { it.parent }) {
        if (ancestor is View && (ancestor.getTag(IS_POOLING_CONTAINER_TAG) as? Boolean ?: false)) {
            return true
        }
    }
    return false
}

/**
 * Registers [listener] to be notified when this view is released.
 *
 * @see removePoolingContainerListener
 * @see dispatchOnRelease
 */
public fun View.addPoolingContainerListener(listener: ReleaseListener) {
    getPoolingContainerListenerHolder().listeners.add(listener)
}

/**
 * Removes a listener previously added with [addPoolingContainerListener].
 *
 * @see addPoolingContainerListener
 */
public fun View.removePoolingContainerListener(listener: ReleaseListener) {
    getPoolingContainerListenerHolder().listeners.remove(listener)
}

/**
 * Notifies the release listeners of this view and of all its descendants.
 *
 * @see dispatchOnReleaseChildren
 * @see addPoolingContainerListener
 */
public fun View.dispatchOnRelease() {
    // allViews includes this view itself as well as every descendant.
    allViews.forEach { view: View ->
        view.getPoolingContainerListenerHolder().onRelease()
    }
}

/**
 * Notifies the release listeners of the direct children of this [ViewGroup].
 *
 * @see dispatchOnRelease
 * @see addPoolingContainerListener
 */
public fun ViewGroup.dispatchOnReleaseChildren() {
    // Only direct children are notified, not this group or deeper descendants.
    children.forEach { view: View -> view.getPoolingContainerListenerHolder().onRelease() }
}

private fun View.getPoolingContainerListenerHolder(): ReleaseListenerHolder {
    // The holder is created lazily and kept as a tag, so even removing a listener or dispatching
    // on a fresh view allocates one.
    var listenerHolder = getTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG) as ReleaseListenerHolder?

    if (listenerHolder == null) {
        listenerHolder = ReleaseListenerHolder()
        setTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG, listenerHolder)
    }
    return listenerHolder
}

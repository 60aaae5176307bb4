/*
 * Builds compositions for Compose nodes. create wraps a LayoutNode directly. compose reuses or
 * installs an AndroidComposeView as the container's first child, then returns a WrappedComposition
 * that is cached on that view's tag. That composition's content is set once the view tree owners
 * become available.
 */
@file:JvmName("ComposeViewSetup")

package o

import android.view.ViewGroup
import androidx.compose.ui.R
import androidx.compose.ui.node.LayoutNode

private val layoutParams: ViewGroup.LayoutParams =
    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

fun create(layoutNode: LayoutNode, parentContext: ParentContext): NodeComposition {
    return CompositionFactory.createNodeComposition(NodeProvider(layoutNode), parentContext)
}

fun compose(
    compose: ComposeContainerView,
    parentContext: ParentContext,
    content: Function2<ComposeScope, Int, Unit>
): Composition {
    ComposeInit.ensure()
    // The first child is reused only when it is an AndroidComposeView. In any other case a new
    // view is created and added with wrap-content layout params.
    val container = if (compose.childCount > 0) {
        compose.getChildAt(0) as? AndroidComposeView
    } else {
        compose.removeAllViews()
        null
    } ?: AndroidComposeView(compose.context, parentContext.childContext())
        .also { compose.addView(it, layoutParams) }

    CompositionPreparer.prepare()
    val delegatedComposition: Composition =
        CompositionFactory.createComposition(NodeProvider(container.root), parentContext)
    // The tag lets repeated calls on the same view return the same wrapper instead of building a
    // new one.
    var realComposition = container.getTag(R.id.wrapped_composition_tag)
        as? WrappedComposition
    if (realComposition == null) {
        realComposition = WrappedComposition(container, delegatedComposition)
        container.setTag(R.id.wrapped_composition_tag, realComposition)
    }
    realComposition.owner.setOnViewTreeOwnersAvailable(
        WrappedComposition.ViewTreeOwnersListener(realComposition, content)
    )
    return realComposition
}

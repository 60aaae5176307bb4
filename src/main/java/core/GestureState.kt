/*
 * Tracks touch state and whether the lookup holds a CloseView feature.
 */
package core

class GestureState(type: FeatureRegistry.Lookup) {

    var isTouching = false

    val hasCloseView = type.findFeature(CloseView::class.java) != null
}

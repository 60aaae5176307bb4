/*
 * An Interaction marker interface with three implementations; Wrapper and Holder each hold a Leaf
 * privately and expose nothing from it.
 */
package o

import androidx.compose.foundation.interaction.Interaction

interface ImageProcessor : Interaction {
    class Wrapper(leaf: ImageProcessor.Leaf) : ImageProcessor {
        private val leaf: ImageProcessor.Leaf = leaf
    }

    class Leaf : ImageProcessor

    class Holder(leaf: ImageProcessor.Leaf) : ImageProcessor {
        private val leaf: ImageProcessor.Leaf = leaf
    }
}

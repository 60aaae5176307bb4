/*
 * Exposes scroll progress as a Flow of ScrollProgress values.
 */
package o

import kotlinx.coroutines.flow.Flow

interface ScrollProgressSource {
    fun progress(): Flow<ScrollProgress>
}

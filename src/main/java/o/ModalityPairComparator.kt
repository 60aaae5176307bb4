/*
 * Orders modality pairs by their Int first element, ascending; the modality type is ignored, so
 * pairs with equal Ints compare as equal.
 */
package o

import com.sylatix.compass.domain.models.iid.IIDModalityType
import kotlin.Pair

internal class ModalityPairComparator : Comparator<Pair<Int, IIDModalityType>> {
    override fun compare(o1: Pair<Int, IIDModalityType>, o2: Pair<Int, IIDModalityType>): Int {
        return compareValues(o1.first, o2.first)
    }
}

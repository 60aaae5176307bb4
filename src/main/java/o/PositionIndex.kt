/*
 * A class that owns a private HashMap from string keys to integer positions.
 */
package o

import java.util.HashMap

class PositionIndex {
    private val positions: MutableMap<String, Int> = HashMap()
}

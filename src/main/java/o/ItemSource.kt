/*
 * Declares position-indexed view type, state, id and span-size lookups for items.
 */
package o

interface ItemSource {

    fun getItemViewType(position: Int): Int

    fun getItemState(position: Int): Int

    fun getItemId(position: Int): Int

    fun getItem(): Any?

    fun getSpanSize(position: Int): Int
}

/*
 * Models a named entry with path segments, an IntRange and a parent, and its nested classes only
 * wrap an entry or a click listener.
 */
package o

interface LinkedEntry {
   fun segments(): List<String>

   fun parent(): LinkedEntry

   fun name(): String

   fun range(): IntRange

   fun holder(): Holder

   class ListenerHolder(@JvmField val clickListener: ClickListener)

   class Holder(@JvmField val entry: LinkedEntry)
}

/*
 * Holds a single local entry that update can replace. Reading any key other than that entry's key
 * fails the check.
 */
package o

class StableInsetsHolder(
  private var holder: LocalEntry<*>,
) : LocalValueMap(null) {

  fun update(entry: LocalEntry<*>) {
    holder = entry
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> read(key: LocalKey<T>): T {
    check(key === holder.key)
    return holder.value as T
  }

  override fun contains(key: LocalKey<*>): Boolean {
    return key === holder.key
  }
}

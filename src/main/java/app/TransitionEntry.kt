/*
 * Transition node holding an index, a list of entries, and optional start and end values and
 * transitions.
 */
package app

class TransitionEntry(
    val index: Int,
    private val children: List<TransitionEntry>,
    var start: Float?,
    var end: Float?,
    var startTransition: ItemTransition?,
    var endTransition: ItemTransition?
) : ChildElement {

    /**
     * 检查当前对象是否包含在构造时传入的列表中
     * @return Boolean 如果当前对象在列表中返回true，否则返回false
     */
    override fun isInChildren(): Boolean {
        // The class has no equals override, so contains matches by reference. Only this exact
        // instance in the list counts.
        return children.contains(this)
    }
}

/*
 * Open internal subclass of CollapseBase that adds no members.
 */
package o

internal open class CollapseMode: CollapseBase() {

}

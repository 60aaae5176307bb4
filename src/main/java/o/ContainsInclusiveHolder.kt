/*
 * Declares a content host whose indexed content can be set or cleared.
 */
package o

public interface ContainsInclusiveHolder : IndexedContentHost {
    public fun clearContent()

    public fun setContent(content: (IndexedContentScope, Int) -> Unit)
}

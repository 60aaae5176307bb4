package o

/**
 * Holds the boolean [AccessibilityKey] named "TestTagsAsResourceId"; when values are merged, the first one is kept.
 */
object TestTags {
    /**
     * Passing false keeps mergeable false, although a merge lambda is still supplied.
     */
    val TestTagsAsResourceId = AccessibilityKey<Boolean>("TestTagsAsResourceId", false) { old, new -> old }
}

package o

/**
 * Function object that attaches the same fixed tag to every entry it receives.
 */
class TagCallback(private val tag: String) : (TaggedEntry) -> Unit {
    override fun invoke(entry: TaggedEntry) {
        Tags.attach(entry, tag)
    }
}

package o

/**
 * Default transform for name-collection matchers; returns null for every subject.
 */
internal object NullSubjectCheck : (Subject) -> String? {
    override fun invoke(subject: Subject): String? = null
}

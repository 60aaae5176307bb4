package o

/**
 * Default transform for single-name matchers; returns null for every subject.
 */
internal object NullSubjectCheck2 : (Subject) -> String? {
    override fun invoke(subject: Subject): String? = null
}

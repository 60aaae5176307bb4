package o

/**
 * Default transform for regex matchers; returns null for every subject.
 */
internal object NullSubjectCheck5 : (Subject) -> String? {
    override fun invoke(subject: Subject): String? = null
}

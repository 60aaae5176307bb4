package o

/** Gives a BCP 47 language tag. */
interface LanguageTagSource {
    fun languageTag(): String
}

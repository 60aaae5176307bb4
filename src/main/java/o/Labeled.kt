package o

/**
 * Supplies a label and a description, each as a string.
 */
interface Labeled {
    fun label(): String
    fun description(): String
}

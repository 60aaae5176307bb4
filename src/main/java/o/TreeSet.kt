/*
 * Abstract node chained through next; subclasses create blanks with newInstance and fill them with
 * copyFrom, while groupTypeHolder is set at construction.
 */
package o

abstract class TreeSet {
    internal var next: TreeSet? = null
    var groupTypeHolder: Int = `SubcomposeLayoutKt$SubcomposeLayout$$inlined$ReusableComposeNode$1`.`ActivityViewModelLazyKt$viewModels$factoryPromise$1`().`ActivityViewModelLazyKt$viewModels$3`()

    abstract fun newInstance(): TreeSet
    abstract fun copyFrom(other: TreeSet)
}

package o

/**
 * Reads the owner's store on every call rather than capturing it once.
 */
internal class ViewModelStoreGetter(
    private val owner: GroupTypeHolder,
) : Function0<ModelStore> {
    override fun invoke(): ModelStore = owner.viewModelStore
}

package o

/**
 * Reads the owner's default extras on every call, not once at construction.
 */
internal class CreationExtrasGetter(
    private val owner: GroupTypeHolder,
) : Function0<ModelCreationExtras> {
    override fun invoke(): ModelCreationExtras = owner.defaultViewModelCreationExtras
}

package o

internal class CreationExtrasOrDefaultGetter(
    private val extrasProducer: Function0<ModelCreationExtras>?,
    private val owner: GroupTypeHolder,
) : Function0<ModelCreationExtras> {
    /**
     * The owner's default is used only when no producer was supplied.
     */
    override operator fun invoke(): ModelCreationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}

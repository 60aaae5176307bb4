package o

/** Holds a shared content lambda that does nothing but skip its group. */
public object EmptyContentHolder {
    @JvmStatic
    public val content: (GroupComposer, Int) -> Unit = KeyedLambda(
        -1759434350,
        false,
        { composer: GroupComposer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.canSkip()) {
                composer.skipGroup()
            }
        }
    )
}

package o

/** The screen that hosts the integrated SDK's bridge (its resources), as the bridge context holds it. */
interface `R$string`

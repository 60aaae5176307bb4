package o

/** The metadata the card view model may be given (the integrated SDK screen gives none). */
interface MetadataSource

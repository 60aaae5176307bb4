package o

/** Which index a set of ids is invalidated in: the modality and the vendor of the search index. */
typealias Resolution = app.IIDAdvanceModality

/*
 * Subclasses `personalize$lambda$0` with the fixed type argument MutableList<ProdConfig>.
 */
package o

internal class ProdConfigListType : `personalize$lambda$0`<MutableList<ProdConfig>>()

/*
 * Subclasses `personalize$lambda$0` with the fixed type argument
 * MutableList<LocalBlacklistCardRequest>.
 */
package o

internal class LocalBlacklistCardListType : `personalize$lambda$0`<MutableList<LocalBlacklistCardRequest>>()

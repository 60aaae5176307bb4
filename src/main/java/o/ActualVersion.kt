/*
 * Fixes Contract's type parameter to ErrorResolutionPendingIntent and adds no members.
 */
package o

public interface ActualVersion : Contract<ErrorResolutionPendingIntent>

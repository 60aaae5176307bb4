/*
 * Declares no members, so it carries only a type name.
 */
package app;

public interface WifiIconLoader$Stub {
}

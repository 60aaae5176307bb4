/*
 * Empty marker interface with no methods; types opt in only by implementing it.
 */
package o;

public interface ClientCoreMarker {
}

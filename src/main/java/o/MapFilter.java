/*
 * Declares three boolean tests that a filter runs against a FilterTarget.
 */
package o;

public interface MapFilter {
    boolean matches(FilterTarget map);

    boolean accepts(FilterTarget map);

    boolean rejects(FilterTarget map);
}

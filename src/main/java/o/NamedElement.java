package o;

/**
 * Anything that exposes a single Identifier as its name.
 */
public interface NamedElement {
    Identifier getName();
}

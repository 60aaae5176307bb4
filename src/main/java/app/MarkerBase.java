package app;

/** A marker that Marker extends. */
public interface MarkerBase {
}

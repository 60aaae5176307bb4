package o;

/** A marker that FeatureFlags implements. */
public interface ImageTintSupport {
}

package app;

/** Told when the last reference of a RefCountedResource is closed. */
public interface ReleaseHandler {
    void onReleased();
}

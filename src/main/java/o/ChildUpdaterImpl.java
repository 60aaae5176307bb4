package o;

/** The ChildUpdater that VersionInfo creates and names. */
public final class ChildUpdaterImpl implements ChildUpdater {
}

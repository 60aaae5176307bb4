package o;

/** The child updater that VersionInfo holds. */
public interface ChildUpdater {
}

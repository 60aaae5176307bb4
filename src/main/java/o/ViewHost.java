package o;

/** The host that a ViewTreeNode binds views for. */
public interface ViewHost {
}

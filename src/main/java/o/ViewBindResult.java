package o;

/** What a ViewTreeNode gives for the views it binds. */
public interface ViewBindResult {
}

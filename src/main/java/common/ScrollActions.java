package common;

/** The scroll actions a ScrollActionsProvider gives. */
public interface ScrollActions {
}

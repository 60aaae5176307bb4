package o;

/** A marker that ViewOffsetHelper extends. */
public interface CollapsedTitleGravity {
}

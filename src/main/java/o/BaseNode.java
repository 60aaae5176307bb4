package o;

/** The node type that ChildNode extends. */
public interface BaseNode {
}

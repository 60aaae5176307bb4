/*
 * Marker interface that extends BaseNode without adding any methods.
 */
package o;

public interface ChildNode extends BaseNode {
}

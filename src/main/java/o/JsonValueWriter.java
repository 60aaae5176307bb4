/*
 * Marks a generated JSON adapter, under the name OnReceiveResultAdapter uses: the same as
 * GeneratedAdapter.
 */
package o;

public interface JsonValueWriter extends GeneratedAdapter {
}

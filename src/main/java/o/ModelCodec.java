/*
 * Marks a generated JSON adapter, under the name DeliveryUpdatesAdapter uses: the same as
 * GeneratedAdapter.
 */
package o;

public interface ModelCodec extends GeneratedAdapter {
}

/*
 * A base of generated JSON adapters, under the name DeliveryUpdatesAdapter uses: the same as
 * JsonAdapterBase.
 */
package o;

public abstract class ModelTypeAdapter extends JsonAdapterBase {
}

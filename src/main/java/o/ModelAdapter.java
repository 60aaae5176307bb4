/*
 * A base of generated JSON adapters, under the name they use: the same as JsonTypeAdapter.
 */
package o;

public abstract class ModelAdapter extends JsonTypeAdapter {
}

/*
 * Names a codec creator whose second type argument is fixed to TypeKey.
 */
package o;

public interface CodecFactory<T> extends CodecCreator<T, TypeKey> {
}

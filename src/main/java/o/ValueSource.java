/*
 * Abstract source that exposes an array of names and a long timestamp.
 */
package o;

public abstract class ValueSource {

    public abstract String[] names();

    public abstract long timestamp();

}

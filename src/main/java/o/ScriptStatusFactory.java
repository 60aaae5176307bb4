/*
 * A ScriptStatus that can also create new ScriptStatus instances of the same type.
 */
package o;

public abstract class ScriptStatusFactory<T> extends ScriptStatus<T> {
    public abstract ScriptStatus<T> createStatus();
}

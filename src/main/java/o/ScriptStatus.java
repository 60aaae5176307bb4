package o;

/** A status of T; ScriptStatusFactory creates them. */
public abstract class ScriptStatus<T> {
}

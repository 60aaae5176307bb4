package o;

/** The screen host's work processor; the host only keeps one. */
public final class Processor {
}

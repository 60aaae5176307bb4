package o;

/** The base that PairBase extends. */
public abstract class PairHolder<PAIR> {
}

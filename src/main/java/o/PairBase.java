/*
 * Abstract subclass of PairHolder that adds no members and passes its PAIR type through.
 */
package o;

public abstract class PairBase<PAIR> extends PairHolder<PAIR> {
}

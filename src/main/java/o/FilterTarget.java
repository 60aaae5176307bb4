package o;

/** What a MapFilter tests. */
public interface FilterTarget {
}

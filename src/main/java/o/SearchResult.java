package o;

/** A search result: three numbers and a description. */
abstract class SearchResult {
    public abstract int getFirst();

    abstract int getSecond();

    abstract int getThird();

    abstract String getDescription();
}

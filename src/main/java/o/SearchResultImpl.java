/*
 * Immutable SearchResult value holding three ints and a description, all set once in the
 * constructor.
 */
package o;

final class SearchResultImpl extends SearchResult {
    private final int first;
    private final int second;
    private final int third;
    private final String description;

    SearchResultImpl(int i, int i2, int i3, String str) {
        this.first = i;
        this.second = i2;
        this.third = i3;
        // Only the description is checked: null makes construction fail with "Null description",
        // while the ints accept any value.
        if (str == null) {
            throw new NullPointerException("Null description");
        }
        this.description = str;
    }

    @Override // o.SearchResult
    public final int getFirst() {
        return this.first;
    }

    /**
     * Only getFirst is public; this getter and the ones below are package-private, so code outside
     * package o can read only the first value.
     */
    @Override // o.SearchResult
    final int getSecond() {
        return this.second;
    }

    @Override // o.SearchResult
    final int getThird() {
        return this.third;
    }

    @Override // o.SearchResult
    final String getDescription() {
        return this.description;
    }
}

/*
 * Interface exposing a Source that yields ProvidedItem values, plus a Holder that pairs one item
 * with a fixed version of 1.
 */
package o;

public interface ItemProvider {
    Source getSource();

    final class Holder {
        private final ProvidedItem source;
        private final int version;

        public Holder(ProvidedItem source) {
            this.source = source;
            this.version = 1;
        }
    }

    interface Source {
        ProvidedItem get();
    }
}

/*
 * Marks a generated JSON adapter.
 */
package o;

public interface IndexedFieldAdapter extends GeneratedAdapter {
}

/*
 * Callback contract for reporting ranged inserts, removals, moves and payload-carrying changes in
 * a list.
 */
package o;

public interface ListUpdateNotifier {
    void onInserted(int index, int count);

    void onRemoved(int index, int count);

    void onMoved(int fromIndex, int toIndex);

    void onChanged(int index, int count, Object payload);
}

/*
 * Item-range notifier whose callback calls onItemRangeChanged(sender, offset) on each listener it
 * is invoked for.
 */
package o;

public class ItemRangeChanged extends ItemRangeNotifier<ChangeSource.Listener, ChangeSource, Void> {

    /**
     * The Void payload is ignored, so listeners receive only the sender and the offset.
     */
    private static final ItemRangeNotifier.Callback<ChangeSource.Listener, ChangeSource, Void> CALLBACK = new ItemRangeNotifier.Callback<ChangeSource.Listener, ChangeSource, Void>() {
        @Override
        public void invoke(ChangeSource.Listener listener, ChangeSource sender, int offset, Void payload) {
            listener.onItemRangeChanged(sender, offset);
        }
    };

    public ItemRangeChanged() {
        super(CALLBACK);
    }

}

/*
 * Forwards handler calls to a listener, rebuilding messages as a BridgeMessage from the second
 * argument and passing on its string form.
 */
package app;

public final class MessageBridge implements MessageHandler {
    public MessageBridge$Listener listener;
    public BridgeObjects objects;

    @Override
    public final void handleMessage(String str, String str2) {
        try {
            // Any exception from building the message or from the listener is printed and
            // swallowed.
            BridgeMessage bridgeMessage = new BridgeMessage(str2);
            MessageBridge$Listener listener = this.listener;
            if (listener != null) {
                listener.onMessage(bridgeMessage.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleData(String str, String str2) {
        // This call has no null check, so listener must be set before data arrives.
        this.listener.onData(str, str2);
    }
}

/*
 * Callback for plain messages and two-string data passed on by MessageBridge.
 */
package app;

public interface MessageBridge$Listener {
    void onMessage(String str);

    void onData(String str, String str2);
}

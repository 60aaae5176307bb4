/*
 * Stand-in for the protection runtime's status-check callback type (not in the tree, served by no registry): the
 * runtime's check reports to a Listener (o.DeviceDescriptionCallback) a status and a details value.
 */
package o;

public interface StatusCheck {

    interface Listener {
        void onResult(int status, int details);
    }
}

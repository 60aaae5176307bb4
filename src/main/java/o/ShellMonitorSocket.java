/*
 * Holds state for a client of a Unix-domain socket at a fixed filesystem path: the socket, its
 * streams, a blocking flag, a 30000 read timeout and a one-byte buffer.
 */
package o;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.InputStream;
import java.io.OutputStream;

public final class ShellMonitorSocket {

    static final LocalSocketAddress ADDRESS = new LocalSocketAddress("/tmp/shell_monitor_sock", LocalSocketAddress.Namespace.FILESYSTEM);

    LocalSocket socket;
    InputStream input;
    OutputStream output;

    private boolean blocking = true;
    int readTimeout = 1 * 30 * 1000;
    byte[] buffer = new byte[1];
}

/*
 * A lazily created singleton that talks to a microSD device through a static DeviceIo store, which
 * must be set with setFileStore before open. Each exchange writes a request file, then polls
 * numbered response files until one carries the request's nonce or the timeout passes. open checks
 * for request.bin, sends a warm reset and starts a reader and a writer thread. isOpen reports
 * whether both threads are flagged running, and close sends a disable-antenna command and clears
 * those flags. send is synchronized, so only one request is in flight at a time, and the rotating
 * response-file index carries over from call to call.
 */
package o;

import java.util.Arrays;

import com.telbetia.microsd.exceptions.LGMException;
import com.telbetia.microsd.exceptions.LGMNoPlatformException;

import util.ByteUtils;
import util.DeviceIo;
import util.Logger;

public final class MicroSdChannel {
    private static DeviceIo fileStore;
    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully built object.
     */
    private static volatile MicroSdChannel instance;
    static final Logger log = new Logger(MicroSdChannel.class.getName().toString());
    ChannelCallbacks.ErrorCallback errorCallback;
    /**
     * Index of the last response file read. It persists between requests and wraps from 320 back
     * to 1, so each request resumes polling where the previous one stopped.
     */
    private int fileIndex = 0;
    public ChannelReader reader;
    boolean running;
    private ChannelWriter writer;
    /**
     * Default limit used by send, counted from just before the request file is written.
     */
    public long timeoutMillis = 9000L;

    private MicroSdChannel() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static MicroSdChannel getInstance() {
        if (instance == null) {
            synchronized (MicroSdChannel.class) {
                if (instance == null) {
                    instance = new MicroSdChannel();
                }
            }
        }
        return instance;
    }

    public final void open() throws LGMException {
        // A missing store is only logged, because the exception is caught right away. open carries
        // on, and checkCard then fails on the null store, so initialize throws LGMException.
        if (fileStore == null) {
            log.error("Use setPlatform first!");
            try {
                throw new LGMNoPlatformException("Use setPlatform first!");
            } catch (LGMNoPlatformException e) {
                e.printStackTrace();
            }
        }
        if (!isOpen()) {
            try {
                // The constructor is private and getInstance is the only creator, so instance is
                // this same object.
                instance.initialize();
            } catch (LGMException e) {
                log.error("No LGM MicroSD was found");
                throw e;
            }
        }
    }

    public final boolean isOpen() {
        // Both objects must exist and both running flags must be set; close clears the flags but
        // keeps the objects.
        return this.reader != null && this.writer != null && this.reader.running && this.writer.running;
    }

    public final void close() {
        if (this.reader == null || this.writer == null) {
            log.error("Channel was not opened, nothing to close.");
            return;
        }
        try {
            // The threads are stopped by clearing their flags even when the antenna command fails.
            // The result of disableAntenna is not checked.
            disableAntenna();
            log.info("Channel is closed.");
        } catch (LGMException e) {
            log.error("Cannot disable NFC antenna!");
        }
        this.reader.running = false;
        this.writer.running = false;
    }

    private void initialize() throws LGMException {
        log.info("Initializing LGM Channel");
        // Without a readable request.bin, no command is sent and no threads start.
        if (!checkCard()) {
            log.error("Cannot find LGMSYS directory!");
            throw new LGMException("Cannot find LGMSYS directory!");
        }
        log.info("LGMSYS found.");
        try {
            log.debug("Disabling antenna");
            log.info("Do warm reset");
            // The warm reset goes through send, so it is bound by timeoutMillis like any other
            // request.
            byte[] data = send(new GsiMessage(Commands.WARM_RESET)).data;
            // the trailing status word must be 0x9000
            if ((short) (int) ByteUtils.readLength(data, data.length - 2) != -28672) {
                throw new LGMException("Cannot disable NFC antenna!");
            }
        } catch (LGMException e) {
            log.debug("antenna disable error");
            if (this.errorCallback != null) {
                e.getMessage();
            }
            throw e;
        }
        // New reader and writer objects are made on each initialize. Each is flagged running
        // before its thread starts, so isOpen is true as soon as initialize returns.
        this.reader = new ChannelReader(this);
        this.writer = new ChannelWriter(this);
        if (!this.reader.running) {
            this.reader.running = true;
            new Thread(this.reader).start();
        }
        if (!this.writer.running) {
            this.writer.running = true;
            new Thread(this.writer).start();
        }
    }

    private static boolean checkCard() {
        try {
            // A null result and any exception are both treated as no card, including the
            // NullPointerException from a store that was never set.
            if (fileStore.readData("request.bin") == null) {
                log.info("check card failed");
                return false;
            }
        } catch (Exception e) {
            log.info("check card failed");
            return false;
        }
        log.info("check card successful");
        return true;
    }

    public static void setFileStore(DeviceIo fileStore) {
        MicroSdChannel.fileStore = fileStore;
    }

    public static DeviceIo getFileStore() {
        return fileStore;
    }

    public final synchronized LgmResponse send(GsiMessage request) {
        // Uses whatever timeoutMillis holds at call time.
        return sendAndWait(request, this.timeoutMillis);
    }

    private LgmResponse sendAndWait(GsiMessage request, long timeout) {
        try {
            // Re-enters the monitor already held by send; the lock is reentrant, so this does not
            // block.
            synchronized (this) {
                long start = System.currentTimeMillis();
                log.debug(new StringBuilder("Request: ").append(request).toString());
                try {
                    // Writing request.bin starts the exchange. Any write failure is logged and
                    // turned into LGMException carrying only the message.
                    fileStore.writeData("request.bin", request.encode());
                } catch (Exception e) {
                    if (this.errorCallback != null) {
                        Logger channelLog = log;
                        channelLog.error(e.getMessage());
                        StringBuilder append = new StringBuilder("Exception reason: ");
                        String str = new String("@@@Unimplemented print stack trace\n");
                        channelLog.error(append.append(new StringBuilder().append(str).append(e.toString()).toString()).toString());
                    }
                    Logger channelLog = log;
                    channelLog.error(e.getMessage());
                    StringBuilder append = new StringBuilder("Exception reason: ");
                    String str = new String("@@@Unimplemented print stack trace\n");
                    channelLog.error(append.append(new StringBuilder().append(str).append(e.toString()).toString()).toString());
                    throw new LGMException(e.getMessage());
                }
                LgmResponse response;
                try {
                    // Each pass moves to the next response file and reads it. Unparseable files
                    // are skipped, and so are files whose sequence differs from the request nonce,
                    // as well as matching busy replies. The loop ends only on a matching reply
                    // that is not busy, or on the timeout.
                    while (true) {
                        long elapsed = System.currentTimeMillis() - start;
                        // Checked before every read, so at least one file is read unless the write
                        // alone used up the time.
                        if (elapsed >= timeout) {
                            log.error(new StringBuilder().append("LGM timeout (").append(elapsed).append("ms > ").append(timeout).append("ms)!").toString());
                            throw new LGMException(new StringBuilder().append("LGM timeout (").append(elapsed).append("ms > ").append(timeout).append("ms)!").toString());
                        }
                        this.fileIndex++;
                        if (this.fileIndex > 320) {
                            this.fileIndex = 1;
                        }
                        // response files are named resp0001.bin .. resp0140.bin (hex index)
                        String hexIndex = new StringBuilder().append("000").append(Integer.toHexString(this.fileIndex)).toString();
                        // The index is turned into hex, padded with three zeros and cut to its
                        // last four characters. For example, 26 gives "1a", then "0001a", then
                        // "001a", so the file is resp001a.bin.
                        String responseFileName = new StringBuilder().append("resp").append(hexIndex.substring(hexIndex.length() - 4)).append(".bin").toString();
                        byte[] readFile;
                        try {
                            log.debug(new StringBuilder().append("Reading file:").append(responseFileName).append("   (").append(this.fileIndex).append(")").toString());
                            readFile = fileStore.readData(responseFileName);
                        } catch (Throwable e2) {
                            Logger channelLog2 = log;
                            channelLog2.error(e2.getMessage());
                            StringBuilder append2 = new StringBuilder().append("Throwable reason: ");
                            String str3 = new String("@@@Unimplemented print stack trace\n");
                            channelLog2.error(append2.append(new StringBuilder().append(str3).append(e2.toString()).toString()).toString());
                            throw new LGMException(e2.getMessage());
                        }
                        // A missing file becomes an empty array, leaving LgmResponse to accept or
                        // reject it. A rejection only moves on to the next index.
                        if (readFile == null) {
                            readFile = new byte[0];
                        }
                        try {
                            response = new LgmResponse(readFile);
                        } catch (LGMException e2) {
                            continue;
                        }
                        if (Arrays.equals(request.nonce, response.sequence)) {
                            // status word 0x6400: the card is busy
                            if (response.status == -128 && response.data.length == 2
                                    && (short) (int) ByteUtils.readLength(response.data, response.data.length - 2) == 25600) {
                                log.info("FC is busy, try another response later");
                                log.info("Skipping to another request");
                                continue;
                            }
                            break;
                        }
                    }
                } catch (Exception e3) {
                    // Every failure in the loop, the timeout included, is logged and rethrown as a
                    // new LGMException with only the message kept.
                    Logger channelLog = log;
                    channelLog.error(e3.getMessage());
                    StringBuilder append = new StringBuilder().append("Exception reason: ");
                    String str4 = new String("@@@Unimplemented print stack trace\n");
                    channelLog.error(append.append(new StringBuilder().append(str4).append(e3.toString()).toString()).toString());
                    throw new LGMException(e3.getMessage());
                }
                log.debug(new StringBuilder().append("Response: ").append(response).toString());
                return response;
            }
        } catch (Throwable undeclared) {
            // Lets LGMException leave send without a throws clause. sneakyThrow always throws, so
            // this throw statement is never actually reached.
            throw sneakyThrow(undeclared);
        }
    }

    private boolean disableAntenna() throws LGMException {
        // Only a success status clears running; any other status returns false and leaves running
        // as it was.
        byte[] data = send(new GsiMessage((byte) 0, Commands.DISABLE_ANTENNA)).data;
        // the trailing status word must be 0x9000
        if ((short) (int) ByteUtils.readLength(data, data.length - 2) != -28672) {
            return false;
        }
        this.running = false;
        return true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time, and any throwable passes through
        // unchanged.
        throw (T) thrown;
    }
}

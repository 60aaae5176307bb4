package o;

import java.security.SecureRandom;
import util.ByteUtils;

@SuppressWarnings("WeakerAccess")
public class GsiMessage
{
    static
    {
        new DebugLog(GsiMessage.class.getName().toString());
    }

    // HEADER
    private static byte HEADER[] = "LGM GSI interface v 1.1".getBytes();

    private byte[] payload;                     // Payload of the data to send.

    // READ AND WRITE ENABLED
    private boolean writeEnabled;               // Do I have permission to write?
    private boolean readEnabled;                // Do I have permission to read?

    // COMMAND TO SEND
    private byte command;                       // What command to send.

    // NONCE
    byte[] nonce;                               // Nonce as an array of length 16.

    private byte[] rawPayload;                  // Returned as is when the command is -1.

    public GsiMessage(byte commandToSend, byte[] payloadToSend)
    {
        this.command = commandToSend;
        this.payload = payloadToSend;
        this.rawPayload = payloadToSend;

        generateNonce();  // Generate a new nonce.
    }

    public GsiMessage(byte[] payloadToSend)
    {
        this.command = 0;
        this.writeEnabled = true;
        this.readEnabled = true;
        this.payload = payloadToSend;

        generateNonce();
    }

    private void generateNonce()
    {
        SecureRandom random = new SecureRandom();
        this.nonce = new byte[16];
        random.nextBytes(this.nonce);
    }

    public byte[] encode()
    {
        // Command -1 sends the raw payload unchanged.
        if (this.command == -1)
        {
            return this.rawPayload;
        }

        // Calculate the total size.
        byte[] bytes = new byte[45 + payload.length];

        // Encode header.
        bytes[0] = 45;
        System.arraycopy(HEADER, 0, bytes, 1, 23);

        // Encode command.
        bytes[24] = this.command;

        // Encode read/write flags
        bytes[25] = 0;
        if(this.writeEnabled)
        {
            bytes[25] = 1;
        }
        bytes[26] = 0;
        if(this.readEnabled)
        {
            bytes[26] = 1;
        }

        // Encode nonce.
        System.arraycopy(this.nonce, 0, bytes, 27, 16);

        // Fill in the length.
        int length = payload.length;

        byte[] lenarr = new byte[2];
        for (int i = 0; i < 2; i++)
        {
            lenarr[1 - i] = (byte) (length >> (8 * i));
        }

        bytes[43] = lenarr[0];
        bytes[44] = lenarr[1];

        // Put the payload in the array of bytes.
        System.arraycopy(payload, 0, bytes, 45, payload.length);

        return bytes;
    }

    public String toString()
    {
        byte[] bytes = encode();
        return ByteUtils.toHex(bytes, true, bytes.length);
    }
}

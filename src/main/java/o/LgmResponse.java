/*
 * Parses a received byte frame: a 20-byte header followed by a payload whose length is read at
 * offset 18. The header holds a header-size byte that must be 20, a status byte and a 16-byte
 * sequence. LGMException is thrown when the frame is too short or the header size differs.
 */
package o;

import com.telbetia.microsd.exceptions.LGMException;
import util.ByteUtils;

public final class LgmResponse
{
    private static final DebugLog LOG = new DebugLog(LgmResponse.class.getName().toString());

    byte status;
    byte[] sequence;
    public byte[] data;
    private byte[] raw;

    public LgmResponse(byte[] encoded) throws LGMException
    {
        raw = encoded;
        if(encoded.length < 22)
        {
            LOG.log("Wrong response length! (" + encoded.length + " < 22))");
            throw new LGMException("Wrong response length!");
        }

        // With a size of 4, the frame must hold at least 24 bytes; bytes beyond 20 + size are not
        // copied into data.
        int size = (int) ByteUtils.readLength(encoded, 18);

        // The payload of the given size follows the 20 byte header.
        if(encoded.length < (size + 20))
        {
            LOG.log("Wrong response length! (" + encoded.length + " < " + (size + 20) + ")");
            throw new LGMException("Wrong response length!");
        }

        byte header = encoded[0];
        if(header != 20)
        {
            throw new LGMException("Wrong header size!");
        }

        this.status = encoded[1];

        this.sequence = new byte[16];

        System.arraycopy(encoded, 2, this.sequence, 0, 16);

        this.data = new byte[size];
        System.arraycopy(encoded, 20, this.data, 0, size);
    }

    public String toString()
    {
        return ByteUtils.toHex(this.raw, true, this.data.length + 20);
    }
}

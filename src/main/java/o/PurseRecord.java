/*
 * Holds one purse's index, type, expiry and 16-byte key buffer, and hands SVA logic to its
 * SvaSession. The session starts as a NoOpSvaSession, and callers can replace it through the
 * public field. applyRecord passes the card's SVARecord to the session, getOperation asks it for
 * an operation only while it is active, and toString nests the session's text under details.
 */
package o;

import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.sva.SVARecord;
import com.sylatix.compass.purse.PurseType;

import java.util.Arrays;
import java.util.TimeZone;

public final class PurseRecord {
    private String purseId;
    public SvaSession session;
    public boolean closed = false;
    public boolean recordMissing = true;
    public int index = 0;
    public PurseType purseType;
    public int expiry = 0;
    public byte[] keyData = null;
    public boolean loaded = false;

    public PurseRecord(int i) {
        this.index = i;
        byte[] bArr = new byte[16];
        this.keyData = bArr;
        Arrays.fill(bArr, (byte) 0);
        this.purseType = PurseType.PURSE_TYPE_UNSPECIFIED;
        this.expiry = 0;
        this.purseId = null;
        this.recordMissing = true;
        this.loaded = false;
        this.session = new NoOpSvaSession((byte) 0);
        this.closed = false;
    }

    @Override
    public final String toString() {
        return String.format("{\"purseID\":\"%s\",\"expiry\":\"%d\",\"details\":%s}", this.purseId, Integer.valueOf(this.expiry), this.session.toString());
    }

    public static long currentTimeSeconds() {
        // Adds the default zone's raw offset and its DST savings to UTC milliseconds before
        // dividing, giving local wall-clock seconds; getDSTSavings is added whatever the current
        // date, so a zone at +1h with 1h savings gives UTC plus 7200 s.
        return (System.currentTimeMillis() + (TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings())) / 1000;
    }

    public final void applyRecord(SVARecord sVARecord) {
        // A null record is still forwarded, so the session marks itself initialised.
        this.recordMissing = sVARecord == null;
        SvaSession svaSession = this.session;
        if (svaSession != null) {
            svaSession.onRecord(sVARecord);
        }
    }

    public final SVAOperation getOperation() {
        if (this.session.isActive()) {
            // The purse index becomes the operation's two-digit id.
            return this.session.getOperation(this.index);
        }
        return null;
    }
}

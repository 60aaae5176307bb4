/*
 * Tracks one stored-value purse during a tap. onRecord loads the balance and count, debit lowers
 * the local balance and adds to a pending amount, getOperation turns that into the SVAOperation to
 * send, and onResult parses the signed reply into a TxnRecord and moves startBalance forward. The
 * last transaction and a seven-entry claim history live in a 64-byte image that storePart rebuilds
 * from two 32-byte halves and serialize writes back in the same layout. opState picks the
 * operation type, and a non-null pendingTxn marks a finished operation until the next debit starts
 * another.
 */
package o;

import android.util.Base64;

import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.sva.SVAOperationResult;
import com.sylatix.compass.model.sva.SVAOperationType;
import com.sylatix.compass.model.sva.SVARecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ActiveSvaSession implements SvaSession {
    /**
     * Holds the 64-byte image: bytes 0-3 are the value, 4-7 the time, then seven 7-byte slots from
     * byte 8, so 57 bytes are used.
     */
    private byte[] buffer;
    /**
     * While set, serialize returns null; setDirty sets it and a successful debit clears it.
     */
    private boolean dirty = false;
    /**
     * Becomes true on the first successful debit; before that getOperation and serialize return
     * null.
     */
    private boolean active = false;
    /**
     * 1 maps to DECREASE, 2 to INCREASE and any other value to UPDATE, both in getOperation and in
     * onResult.
     */
    private byte opState = 0;
    private int balance = 0;
    /**
     * Sum of the debits since the last confirmed result; debit sets it back to zero when a
     * pendingTxn exists.
     */
    private int txnValue = 0;
    private long txnTime = 0;
    /**
     * Balance taken from onRecord and then moved by each confirmed result in onResult;
     * getOperation subtracts txnValue from it.
     */
    private int startBalance = 0;
    private long lastTxnTime = 0;
    private int lastTxnValue = 0;
    /**
     * Bit 0 records that half 0 is stored and bit 4 that half 1 is stored.
     */
    private byte partMask = 0;
    private int index = -1;
    private boolean flagged = false;
    /**
     * Set once storePart holds both halves and has parsed them.
     */
    private boolean ready = false;
    /**
     * Set by onResult; while it is non-null, getOperation returns null and toString adds txnInfo.
     */
    private TxnRecord pendingTxn = null;
    private int txnCount = 0;
    private ArrayList<Slot> slots = null;
    private String lastDeviceId = null;
    private boolean initialised = false;

    /**
     * The flag is not read; both constructors only call reset.
     */
    public ActiveSvaSession(boolean ignored) {
        reset();
    }

    /**
     * Must run before any other method, because serialize and storePart index buffer and slots;
     * storePart then updates the seven Slot objects in place rather than replacing them.
     */
    private void reset() {
        this.txnValue = 0;
        this.txnTime = 0L;
        this.balance = 0;
        this.startBalance = 0;
        this.opState = (byte) 0;
        this.lastTxnTime = 0L;
        this.lastTxnValue = 0;
        this.txnCount = 0;
        this.partMask = (byte) 0;
        this.buffer = new byte[64];
        this.index = -1;
        this.flagged = false;
        this.pendingTxn = null;
        this.dirty = false;
        this.slots = new ArrayList<>(7);
        for (int i10 = 0; i10 < 7; i10++) {
            this.slots.add(i10, new Slot());
        }
    }

    ActiveSvaSession() {
        reset();
    }

    @Override // o.SvaSession
    public final boolean isActive() {
        return this.active;
    }

    @Override // o.SvaSession
    public final void setDirty(boolean state) {
        this.dirty = true;
    }

    @Override // o.SvaSession
    public final boolean isInitialised() {
        return this.initialised;
    }

    @Override // o.SvaSession
    public final byte[] serialize() {
        // Returns null until a debit has succeeded, and after setDirty until the next debit. While
        // opState is 1 the pending value and time are written, otherwise the last values parsed by
        // storePart. The time is stored as its low 32 bits, big-endian; for example, value 150
        // gives bytes 00 00 00 96.
        if (this.active && !this.dirty) {
            byte[] bArr = new byte[64];
            Arrays.fill(bArr, (byte) 0);
            int i10 = this.opState == 1 ? this.txnValue : this.lastTxnValue;
            long j10 = this.opState == 1 ? this.txnTime : this.lastTxnTime;
            bArr[0] = (byte) (i10 >>> 24);
            bArr[1] = (byte) (i10 >> 16);
            bArr[2] = (byte) (i10 >> 8);
            bArr[3] = (byte) i10;
            bArr[4] = (byte) ((j10 >> 24) & 255);
            bArr[5] = (byte) ((j10 >> 16) & 255);
            bArr[6] = (byte) ((j10 >> 8) & 255);
            bArr[7] = (byte) (j10 & 255);
            int i11 = 8;
            for (Slot slot : this.slots) {
                int i12 = slot.id;
                long j11 = slot.time;
                // Each slot takes 7 bytes: the id as 3 bytes, with its high byte dropped, then the
                // low 32 bits of the time; the seventh slot ends at byte 57 and the rest stays
                // zero.
                bArr[i11] = (byte) (i12 >> 16);
                bArr[i11 + 1] = (byte) (i12 >> 8);
                bArr[i11 + 2] = (byte) i12;
                bArr[i11 + 3] = (byte) ((j11 >> 24) & 255);
                bArr[i11 + 4] = (byte) ((j11 >> 16) & 255);
                bArr[i11 + 5] = (byte) ((j11 >> 8) & 255);
                bArr[i11 + 6] = (byte) (j11 & 255);
                i11 += 7;
            }
            return bArr;
        }
        return null;
    }

    @Override // o.SvaSession
    public final boolean storePart(byte[] bArr, int i10) {
        // part 0 sets bit 0, part 1 sets bit 4; 17 means both 32-byte halves are present
        this.partMask = (byte) (this.partMask & 0xff | 1 << ((byte) i10 << 2));
        // Part i goes to offset i*32, so part 0 fills bytes 0-31 and part 1 fills bytes 32-63;
        // bArr needs at least 32 bytes.
        System.arraycopy(bArr, 0, this.buffer, i10 << 5, 32);
        // Parsing waits until both halves are present, in either order; a repeated part only
        // overwrites its own half, and once the mask reaches 17 every later call parses again.
        if (this.partMask == 17) {
            byte[] bArr2 = this.buffer;
            // Rebuilds the value and time big-endian from the layout serialize writes, then each
            // slot's 3-byte id and 4-byte time.
            this.lastTxnValue = (bArr2[3] & 0xff) | ((bArr2[0] & 0xff) << 24) | ((bArr2[1] & 0xff) << 16) | ((bArr2[2] & 0xff) << 8);
            this.lastTxnTime = (bArr2[7] & 0xff) | ((bArr2[4] & 0xff) << 24) | ((bArr2[5] & 0xff) << 16) | ((bArr2[6] & 0xff) << 8);
            int i11 = 8;
            for (int i12 = 0; i12 < 7; i12++) {
                byte[] bArr3 = this.buffer;
                long j10 = (bArr3[i11 + 6] & 0xff) | ((bArr3[i11 + 3] & 0xff) << 24) | ((bArr3[i11 + 4] & 0xff) << 16) | ((bArr3[i11 + 5] & 0xff) << 8);
                Slot slot = this.slots.get(i12);
                slot.id = ((bArr3[i11 + 1] & 0xff) << 8) | ((bArr3[i11] & 0xff) << 16) | (bArr3[i11 + 2] & 0xff);
                slot.time = j10;
                i11 += 7;
            }
            this.ready = true;
        }
        return false;
    }

    @Override // o.SvaSession
    public final com.sylatix.compass.Error credit(int value) {
        int unused = this.index;
        // Every amount gets CP_PURSECRITERIAERROR here and no state changes.
        return com.sylatix.compass.Error.CP_PURSECRITERIAERROR;
    }

    @Override // o.SvaSession
    public final com.sylatix.compass.Error debit(int value) {
        int i10 = this.index;
        int i11 = this.balance;
        // Debiting exactly the whole balance is allowed; only an amount above it fails, and it
        // leaves the state untouched. For example, balance 100 and debit 150 return
        // CP_INSUFFICIENTFUND.
        if (i11 < value) {
            return com.sylatix.compass.Error.CP_INSUFFICIENTFUND;
        }
        // A stored result closes the previous operation, so the accumulated amount restarts from
        // zero as a new decrease.
        if (this.pendingTxn != null) {
            this.txnValue = 0;
            this.pendingTxn = null;
            this.opState = (byte) 1;
        } else if (!this.active) {
            // The first debit of the session makes it a decrease.
            this.opState = (byte) 1;
        }
        // An increase state becomes update before the amount is added.
        if (this.opState == 2) {
            this.opState = (byte) 0;
        }
        // Debits made before a result add up: balance 500, then debits of 120 and 30, give
        // txnValue 150 and balance 350.
        this.txnValue += value;
        this.balance = i11 - value;
        // Local wall-clock seconds, as computed in PurseRecord.currentTimeSeconds.
        this.txnTime = PurseRecord.currentTimeSeconds();
        this.active = true;
        // Clearing the flag lets serialize produce an image again.
        this.dirty = false;
        return com.sylatix.compass.Error.CP_SUCCESS;
    }

    @Override // o.SvaSession
    public final com.sylatix.compass.Error reverse(int value) {
        int unused = this.index;
        return com.sylatix.compass.Error.CP_PURSECRITERIAERROR;
    }

    @Override // o.SvaSession
    public final void onRecord(SVARecord record) {
        // A null record only marks the session initialised; the balance and count keep their
        // values.
        if (record != null) {
            this.txnCount = record.getTransactionCount();
            this.balance = record.getCurrentBalance();
            // startBalance becomes the base that getOperation and onResult move.
            this.startBalance = this.balance;
            this.lastDeviceId = record.getLastTransaction().getPoiDeviceId();
        }
        this.initialised = true;
    }

    @Override // o.SvaSession
    public final SVAOperation getOperation(int i10) {
        // There is nothing to send before the first debit, or after a result is stored until the
        // next debit.
        if (!this.active || this.pendingTxn != null) {
            return null;
        }
        SVAOperationType sVAOperationType = SVAOperationType.DECREASE;
        byte b = this.opState;
        // A decrease is sent as an UPDATE carrying the resulting balance: startBalance 500 and
        // txnValue 150 at index 3 give UPDATE 350 with id "03".
        if (sVAOperationType == (b == 1 ? SVAOperationType.DECREASE : b == 2 ? SVAOperationType.INCREASE : SVAOperationType.UPDATE)) {
            return new SVAOperation(String.format("%02d", Integer.valueOf(i10)), this.startBalance - this.txnValue, SVAOperationType.UPDATE);
        }
        // Other states send txnValue itself, with the type that opState maps to.
        String format = String.format("%02d", Integer.valueOf(i10));
        int i11 = this.txnValue;
        byte b10 = this.opState;
        return new SVAOperation(format, i11, b10 == 1 ? SVAOperationType.DECREASE : b10 == 2 ? SVAOperationType.INCREASE : SVAOperationType.UPDATE);
    }

    @Override // o.SvaSession
    public final void onResult(SVAOperationResult result) {
        // A signing input that is not 23 bytes long gives null here, and the result is then
        // ignored.
        this.pendingTxn = TxnRecord.fromResult(result);
        if (this.pendingTxn == null) {
            return;
        }
        // The card's time and count replace the local ones.
        this.txnTime = this.pendingTxn.txnTime;
        this.txnCount = this.pendingTxn.txnCount;
        SVAOperationType sVAOperationType = SVAOperationType.DECREASE;
        byte b = this.opState;
        // The confirmed amount moves startBalance: a decrease of 150 from 500 leaves 350, an
        // increase adds txnValue, and update sets startBalance to txnValue.
        if (sVAOperationType == (b == 1 ? SVAOperationType.DECREASE : b == 2 ? SVAOperationType.INCREASE : SVAOperationType.UPDATE)) {
            this.startBalance -= this.txnValue;
            return;
        }
        SVAOperationType sVAOperationType2 = SVAOperationType.INCREASE;
        byte b10 = this.opState;
        if (sVAOperationType2 == (b10 == 1 ? SVAOperationType.DECREASE : b10 == 2 ? SVAOperationType.INCREASE : SVAOperationType.UPDATE)) {
            this.startBalance += this.txnValue;
        } else {
            this.startBalance = this.txnValue;
        }
    }

    @Override // o.SvaSession
    public final String toString() {
        String format = String.format("\"claimHistory\":[", new Object[0]);
        Iterator<Slot> it = this.slots.iterator();
        int i10 = 0;
        boolean z6 = false;
        while (it.hasNext()) {
            Slot next = it.next();
            // Only slots with a non-zero id are listed, the first one without a leading comma; if
            // no slot qualifies, claimHistory is left out entirely.
            if (next.id != 0) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(format);
                i10++;
                Object[] objArr = new Object[3];
                objArr[0] = i10 == 1 ? "" : ",";
                objArr[1] = Integer.valueOf(next.id);
                objArr[2] = Long.valueOf(next.time);
                sb2.append(String.format("%s{\"id\":\"%d\",\"dt\":\"%d\"}", objArr));
                format = sb2.toString();
                z6 = true;
            }
        }
        String m10 = new StringBuilder().append(format).append("],").toString();
        if (!z6) {
            m10 = null;
        }
        Object[] objArr2 = new Object[6];
        objArr2[0] = Integer.valueOf(this.balance);
        objArr2[1] = Integer.valueOf(this.lastTxnValue);
        objArr2[2] = Long.valueOf(this.lastTxnTime);
        objArr2[3] = m10 == null ? "" : m10;
        String str = this.lastDeviceId;
        // A missing device id prints as an empty string.
        objArr2[4] = str == null ? "" : str;
        objArr2[5] = Integer.valueOf(this.txnCount);
        String format2 = String.format("{\"balance\":\"%d\",\"lastTxnValue\":\"%d\",\"lastTxnTime\":\"%d\",%s\"lastDeviceID\":\"%s\",\"txnCount\":\"%d\"}", objArr2);
        // txnInfo is appended only while a confirmed result is held; the cryptogram is Base64 with
        // flag 2, which is NO_WRAP, and line breaks are stripped from the signature.
        if (this.pendingTxn != null) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(format2);
            int i11 = this.txnValue;
            long j10 = this.pendingTxn.txnTime;
            byte b = this.opState;
            String encodeToString = Base64.encodeToString(this.pendingTxn.cryptogram, 2);
            String str2 = this.pendingTxn.sign;
            String replace = str2.replace("\n", "").replace("\r", "");
            Object[] objArr3 = new Object[5];
            objArr3[0] = Integer.valueOf(i11);
            objArr3[1] = Long.valueOf(j10);
            objArr3[2] = Byte.valueOf(b);
            objArr3[3] = encodeToString;
            objArr3[4] = replace;
            sb3.append(String.format(",\"txnInfo\":{\"txnValue\":\"%d\",\"txnTime\":\"%d\",\"operation\":\"%s\",\"cryptogram\":\"%s\",\"sign\":\"%s\"}", objArr3));
            format2 = sb3.toString();
        }
        return format2;
    }

    /**
     * One claim-history entry; in the image, id occupies 3 bytes and time 4 bytes.
     */
    final class Slot {
        int id = 0;
        long time = 0L;
    }
}

/*
 * Implements SvaSession as a session that does nothing: credit, debit and reverse answer
 * CP_NOTSUPPORTED, getOperation and serialize yield null, and onRecord ignores its record. It
 * reports itself initialised at once and accepts every chunk, so callers never wait on data before
 * using it.
 */
package o;

import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.sva.SVAOperationResult;
import com.sylatix.compass.model.sva.SVARecord;

public final class NoOpSvaSession implements SvaSession {
    private boolean marked;
    private boolean active;
    private SVAOperationResult result;

    public NoOpSvaSession() {}

    /**
     * The marker is ignored, so this builds the same object as the public constructor.
     */
    NoOpSvaSession(byte marker) {}

    @Override
    public boolean isActive() {
        // active is never assigned here, so this is always false.
        return active;
    }

    @Override
    public void setDirty(boolean isDirty) {
        marked = true;
    }

    @Override
    public boolean isInitialised() {
        return true;
    }

    @Override
    public java.lang.String toString() {
        return new String("{}");
    }

    @Override
    public void onResult(SVAOperationResult txnResult) {
        result = txnResult;
    }

    @Override
    public SVAOperation getOperation(int txnId) {
        return null;
    }

    @Override
    public boolean storePart(byte[] chunkdata, int chunkNr) {
        return true;
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void onRecord(SVARecord svaRecord) {
    }

    @Override
    public com.sylatix.compass.Error credit(int amount) {
        return com.sylatix.compass.Error.CP_NOTSUPPORTED;
    }

    @Override
    public com.sylatix.compass.Error debit(int amount) {
        return com.sylatix.compass.Error.CP_NOTSUPPORTED;
    }

    @Override
    public com.sylatix.compass.Error reverse(int amount) {
        return com.sylatix.compass.Error.CP_NOTSUPPORTED;
    }
}

/*
 * Contract for a stored-value session: PurseRecord feeds it records through onRecord, asks for an
 * SVAOperation only while isActive is true, and returns the signed outcome through onResult.
 */
package o;

import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.sva.SVAOperationResult;
import com.sylatix.compass.model.sva.SVARecord;

public interface SvaSession {

    boolean isActive();

    SVAOperation getOperation(int i);

    void setDirty(boolean b);

    boolean storePart(byte[] bArr, int i);

    boolean isInitialised();

    void onResult(SVAOperationResult sVAOperationResult);

    void onRecord(SVARecord sVARecord);

    byte[] serialize();

    com.sylatix.compass.Error credit(int i);

    com.sylatix.compass.Error debit(int i);

    com.sylatix.compass.Error reverse(int i);

    @Override
    String toString();

}

/*
 * Turns the reply to the SAM select command into a SamState and stores it on the SamServiceImpl. A
 * reply with the success status gives Provisioned with the payload bytes, and any other status
 * gives Missing.
 */
package o;

import java.util.function.Function;

import kotlin.Unit;

public final class ResponseHandler implements Function {
    private SamServiceImpl connection;

    public ResponseHandler(SamServiceImpl samConnection) {
        this.connection = samConnection;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        SamServiceImpl samConnection = this.connection;
        byte[] bArr = (byte[]) obj;
        if (samConnection == null) {
            // A null connection raises a NullPointerException through Preconditions.
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("this$0")), Preconditions.class.getName());
        }
        Preconditions.checkNotNull(bArr, "");
        // 36864 is the 0x9000 success status word
        SamState result = ApduUtils.statusWord(bArr) == 36864 ? (SamState) new SamState.Provisioned(ApduUtils.payload(bArr)) : (SamState) SamState.Missing.INSTANCE;
        SamServiceImpl.setResult(samConnection, result);
        return Unit.INSTANCE;
    }
}

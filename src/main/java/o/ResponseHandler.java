package o;

import java.util.function.Function;

import kotlin.Unit;

/**
 * Turns a raw response into a CommandResult and stores it on the connection. The function itself
 * only yields Unit.
 */
public final class ResponseHandler implements Function {
    private SamConnection connection;

    public ResponseHandler(SamConnection samConnection) {
        this.connection = samConnection;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        SamConnection samConnection = this.connection;
        byte[] bArr = (byte[]) obj;
        // A null connection throws NullPointerException naming this$0 before the response is read.
        if (samConnection == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("this$0")), Preconditions.class.getName());
        }
        Preconditions.checkNotNull(bArr, "");
        // 36864 is the 0x9000 success status word
        CommandResult result = ApduUtils.statusWord(bArr) == 36864 ? (CommandResult) new CommandResult.Success(ApduUtils.payload(bArr)) : (CommandResult) CommandResult.Failure.INSTANCE;
        SamConnection.setResult(samConnection, result);
        return Unit.INSTANCE;
    }
}

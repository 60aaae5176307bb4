/*
 * Stores the incoming bytes as the connection's server value, then sends the command built by
 * ApduUtils.selectCommand for the main AID over the connection's channel. It passes three accepted
 * status words, including 36864, and chains a ResponseHandler that records the resulting SamState.
 */
package o;

import java.util.function.Function;

public final class SendCommandFunction implements Function {
    private SamServiceImpl connection;

    public SendCommandFunction(SamServiceImpl samConnection) {
        this.connection = samConnection;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        SamServiceImpl samConnection = this.connection;
        byte[] bArr = (byte[]) obj;
        if (samConnection == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("this$0")), Preconditions.class.getName());
        }
        Preconditions.checkNotNull(bArr, "");
        // setServer runs before the command is sent, so the value is already stored when the reply
        // arrives.
        SamServiceImpl.setServer(samConnection, bArr);
        return SamServiceImpl.channel(samConnection).transceive(ApduUtils.selectCommand(ApduUtils.getMainAid()), new int[]{36864, 27266, 27033}).thenApply(new ResponseHandler(samConnection));
    }
}

/*
 * Implements the card channel over an Android IsoDep tag. The constructor rejects tags that do not
 * list IsoDep. connect opens the link and sets the transceive timeout. sendAPDU passes raw command
 * bytes through transceive, logging them and the elapsed time. Failures in connect and sendAPDU
 * are rethrown as CompassError with code E001, so callers handle one error type.
 */
package com.dramevik.compass.communication;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.util.Logger;
import com.dramevik.compass.util.convertor.Hex;
import com.dramevik.compass.util.general.ArraysUtil;

public class NFCCommunication implements ICommunication {
    private final IsoDep isoDep;

    public NFCCommunication(Tag tag) {
        // sneakyThrow lets the constructor raise a CompassError without declaring it. A tag whose
        // tech list lacks the IsoDep class name never reaches IsoDep.get.
        if (!ArraysUtil.valueInArray(IsoDep.class.getName(), tag.getTechList())) {
            throw sneakyThrow(new CompassError(ErrorMessage.CARD_NOT_COMPATIBLE, "E002"));
        }
        this.isoDep = IsoDep.get(tag);
    }

    @Override
    public void connect(int timeout) throws CompassError {
        try {
            // An open link returns early and keeps its earlier timeout. Otherwise close resets the
            // handle before a fresh connect, and the new timeout is applied only after connect
            // succeeds.
            if (isoDep.isConnected()) {
                return;
            }
            isoDep.close();
            isoDep.connect();
            isoDep.setTimeout(timeout);
        } catch (Exception e) {
            // The exception message is preferred. When it is null, the exception's simple class
            // name fills the format instead.
            if (e.getMessage() != null) {
                throw new CompassError(ErrorMessage.CONNECTION_ERROR_FORMAT, "E001").format(e.getMessage()).setCause(e);
            } else {
                throw new CompassError(ErrorMessage.CONNECTION_ERROR_FORMAT, "E001").format(e.getClass().getSimpleName()).setCause(e);
            }
        }
    }

    @Override
    public void disconnect() {
        try {
            isoDep.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        try {
            // Any exception from the platform check is reported as not connected rather than
            // propagated.
            return isoDep != null && isoDep.isConnected();
        } catch (Exception e){
            return false;
        }
    }

    @Override
    public byte[] getATR() {
        // No ATR is read from IsoDep, so callers always get an empty array.
        return new byte[0];
    }

    @Override
    public byte[] sendAPDU(byte[] command) throws CompassError {
        return sendAPDU(command, false);
    }

    @Override
    public byte[] sendAPDU(byte[] command, boolean isMainSecretData) throws CompassError {
        try {
            // With isMainSecretData set, both the command and the response are replaced by a
            // placeholder in the log. The bytes sent are unchanged.
            Logger.v("send: " + (isMainSecretData ? "[censured data]" : Hex.fromBytes(command)));
            long startTime = System.currentTimeMillis();
            byte[] response = isoDep.transceive(command);
            Logger.v("recv: " + (isMainSecretData ? "[censured data]" : Hex.fromBytes(response)));
            long executionTime = System.currentTimeMillis() - startTime;
            Logger.v(String.format("Execution time : %d ms", executionTime));
            return response;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                throw new CompassError(ErrorMessage.CONNECTION_ERROR_FORMAT, "E001").format(e.getMessage()).setCause(e);
            } else {
                // Without a message, the plain connection error is used, unlike connect, which
                // falls back to the class name.
                throw new CompassError(ErrorMessage.CONNECTION_ERROR, "E001").setCause(e);
            }
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}

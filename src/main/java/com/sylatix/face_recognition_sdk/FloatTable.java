package com.sylatix.face_recognition_sdk;

import java.nio.ByteBuffer;

/**
 * Holds a table of 960 floats decoded from a packed ISO-8859-1 string.
 */
public abstract class FloatTable {
    public static final float[] floatTable;

    static{
        try{
            float[] table = new float[960];
            float[] tableBuff = new float[960];
            (ByteBuffer.wrap("".getBytes("ISO-8859-1")).asFloatBuffer()).get(tableBuff, 0, 960);
            System.arraycopy(tableBuff, 0, table, 0, 960);
            floatTable = table;
        }catch (Throwable t){
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions can leave the static initializer.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

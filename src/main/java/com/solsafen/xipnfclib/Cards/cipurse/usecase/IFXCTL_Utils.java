/*
 * Builds, once at class load, a static table that maps each software key-set type to a small map
 * of integer slots to strings. The static block first creates several Data objects from byte
 * arrays and strings, then fills one inner map per enum constant; P_SAM gets nine slots, each T1
 * set gets slots 1 and 2, and each T2 set gets slot 1.
 */
package com.solsafen.xipnfclib.Cards.cipurse.usecase;

import java.util.HashMap;

import common.Data;

public final class IFXCTL_Utils {
    public enum SWKeySetType {
        P_SAM,
        T1_SAM_OP1,
        T2_SAM_OP1,
        T1_SAM_OP2,
        T2_SAM_OP2,
        T1_SAM_OP3,
        T2_SAM_OP3
    }

    /**
     * Private and static; in the shown code only the static initializer writes it, and every
     * SWKeySetType constant has an entry.
     */
    private static HashMap<SWKeySetType, HashMap<Integer, String>> values;

    static {
        new Data(new byte[]{});
        new Data(new byte[]{});
        new Data(new byte[]{});
        new Data(new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF});
        new Data(new byte[]{});
        new Data(new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF});
        new Data(new byte[]{});
        new Data("");
        new Data("");
        new Data("");

        values = new HashMap<>();

        // Keys are autoboxed ints; each key is put once, so no entry overwrites another.
        HashMap<Integer, String> pSamKeys = new HashMap<>();
        pSamKeys.put(1, "");
        pSamKeys.put(65025, "");
        pSamKeys.put(257, "");
        pSamKeys.put(258, "");
        pSamKeys.put(259, "");
        pSamKeys.put(260, "");
        pSamKeys.put(261, "");
        pSamKeys.put(262, "");
        pSamKeys.put(263, "");
        values.put(SWKeySetType.P_SAM, pSamKeys);

        // The OP1, OP2 and OP3 blocks repeat one pattern, so adding a key set means building its
        // own inner map before putting it.
        HashMap<Integer, String> t1SamOp1Keys = new HashMap<>();
        t1SamOp1Keys.put(1, "");
        t1SamOp1Keys.put(2, "");
        values.put(SWKeySetType.T1_SAM_OP1, t1SamOp1Keys);

        HashMap<Integer, String> t2SamOp1Keys = new HashMap<>();
        t2SamOp1Keys.put(1, "");
        values.put(SWKeySetType.T2_SAM_OP1, t2SamOp1Keys);

        HashMap<Integer, String> t1SamOp2Keys = new HashMap<>();
        t1SamOp2Keys.put(1, "");
        t1SamOp2Keys.put(2, "");
        values.put(SWKeySetType.T1_SAM_OP2, t1SamOp2Keys);

        HashMap<Integer, String> t2SamOp2Keys = new HashMap<>();
        t2SamOp2Keys.put(1, "");
        values.put(SWKeySetType.T2_SAM_OP2, t2SamOp2Keys);

        HashMap<Integer, String> t1SamOp3Keys = new HashMap<>();
        t1SamOp3Keys.put(1, "");
        t1SamOp3Keys.put(2, "");
        values.put(SWKeySetType.T1_SAM_OP3, t1SamOp3Keys);

        HashMap<Integer, String> t2SamOp3Keys = new HashMap<>();
        t2SamOp3Keys.put(1, "");
        values.put(SWKeySetType.T2_SAM_OP3, t2SamOp3Keys);

    }
}

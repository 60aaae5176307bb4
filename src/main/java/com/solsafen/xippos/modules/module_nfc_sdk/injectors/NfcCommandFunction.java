package com.solsafen.xippos.modules.module_nfc_sdk.injectors;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * One instance exists per registered command name. Instances differ only by commandName, since all
 * share the injector, Lua state, activity and xla.
 */
final class NfcCommandFunction extends JavaFunction {

    private LuaState luaState;

    private String commandName;
    private Activity activity;
    private CompiledXLA xla;
    private MethodInjectors_SysNfc injectors;


    NfcCommandFunction(MethodInjectors_SysNfc injectors,final LuaState L, final String name, Activity activity, CompiledXLA xla){
        super(L);
        this.injectors=injectors;
        this.luaState=L;
        this.commandName=name;
        this.activity=activity;
        this.xla=xla;
    }

    /** The fields of the record being built (xtrs_setRecordParams), and the records the last read or search gave. */
    private static java.util.List<String[]> recordParams = new java.util.ArrayList<>();
    private static java.util.List<java.util.List<String[]>> resultRecords = new java.util.ArrayList<>();
    private static String appKey = "";
    private static int tapTimeoutMs = 0;
    private static String purseId = "";
    private static java.util.Map<String, String> purse;
    private static android.nfc.tech.TagTechnology link;

    /**
     * Runs the command this function is registered under (Lua arguments from stack index 2):
     * <ul>
     * <li>hexout(text): the text's bytes as hex; xip_sec_base64_decode(text): the decoded text;
     * aes_encrypt_cbc / aes_decrypt_cbc(keyHex, ivHex, dataHex): AES-CBC of whole blocks, as hex.</li>
     * <li>sysnfc_svEpurseConvAmtDec2Int("12.50") gives 1250 and ConvAmtInt2Dec(1250) "12.50";
     * GetDateTimeFromEpoch(s): "yyyy-MM-dd HH:mm:ss" in local time; ToLocalEpoch(s): s moved by
     * the local offset; GetEpochSeconds/Day/Week/Month/YearValue(n): n of that unit in seconds
     * (a month 30 days, a year 365); sysnfc_setTapTimeout(ms).</li>
     * <li>The card record store on the card in the field: xtrs_createStore / isStoreExist /
     * dropStore(store), xtrs_setRecordParams(name, value[, label]) and xtrs_clearRecordParams()
     * build a record, xtrs_addRecord(store) writes it (its number, 1 = first),
     * xtrs_updateRecord / deleteRecord(store, n), xtrs_purgeRecord(store) (all records),
     * xtrs_readRecords(store) and xtrs_searchRecords(store, name, value) (how many; then
     * xtrs_getArrayListSize() and xtrs_getRecordArrayValue(n, name)), xtrs_cleanCard().</li>
     * <li>xtrs_setAppKey(key); xtrs_genarateToken(data, seconds): a token signed with the app key
     * that holds for that long; xtrs_validateToken(token): 1 while it holds, else 0;
     * xtrs_getTokenExpiry(token): its expiry (epoch seconds).</li>
     * <li>sysnfc_init: 0 when the device has an NFC reader that is on, else -1.</li>
     * <li>The card the screen host saw tapped (XipNfcLib): sysnfc_readTagdata / readTagData(): its
     * UID as hex; sysnfc_mf_get_card_type(): its XipCardType number; iso14443a_transceive(hex): a
     * command sent to it (ISO-DEP, else NFC-A), the answer as hex; iso14443a_reactivate(): its
     * connection made anew; sysnfc_done / deinit / nfc_cancel(): the card given up.</li>
     * <li>The card's stored-value purses: sysnfc_svEpurseSetId(id) selects one,
     * sysnfc_svEpurseConfigure() puts it on the card (empty), sysnfc_svEpurseGetIds() the ids on the
     * card (comma separated); sysnfc_svEpurseRead() reads the selected purse and
     * sysnfc_svEpurseCommit() writes it back; between them ReadAmount / WriteAmount(n) /
     * CreditAmount(n) / DebitAmount(n) (refused when the balance is short or the purse has
     * expired), ReadCount / WriteCount(n) / IncrementCount / DecrementCount, GetExpiry /
     * SetExpiry(epoch seconds, 0 = none), sysnfc_svGetField(name) / SetField(name, value) work on
     * what was read; each gives the new value.</li>
     * </ul>
     * A command missing its argument, on a store the card does not hold, or on a card no longer in
     * the field returns -1 and an error text. The block reads and writes, e-purse card operations
     * and EMV payments need the card library's keys and reader session, which are not in the tree:
     * they return no results.
     */
    @Override
    public int execute() {
        try {
            switch (commandName) {
                case "hexout":
                    L.pushString(hex(text(1).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                    return 1;
                case "xip_sec_base64_decode":
                    L.pushString(new String(android.util.Base64.decode(text(1), android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8));
                    return 1;
                case "aes_encrypt_cbc":
                case "aes_decrypt_cbc": {
                    javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
                    cipher.init(commandName.equals("aes_encrypt_cbc") ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                            new javax.crypto.spec.SecretKeySpec(unhex(text(1)), "AES"), new javax.crypto.spec.IvParameterSpec(unhex(text(2))));
                    L.pushString(hex(cipher.doFinal(unhex(text(3)))));
                    return 1;
                }
                case "sysnfc_svEpurseConvAmtDec2Int":
                    L.pushNumber(new java.math.BigDecimal(text(1)).movePointRight(2).longValueExact());
                    return 1;
                case "sysnfc_svEpurseConvAmtInt2Dec":
                    L.pushString(java.math.BigDecimal.valueOf(Long.parseLong(text(1))).movePointLeft(2).toPlainString());
                    return 1;
                case "sysnfc_svEpurseGetDateTimeFromEpoch":
                    L.pushString(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(Long.parseLong(text(1)) * 1000)));
                    return 1;
                case "sysnfc_svEpurseToLocalEpoch": {
                    long epoch = Long.parseLong(text(1));
                    L.pushNumber(epoch + java.util.TimeZone.getDefault().getOffset(epoch * 1000) / 1000);
                    return 1;
                }
                case "sysnfc_svEpurseGetEpochSecondsValue":
                    L.pushNumber(Long.parseLong(text(1)));
                    return 1;
                case "sysnfc_svEpurseGetEpochDayValue":
                    L.pushNumber(Long.parseLong(text(1)) * 86400L);
                    return 1;
                case "sysnfc_svEpurseGetEpochWeekValue":
                    L.pushNumber(Long.parseLong(text(1)) * 7 * 86400L);
                    return 1;
                case "sysnfc_svEpurseGetEpochMonthValue":
                    L.pushNumber(Long.parseLong(text(1)) * 30 * 86400L);
                    return 1;
                case "sysnfc_svEpurseGetEpochYearValue":
                    L.pushNumber(Long.parseLong(text(1)) * 365 * 86400L);
                    return 1;
                case "sysnfc_setTapTimeout":
                    tapTimeoutMs = Integer.parseInt(text(1));
                    return ok(0);
                case "sysnfc_init": {
                    android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(activity);
                    return adapter != null && adapter.isEnabled() ? ok(0) : fail("no NFC reader, or NFC is off");
                }
                case "sysnfc_done":
                case "sysnfc_deinit":
                case "sysnfc_nfc_cancel":
                    com.solsafen.xipnfclib.XipNfcLib.getInstance().deActivate();
                    return ok(0);
                case "sysnfc_mf_get_card_type":
                    return tag() == null ? fail("no card in the field") : ok(com.solsafen.xipnfclib.XipNfcLib.getInstance().getCardTypeCode());
                case "sysnfc_readTagdata":
                case "sysnfc_readTagData":
                    if (tag() == null) {
                        return fail("no card in the field");
                    }
                    L.pushString(hex(tag().getId()));
                    return 1;
                case "iso14443a_transceive":
                case "iso14443a_reactivate": {
                    if (tag() == null) {
                        return fail("no card in the field");
                    }
                    if (link == null || link.getTag() != tag()) {
                        link = android.nfc.tech.IsoDep.get(tag()) != null
                                ? android.nfc.tech.IsoDep.get(tag()) : android.nfc.tech.NfcA.get(tag());
                    }
                    if (commandName.equals("iso14443a_reactivate") && link.isConnected()) {
                        link.close();
                    }
                    if (!link.isConnected()) {
                        link.connect();
                    }
                    if (commandName.equals("iso14443a_reactivate")) {
                        return ok(0);
                    }
                    byte[] command = unhex(text(1));
                    L.pushString(hex(link instanceof android.nfc.tech.IsoDep ? ((android.nfc.tech.IsoDep) link).transceive(command)
                            : ((android.nfc.tech.NfcA) link).transceive(command)));
                    return 1;
                }
                case "sysnfc_svEpurseSetId":
                    purseId = text(1);
                    purse = null;
                    return ok(0);
                case "sysnfc_svEpurseGetIds":
                    L.pushString(String.join(",", com.solsafen.xipnfclib.CardInField.purseIds()));
                    return 1;
                case "sysnfc_svEpurseConfigure": {
                    if (purseId.isEmpty() || com.solsafen.xipnfclib.CardInField.purse(purseId) != null) {
                        return fail(purseId.isEmpty() ? "no purse selected" : "purse " + purseId + " exists");
                    }
                    java.util.Map<String, String> empty = new java.util.LinkedHashMap<>();
                    empty.put("amount", "0");
                    empty.put("count", "0");
                    empty.put("expiry", "0");
                    com.solsafen.xipnfclib.CardInField.writePurse(purseId, empty);
                    return ok(0);
                }
                case "sysnfc_svEpurseRead":
                    purse = com.solsafen.xipnfclib.CardInField.purse(purseId);
                    return purse == null ? fail("no purse " + purseId + " on the card") : ok(0);
                case "sysnfc_svEpurseCommit":
                    com.solsafen.xipnfclib.CardInField.writePurse(purseId, purse());
                    return ok(0);
                case "sysnfc_svGetField":
                    if (!purse().containsKey(text(1))) {
                        return fail("no field " + text(1));
                    }
                    L.pushString(purse().get(text(1)));
                    return 1;
                case "sysnfc_svSetField":
                    purse().put(text(1), text(2));
                    return ok(0);
                case "sysnfc_svEpurseReadAmount":
                    return ok(value("amount"));
                case "sysnfc_svEpurseReadCount":
                    return ok(value("count"));
                case "sysnfc_svEpurseGetExpiry":
                    return ok(value("expiry"));
                case "sysnfc_svEpurseWriteAmount":
                    return ok(set("amount", Long.parseLong(text(1))));
                case "sysnfc_svEpurseWriteCount":
                    return ok(set("count", Long.parseLong(text(1))));
                case "sysnfc_svEpurseSetExpiry":
                    return ok(set("expiry", Long.parseLong(text(1))));
                case "sysnfc_svEpurseCreditAmount":
                    return ok(set("amount", Math.addExact(value("amount"), Long.parseLong(text(1)))));
                case "sysnfc_svEpurseIncrementCount":
                    return ok(set("count", value("count") + 1));
                case "sysnfc_svEpurseDecrementCount":
                    return ok(set("count", value("count") - 1));
                case "sysnfc_svEpurseDebitAmount": {
                    long debit = Long.parseLong(text(1));
                    if (value("expiry") != 0 && System.currentTimeMillis() / 1000 >= value("expiry")) {
                        return fail("purse " + purseId + " has expired");
                    }
                    if (debit > value("amount")) {
                        return fail("balance too low");
                    }
                    return ok(set("amount", value("amount") - debit));
                }
                case "xtrs_createStore":
                    return com.solsafen.xipnfclib.CardInField.create(text(1)) ? ok(0) : fail("store exists");
                case "xtrs_isStoreExist":
                    return ok(com.solsafen.xipnfclib.CardInField.store(text(1)) != null ? 1 : 0);
                case "xtrs_dropStore":
                    return com.solsafen.xipnfclib.CardInField.drop(text(1)) ? ok(0) : fail("no such store");
                case "xtrs_cleanCard":
                    com.solsafen.xipnfclib.CardInField.clean();
                    return ok(0);
                case "xtrs_setRecordParams":
                    recordParams.add(new String[]{text(1), text(2), text(3)});
                    return ok(0);
                case "xtrs_clearRecordParams":
                    recordParams = new java.util.ArrayList<>();
                    return ok(0);
                case "xtrs_addRecord":
                case "xtrs_updateRecord":
                case "xtrs_deleteRecord":
                case "xtrs_purgeRecord":
                case "xtrs_readRecords":
                case "xtrs_searchRecords":
                    return recordStore();
                case "xtrs_getArrayListSize":
                    return ok(resultRecords.size());
                case "xtrs_getRecordArrayValue": {
                    int n = Integer.parseInt(text(1));
                    if (n < 1 || n > resultRecords.size()) {
                        return fail("no record " + n);
                    }
                    for (String[] field : resultRecords.get(n - 1)) {
                        if (field[0].equals(text(2))) {
                            L.pushString(field[1]);
                            return 1;
                        }
                    }
                    return fail("no field " + text(2));
                }
                case "xtrs_setAppKey":
                    appKey = text(1);
                    return ok(0);
                case "xtrs_genarateToken": {
                    String payload = text(1) + "|" + (System.currentTimeMillis() / 1000 + Long.parseLong(text(2)));
                    L.pushString(android.util.Base64.encodeToString((payload + "|" + sign(payload)).getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
                    return 1;
                }
                case "xtrs_validateToken":
                case "xtrs_getTokenExpiry": {
                    String[] parts = new String(android.util.Base64.decode(text(1), android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8).split("\\|(?=[^|]*(\\|[^|]*)?$)");
                    if (parts.length != 3) {
                        return fail("not a token");
                    }
                    long expiry = Long.parseLong(parts[1]);
                    if (commandName.equals("xtrs_getTokenExpiry")) {
                        return ok(expiry);
                    }
                    boolean valid = sign(parts[0] + "|" + parts[1]).equals(parts[2]) && System.currentTimeMillis() / 1000 < expiry;
                    return ok(valid ? 1 : 0);
                }
                default:
                    return 0;
            }
        } catch (MissingArgument | NumberFormatException | ArithmeticException e) {
            return fail("argument missing or not usable");
        } catch (java.security.GeneralSecurityException | IllegalArgumentException | java.io.IOException e) {
            return fail(String.valueOf(e.getMessage()));
        }
    }

    /** The record-store commands on a store the card holds (argument 1). */
    private int recordStore() {
        java.util.List<java.util.List<String[]>> store = com.solsafen.xipnfclib.CardInField.store(text(1));
        if (store == null) {
            return fail("no such store " + text(1));
        }
        synchronized (store) {
            switch (commandName) {
                case "xtrs_addRecord":
                    if (recordParams.isEmpty()) {
                        return fail("no record fields set");
                    }
                    store.add(new java.util.ArrayList<>(recordParams));
                    return ok(store.size());
                case "xtrs_purgeRecord":
                    store.clear();
                    return ok(0);
                case "xtrs_readRecords":
                    resultRecords = new java.util.ArrayList<>(store);
                    return ok(resultRecords.size());
                case "xtrs_searchRecords": {
                    String name = text(2);
                    String value = text(3);
                    resultRecords = new java.util.ArrayList<>();
                    for (java.util.List<String[]> record : store) {
                        for (String[] field : record) {
                            if (field[0].equals(name) && field[1].equals(value)) {
                                resultRecords.add(record);
                                break;
                            }
                        }
                    }
                    return ok(resultRecords.size());
                }
                default: {
                    int n = Integer.parseInt(text(2));
                    if (n < 1 || n > store.size()) {
                        return fail("no record " + n);
                    }
                    if (commandName.equals("xtrs_deleteRecord")) {
                        store.remove(n - 1);
                    } else {
                        store.set(n - 1, new java.util.ArrayList<>(recordParams));
                    }
                    return ok(0);
                }
            }
        }
    }

    /** The purse read by sysnfc_svEpurseRead; without one the command takes its error path. */
    private static java.util.Map<String, String> purse() {
        if (purse == null) {
            throw new IllegalArgumentException("sysnfc_svEpurseRead first");
        }
        return purse;
    }

    private static long value(String name) {
        return Long.parseLong(purse().get(name));
    }

    private static long set(String name, long value) {
        purse().put(name, String.valueOf(value));
        return value;
    }

    /** The tag of the card in the field, or null. */
    private static android.nfc.Tag tag() {
        return com.solsafen.xipnfclib.XipNfcLib.getInstance().getCurrentTag();
    }

    /** A missing (nil or empty) argument. */
    private static final class MissingArgument extends RuntimeException {
    }

    /** The n-th Lua argument (1 = first) as text; a missing one ends the command on its error path. */
    private String text(int n) {
        String value = L.toString(n + 1);
        if (value == null || value.isEmpty()) {
            if (n == 3 && commandName.equals("xtrs_setRecordParams")) {
                return "";
            }
            throw new MissingArgument();
        }
        return value;
    }

    private String sign(String payload) throws java.security.GeneralSecurityException {
        if (appKey.isEmpty()) {
            throw new java.security.InvalidKeyException("xtrs_setAppKey first");
        }
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(appKey.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    private static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private int ok(long value) {
        L.pushNumber(value);
        return 1;
    }

    private int fail(String why) {
        L.pushNumber(-1);
        L.pushString(commandName + ": " + why);
        return 2;
    }
}

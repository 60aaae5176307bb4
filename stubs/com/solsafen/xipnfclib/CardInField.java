/*
 * Stand-in for the NFC card in the reader's field (no NFC reader or card here): the card's record memory that the
 * card library's record store (Lua xtrs_*) reads and writes. It holds named stores, each a list of records, a record
 * being its fields (name, value, label) in order; and its stored-value purses (e-purse id -> amount, count, expiry and
 * other fields, as text). What is written stays for the process, as on a card that stays in the field.
 */
package com.solsafen.xipnfclib;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CardInField {
    private static final Map<String, List<List<String[]>>> stores = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> purses = new LinkedHashMap<>();

    private CardInField() {
    }

    /** The records of store, or null when the card has no such store. */
    public static synchronized List<List<String[]>> store(String name) {
        return stores.get(name);
    }

    public static synchronized boolean create(String name) {
        if (stores.containsKey(name)) {
            return false;
        }
        stores.put(name, new ArrayList<>());
        return true;
    }

    public static synchronized boolean drop(String name) {
        return stores.remove(name) != null;
    }

    /** Wipes every store from the card. */
    public static synchronized void clean() {
        stores.clear();
        purses.clear();
    }

    /** A copy of the purse id as the card holds it, or null. */
    public static synchronized Map<String, String> purse(String id) {
        return purses.containsKey(id) ? new LinkedHashMap<>(purses.get(id)) : null;
    }

    public static synchronized void writePurse(String id, Map<String, String> purse) {
        purses.put(id, new LinkedHashMap<>(purse));
    }

    public static synchronized List<String> purseIds() {
        return new ArrayList<>(purses.keySet());
    }
}

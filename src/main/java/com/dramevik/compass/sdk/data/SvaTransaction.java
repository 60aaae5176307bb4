package com.dramevik.compass.sdk.data;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.util.CompassUtil;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.convertor.Hex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

/**
 * Class representing a single SVA transaction
 */
public class SvaTransaction {

    private String unit;
    private int balance;
    private int transactionsCounter;
    private int amount;
    private int id;
    private Date datetime;
    private int operation;
    private int response;
    private String poiDeviceId;

    /**
     * Ctor
     * @param unit Transaction unit
     * @param balance Storage value balance after transaction
     * @param transactionsCounter Transaction sequential number
     * @param amount Transaction amount
     * @param id ID of SVA account modified in transaction
     * @param datetime Transaction execution datetime (in consumer device timezone)
     * @param operation Transaction operation code (see {@link com.dramevik.compass.sdk.type.SvaOperation})
     * @param response Transaction response code
     * @param poiDeviceId POI device ID where transaction has been executed
     */
    public SvaTransaction(String unit, int balance, int transactionsCounter, int amount, int id, Date datetime, int operation, int response, String poiDeviceId) {
        this.unit = unit;
        this.balance = balance;
        this.transactionsCounter = transactionsCounter;
        this.amount = amount;
        this.id = id;
        this.datetime = datetime;
        this.operation = operation;
        this.response = response;
        this.poiDeviceId = poiDeviceId;
    }

    /**
     * Parses SVA transaction data in binary form
     * @param bytes SVA transaction data
     * @return Object containing SVA transaction fields
     * @throws CompassError if the data is missing or shorter than 38 bytes
     */
    public static SvaTransaction parse(byte[] bytes) throws CompassError {
        // Records use a fixed 38-byte layout. Longer input is accepted, and bytes past offset 37
        // are ignored.
        if (bytes == null || bytes.length < 38)
            throw new CompassError(ErrorMessage.INCORRECT_CARD_RESPONSE, "E101");
        // Offsets are: unit 0-1, balance 2-5, counter 6-7, amount 8-11, account ID 12-13, year to
        // second 14-19 one byte each, operation 20, response 21 and POI device ID 22-37.
        byte[] unitBytes = Arrays.copyOfRange(bytes, 0, 2);
        byte[] balanceBytes = Arrays.copyOfRange(bytes, 2, 6);
        byte[] trCounterBytes = Arrays.copyOfRange(bytes, 6, 8);
        byte[] amountBytes = Arrays.copyOfRange(bytes, 8, 12);
        byte[] idBytes = Arrays.copyOfRange(bytes, 12, 14);
        byte year = bytes[14];
        byte month = bytes[15];
        byte day = bytes[16];
        byte hour = bytes[17];
        byte minute = bytes[18];
        byte second = bytes[19];
        byte operation = bytes[20];
        byte response = bytes[21];
        byte[] pdidBytes = Arrays.copyOfRange(bytes, 22, 38);
        pdidBytes = Bytes.trim(pdidBytes, (byte)0x00);
        Date datetime = new Date();
        // Reset the day first so that changing year and month cannot roll over into the next month
        datetime.setDate(1);
        // BCD years below 0x49 belong to the 21st century
        int data_year = (year & 0xFF) < 0x49 ? 2000 : 1900;
        // Each byte is read as two BCD digits through its hex text, so 0x48 gives 48. setYear
        // counts from 1900, so this gives 48+2000-1900 = 148. A digit above 9 makes parseInt throw
        // NumberFormatException rather than CompassError.
        datetime.setYear(Integer.parseInt(Hex.fromBytes(year))+data_year-1900);
        // Date months are zero-based, so BCD 0x01 becomes 0.
        datetime.setMonth(Integer.parseInt(Hex.fromBytes(month))-1);
        datetime.setDate(Integer.parseInt(Hex.fromBytes(day)));
        datetime.setHours(Integer.parseInt(Hex.fromBytes(hour)));
        datetime.setMinutes(Integer.parseInt(Hex.fromBytes(minute)));
        datetime.setSeconds(Integer.parseInt(Hex.fromBytes(second)));
        String unit;
        // A zero second byte marks a one-character unit, and dropping it keeps a NUL out of the
        // string. Both branches decode with the platform default charset.
        if (unitBytes[1] == 0x00) {
            byte[] oneByte = { unitBytes[0] };
            unit = new String(oneByte);
        } else {
            unit = new String(unitBytes);
        }
        // Balance and amount are decoded as signed values, while counter and account ID are
        // decoded as unsigned.
        int balance = CompassUtil.bytesToSignedInteger(balanceBytes);
        int transactionsCounter = Bytes.toUInt(trCounterBytes);
        int amount = CompassUtil.bytesToSignedInteger(amountBytes);
        int id = Bytes.toUInt(idBytes);
        // Operation and response are widened from signed bytes, so codes from 0x80 up arrive
        // negative. For example, 0x90 becomes -112.
        return new SvaTransaction(unit, balance, transactionsCounter, amount, id, datetime, operation, response, new String(pdidBytes, StandardCharsets.UTF_8));
    }

    public int getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }

    public Date getDatetime() {
        return datetime;
    }

    public int getId() {
        return id;
    }

    public int getOperation() {
        return operation;
    }

    public String getPoiDeviceId() {
        return poiDeviceId;
    }

    public int getResponse() {
        return response;
    }

    public int getTransactionsCounter() {
        return transactionsCounter;
    }

    public String getUnit() {
        return unit;
    }
}

/*
 * Maps profile fields to string tags and validates them before card reads and writes. Read and
 * Write hold separate tag sets, and isCorrectValue picks one of them by its read flag.
 * checkFieldSize then bounds the byte length of data for a writable tag. The two checks are
 * independent, so a caller needing both must call both, and checkFieldSize by itself does not
 * reject an unknown tag.
 */
package com.dramevik.compass.sdk.type;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;

public class ProfileDataType {

    /**
     * Tags accepted for reading. This set holds every Write tag and adds the PIN 1 try counter,
     * the consumer device ID and the three program and biometry count fields.
     */
    public class Read {
        public static final String GUIDUniqueIdentifier           = "C3";
        public static final String FirstName                      = "DF01";
        public static final String LastName                       = "DF02";
        public static final String DateOfBirth                    = "DF03";
        public static final String Gender                         = "DF04";
        public static final String Address                        = "DF05";
        public static final String MobileNumber                   = "DF06";
        /**
         * Unlike the other tags this one is not hex text, so only this exact string matches it.
         */
        public static final String Pin1TryCounter                 = "Pin1";
        public static final String AdditionalElements             = "DF11";
        public static final String CompassAccountIdentifier       = "DF45";
        public static final String CardStatus                     = "DF46";
        public static final String ConsumerDeviceId               = "DF47";
        public static final String SecretWord                     = "DF4D";
        public static final String LifecycleStatusId              = "DF51";
        public static final String CurrentProgramCount            = "DF4A";
        public static final String MaximumNumberOfPrograms        = "DF49";
        public static final String MaximumBiometryHashCount       = "DF4B";
    }

    /**
     * Tags that may be written. Fields present only in Read are refused by isCorrectValue on the
     * write path.
     */
    public class Write {
        public static final String GUIDUniqueIdentifier           = "C3";
        public static final String FirstName                      = "DF01";
        public static final String LastName                       = "DF02";
        public static final String DateOfBirth                    = "DF03";
        public static final String Gender                         = "DF04";
        public static final String Address                        = "DF05";
        public static final String MobileNumber                   = "DF06";
        public static final String AdditionalElements             = "DF11";
        public static final String CompassAccountIdentifier       = "DF45";
        public static final String CardStatus                     = "DF46";
        public static final String SecretWord                     = "DF4D";
        public static final String LifecycleStatusId              = "DF51";
    }

    /**
     * Matching is exact and case-sensitive, so "df01" fails where "DF01" passes. A null tag makes
     * the String switch throw NullPointerException.
     */
    public static boolean isCorrectValue(String tag, boolean read) {
        if (read) {
            switch (tag) {
                case Read.GUIDUniqueIdentifier:
                case Read.FirstName:
                case Read.LastName:
                case Read.DateOfBirth:
                case Read.Gender:
                case Read.Address:
                case Read.MobileNumber:
                case Read.Pin1TryCounter:
                case Read.AdditionalElements:
                case Read.CompassAccountIdentifier:
                case Read.CardStatus:
                case Read.ConsumerDeviceId:
                case Read.SecretWord:
                case Read.LifecycleStatusId:
                case Read.CurrentProgramCount:
                case Read.MaximumNumberOfPrograms:
                case Read.MaximumBiometryHashCount:
                    return true;
            }
            return false;
        }
        // On the write path the five read-only tags, such as DF47, return false.
        switch (tag) {
            case Write.GUIDUniqueIdentifier:
            case Write.FirstName:
            case Write.LastName:
            case Write.DateOfBirth:
            case Write.Gender:
            case Write.Address:
            case Write.MobileNumber:
            case Write.AdditionalElements:
            case Write.CompassAccountIdentifier:
            case Write.CardStatus:
            case Write.SecretWord:
            case Write.LifecycleStatusId:
                return true;
        }
        return false;
    }

    /**
     * Throws E200 when the length of data breaks the limit for its tag, with the field name and
     * limit passed to format. Limits are inclusive, so a 30-byte first name passes and a 31-byte
     * one fails.
     */
    public static void checkFieldSize(String tag, byte[] data) throws CompassError {
        // Null data counts as zero bytes, which passes every upper limit.
        int length = data != null ? data.length : 0;
        // Tags with no case here, read-only ones included, fall through with no check. A null tag
        // throws NullPointerException here as well.
        switch (tag) {
            case Write.GUIDUniqueIdentifier:
                if (length > 32)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("GUID Unique identifier", 32);
                break;
            case Write.FirstName:
                if (length > 30)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("First name", 30);
                break;
            case Write.LastName:
                if (length > 40)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Last name", 40);
                break;
            case Write.DateOfBirth:
                if (length > 8)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Date of birth", 8);
                break;
            case Write.Gender:
                if (length > 16)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Gender", 16);
                break;
            case Write.Address:
                if (length > 20)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Address", 20);
                break;
            case Write.MobileNumber:
                if (length > 15)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Mobile number", 15);
                break;
            case Write.AdditionalElements:
                if (length > 24)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Additional elements", 24);
                break;
            case Write.CompassAccountIdentifier:
                if (length > 120)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Compass Account Identifier", 120);
                break;
            case Write.CardStatus:
                if (length > 24)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Card Status", 24);
                break;
            // This is the only field with a lower bound. Its length must lie between 8 and 16, so
            // null or empty data, counted as length 0, is rejected as too small.
            case Write.SecretWord:
                if (length < 8)
                    throw new CompassError(ErrorMessage.DATA_TOO_SMALL_FORMAT, "E200").format("Secret word", 8);
                if (length > 16)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Secret word", 16);
                break;
            case Write.LifecycleStatusId:
                if (length > 24)
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Lifecycle status", 24);
                break;
        }
    }
}

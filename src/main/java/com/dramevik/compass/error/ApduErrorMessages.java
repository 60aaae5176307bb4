/*
 * Turns a card response status word, given as a text string, into a readable message by trying
 * three lookups in order. A switch matches the whole uppercased word against a fixed table. If
 * that finds nothing, prefix rules for families whose last characters carry a value format that
 * value into the text. If those also produce nothing, a coarser two-character prefix table gives a
 * family-level message. Input that none of these match yields "Unknown error", so a non-null
 * argument always gets a non-empty string back, and the class keeps no state between calls.
 */
package com.dramevik.compass.error;

/**
 * Error response APDU error messages.
 */
final class ApduErrorMessages {

    /**
     * Accepts the status word in either letter case; a null argument fails with
     * NullPointerException at the first toUpperCase call, before any lookup. Every case label is
     * four characters long, so only four-character input can hit the table. Shorter or longer
     * input skips straight to the prefix stages, which read at most the first four characters.
     */
    public static String getStatusWordMessage(String statusWord) {
        // The empty string serves as the "no match yet" marker across all three stages. Every case
        // below assigns a non-empty text, so an empty value after the switch can only mean the
        // default branch ran.
        String message;
        // Uppercasing lets lowercase input match the labels: "6a82" becomes "6A82" and returns
        // "File not found".
        switch (statusWord.toUpperCase()) {
            case "6200":
            // Fall-through from the previous label, so "6200" and "6400" both return the same
            // text.
            case "6400":
                message = "No information given (NV-Ram not changed)";
                break;
            case "6281":
                message = "Part of returned data may be corrupted";
                break;
            case "6201":
                message = "NV-Ram not changed 1.";
                break;
            case "6282":
                message = "End of file/record reached before reading Le bytes";
                break;
            case "6283":
                message = "Selected file invalidated";
                break;
            case "6284":
                message = "Selected file is not valid. FCI not formated according to ISO";
                break;
            case "6285":
                message = "No input data available from a sensor on the card. No Purse Engine enslaved for R3bc";
                break;
            case "62A2":
                message = "Wrong R-MAC";
                break;
            case "62A4":
                message = "Card locked";
                break;
            case "62F1":
                message = "Wrong C-MAC";
                break;
            case "62F3":
                message = "Internal reset";
                break;
            case "62F5":
                message = "Default agent locked";
                break;
            case "62F7":
                message = "Cardholder locked";
                break;
            case "62F8":
                message = "Basement is current agent";
                break;
            case "62F9":
                message = "CALC Key Set not unblocked";
                break;
            // Exact table entries are checked before any prefix rule, so the table always has the
            // last word for the words it lists.
            case "6300":
                message = "No information given (NV-Ram changed)";
                break;
            case "6381":
                message = "File filled up by the last write. Loading/updating is not allowed.";
                break;
            case "6382":
                message = "Card key not supported.";
                break;
            case "6383":
                message = "Reader key not supported.";
                break;
            case "6384":
                message = "Plaintext transmission not supported.";
                break;
            case "6385":
                message = "Secured transmission not supported.";
                break;
            case "6386":
                message = "Volatile memory is not available.";
                break;
            case "6387":
                message = "Non-volatile memory is not available.";
                break;
            case "6388":
                message = "Key number not valid.";
                break;
            case "6389":
                message = "Key length is not correct.";
                break;
            // This exact entry wins over the 63C prefix rule in the second stage. "63C0" returns
            // this text, while "63C3", which is not listed, formats as "Verify fail, 3 tries
            // left".
            case "63C0":
                message = "Verify fail, no try left.";
                break;
            case "63F1":
                message = "More data expected.";
                break;
            case "63F2":
                message = "More data expected and proactive command pending.";
                break;
            case "6401":
                message = "Command timeout. Immediate response required by the card.";
                break;
            case "6500":
                message = "No information given";
                break;
            case "6501":
                message = "Write error. Memory failure. There have been problems in writing or reading the EEPROM. Other hardware problems may also bring this error.";
                break;
            case "6581":
                message = "Memory failure";
                break;
            case "6600":
                message = "Error while receiving (timeout)";
                break;
            case "6601":
                message = "Error while receiving (character parity error)";
                break;
            case "6602":
                message = "Wrong checksum";
                break;
            case "6603":
                message = "The current DF file without FCI";
                break;
            case "6604":
                message = "No SF or KF under the current DF";
                break;
            case "6669":
                message = "Incorrect Encryption/Decryption Padding";
                break;
            // The same precedence holds for the 67 family. "6700" stops here, while "6712" is not
            // listed and reaches the formatted "length incorrect 12".
            case "6700":
                message = "Wrong length (LC)";
                break;
            // A listed word in a family with a generic fallback keeps its own text. "6800" returns
            // this, while an unlisted "6899" falls to the third stage's "Functions in CLA not
            // supported".
            case "6800":
                message = "No information given (The request function is not supported by the card)";
                break;
            case "6881":
                message = "Logical channel not supported";
                break;
            case "6882":
                message = "Secure messaging not supported";
                break;
            case "6883":
                message = "Last command of the chain expected";
                break;
            case "6884":
                message = "Command chaining not supported";
                break;
            // "6900" and the other listed 69 words return here; an unlisted one such as "6999"
            // ends with the third stage's generic "Command not allowed".
            case "6900":
                message = "No information given (Command not allowed)";
                break;
            case "6901":
                message = "Command not accepted (inactive state)";
                break;
            case "6981":
                message = "Command incompatible with file structure";
                break;
            case "6982":
                message = "Security condition not satisfied.";
                break;
            case "6983":
                message = "Authentication method blocked";
                break;
            case "6984":
                message = "Referenced data reversibly blocked (invalidated)";
                break;
            case "6985":
                message = "Conditions of use not satisfied.";
                break;
            case "6986":
                message = "Command not allowed (no current EF)";
                break;
            case "6987":
                message = "Expected secure messaging (SM) object missing";
                break;
            case "6988":
                message = "Incorrect secure messaging (SM) data object";
                break;
            case "6996":
                message = "Data must be updated again";
                break;
            case "69E1":
                message = "POL1 of the currently Enabled Profile prevents this action.";
                break;
            case "69F0":
                message = "Permission Denied";
                break;
            case "69F1":
                message = "Permission Denied \u2013 Missing Privilege";
                break;
            // Unlisted 6A words such as "6A99" are not caught by any second-stage rule, so they
            // get "Wrong parameter(s) P1-P2" in the third stage.
            case "6A00":
                message = "No information given (Bytes P1 and/or P2 are incorrect)";
                break;
            case "6A80":
                message = "The parameters in the data field are incorrect.";
                break;
            case "6A81":
                message = "Function not supported";
                break;
            case "6A82":
                message = "File not found";
                break;
            case "6A83":
                message = "Record not found";
                break;
            case "6A84":
                message = "There is insufficient memory space in record or file";
                break;
            case "6A85":
                message = "Lc inconsistent with TLV structure";
                break;
            case "6A86":
                message = "Incorrect P1 or P2 parameter.";
                break;
            case "6A87":
                message = "Lc inconsistent with P1-P2";
                break;
            case "6A88":
                message = "Referenced data not found";
                break;
            case "6A89":
                message = "File already exists";
                break;
            case "6A8A":
                message = "DF name already exists.";
                break;
            case "6AF0":
                message = "Wrong parameter value";
                break;
            // The exact 6B00, 6C00, 6D00 and 6E00 entries take precedence over their formatted
            // prefix rules. "6C00" gives "Incorrect P3 length." and never the formatted Le message
            // that "6C10" would get.
            case "6B00":
                message = "Wrong parameter(s) P1-P2";
                break;
            case "6C00":
                message = "Incorrect P3 length.";
                break;
            case "6D00":
                message = "Instruction code not supported or invalid";
                break;
            case "6E00":
                message = "Class not supported";
                break;
            // 6F00 and 6FFF are the only listed 6F words; any other, such as "6F12", ends with the
            // third stage's "Internal exception".
            case "6F00":
                message = "Command aborted \u2013 more exact diagnosis not possible (e.g., operating system error).";
                break;
            case "6FFF":
                message = "Card dead (overuse, \u2026)";
                break;
            case "9004":
                message = "PIN not successfully verified, 3 or more PIN tries left";
                break;
            case "9704":
                message = "PIN not successfully verified, PIN blocked and Unblock Try Counter is 1 or 2";
                break;
            case "9008":
                message = "Key/file not found";
                break;
            case "9080":
                message = "Unblock Try Counter has reached zero";
                break;
            // No prefix rule in either later stage starts with 9, so a 9-prefixed word missing
            // from this table, such as "9999", ends as "Unknown error".
            case "9101":
                message = "States.activity, States.lock Status or States.lockable has wrong value";
                break;
            case "9102":
                message = "Transaction number reached its limit";
                break;
            case "910C":
                message = "No changes";
                break;
            case "910E":
                message = "Insufficient NV-Memory to complete command";
                break;
            case "911C":
                message = "Command code not supported";
                break;
            case "911E":
                message = "CRC or MAC does not match data";
                break;
            case "9140":
                message = "Invalid key number specified";
                break;
            case "917E":
                message = "Length of command string invalid";
                break;
            case "919D":
                message = "Not allow the requested command";
                break;
            case "919E":
                message = "Value of the parameter invalid";
                break;
            case "91A0":
                message = "Requested AID not present on PICC";
                break;
            case "91A1":
                message = "Unrecoverable error within application";
                break;
            case "91AE":
                message = "Authentication status does not allow the requested command";
                break;
            case "91AF":
                message = "Additional data frame is expected to be sent";
                break;
            case "91BE":
                message = "Out of boundary";
                break;
            case "91C1":
                message = "Unrecoverable error within PICC";
                break;
            case "91CA":
                message = "Previous Command was not fully completed";
                break;
            case "91CD":
                message = "PICC was disabled by an unrecoverable error";
                break;
            case "91CE":
                message = "Number of Applications limited to 28";
                break;
            case "91DE":
                message = "File or application already exists";
                break;
            case "91EE":
                message = "Could not complete NV-write operation due to loss of power";
                break;
            case "91F0":
                message = "Specified file number does not exist";
                break;
            case "91F1":
                message = "Unrecoverable error within file";
                break;
            case "9210":
                message = "Insufficient memory. No more storage available.";
                break;
            case "9240":
                message = "Writing to EEPROM not successful.";
                break;
            case "9301":
                message = "Integrity error";
                break;
            case "9302":
                message = "Candidate S2 invalid";
                break;
            case "9303":
                message = "Application is permanently locked";
                break;
            case "9400":
                message = "No EF selected.";
                break;
            case "9401":
                message = "Candidate currency code does not match purse currency";
                break;
            case "9402":
                message = "Candidate amount too high / Address range exceeded.";
                break;
            case "9403":
                message = "Candidate amount too low";
                break;
            case "9404":
                message = "FID not found, record not found or comparison pattern not found.";
                break;
            case "9405":
                message = "Problems in the data field";
                break;
            case "9406":
                message = "Required MAC unavailable";
                break;
            case "9407":
                message = "Bad currency : purse engine has no slot with R3bc currency";
                break;
            case "9408":
                message = "Selected file type does not match command.";
                break;
            case "9580":
                message = "Bad sequence";
                break;
            case "9681":
                message = "Slave not found";
                break;
            case "9700":
                message = "PIN blocked and Unblock Try Counter is 1 or 2";
                break;
            case "9702":
                message = "Main keys are blocked";
                break;
            case "9784":
                message = "Base key";
                break;
            case "9785":
                message = "Limit exceeded \u2013 C-MAC key";
                break;
            case "9786":
                message = "SM error \u2013 Limit exceeded \u2013 R-MAC key";
                break;
            case "9787":
                message = "Limit exceeded \u2013 sequence counter";
                break;
            case "9788":
                message = "Limit exceeded \u2013 R-MAC length";
                break;
            case "9789":
                message = "Service not available";
                break;
            case "9802":
                message = "No PIN defined.";
                break;
            case "9804":
                message = "Access conditions not satisfied, authentication failed.";
                break;
            case "9835":
                message = "ASK RANDOM or GIVE RANDOM not executed.";
                break;
            case "9840":
                message = "PIN verification not successful.";
                break;
            case "9850":
                message = "INCREASE or DECREASE could not be executed because a limit has been reached.";
                break;
            case "9862":
                message = "Authentication Error, application specific (incorrect MAC)";
                break;
            case "9900":
                message = "1 PIN try left";
                break;
            case "9904":
                message = "PIN not successfully verified, 1 PIN try left";
                break;
            case "9985":
                message = "Wrong status \u2013 Cardholder lock";
                break;
            case "9986":
                message = "Missing privilege";
                break;
            case "9987":
                message = "PIN is not installed";
                break;
            case "9988":
                message = "Wrong status \u2013 R-MAC state";
                break;
            case "9A00":
                message = "2 PIN try left";
                break;
            case "9A04":
                message = "PIN not successfully verified, 2 PIN try left";
                break;
            case "9A71":
                message = "Wrong parameter value \u2013 Double agent AID";
                break;
            case "9A72":
                message = "Wrong parameter value \u2013 Double agent Type";
                break;
            // The 9D entries are likewise exact-only: an unlisted word like "9D99" has no family
            // fallback.
            case "9D05":
                message = "Incorrect certificate type";
                break;
            case "9D07":
                message = "Incorrect session data size";
                break;
            case "9D08":
                message = "Incorrect DIR file record size";
                break;
            case "9D09":
                message = "Incorrect FCI record size";
                break;
            case "9D0A":
                message = "Incorrect code size";
                break;
            case "9D10":
                message = "Insufficient memory to load application";
                break;
            case "9D11":
                message = "Invalid AID";
                break;
            case "9D12":
                message = "Duplicate AID";
                break;
            case "9D13":
                message = "Application previously loaded";
                break;
            case "9D14":
                message = "Application history list full";
                break;
            case "9D15":
                message = "Application not open";
                break;
            case "9D17":
                message = "Invalid offset";
                break;
            case "9D18":
                message = "Application already loaded";
                break;
            case "9D19":
                message = "Invalid certificate";
                break;
            case "9D1A":
                message = "Invalid signature";
                break;
            case "9D1B":
                message = "Invalid KTU";
                break;
            case "9D1D":
                message = "MSM controls not set";
                break;
            case "9D1E":
                message = "Application signature does not exist";
                break;
            case "9D1F":
                message = "KTU does not exist";
                break;
            case "9D20":
                message = "Application not loaded";
                break;
            case "9D21":
                message = "Invalid Open command data length";
                break;
            case "9D30":
                message = "Check data parameter is incorrect (invalid start address)";
                break;
            case "9D31":
                message = "Check data parameter is incorrect (invalid length)";
                break;
            case "9D32":
                message = "Check data parameter is incorrect (illegal memory check area)";
                break;
            case "9D40":
                message = "Invalid MSM Controls ciphertext";
                break;
            case "9D41":
                message = "MSM controls already set";
                break;
            case "9D42":
                message = "Set MSM Controls data length less than 2 bytes";
                break;
            case "9D43":
                message = "Invalid MSM Controls data length";
                break;
            case "9D44":
                message = "Excess MSM Controls ciphertext";
                break;
            case "9D45":
                message = "Verification of MSM Controls data failed";
                break;
            case "9D50":
                message = "Invalid MCD Issuer production ID";
                break;
            case "9D51":
                message = "Invalid MCD Issuer ID";
                break;
            case "9D52":
                message = "Invalid set MSM controls data date";
                break;
            case "9D53":
                message = "Invalid MCD number";
                break;
            case "9D60":
                message = "MAC verification failed";
                break;
            case "9D61":
                message = "Maximum number of unblocks reached";
                break;
            case "9D62":
                message = "Card was not blocked";
                break;
            case "9D63":
                message = "Crypto functions not available";
                break;
            case "9D64":
                message = "No application loaded";
                break;
            case "9E00":
                message = "PIN not installed";
                break;
            case "9E04":
                message = "PIN not successfully verified, PIN not installed";
                break;
            case "9F00":
                message = "PIN blocked and Unblock Try Counter is 3";
                break;
            case "9F04":
                message = "PIN not successfully verified, PIN blocked and Unblock Try Counter is 3";
                break;
            // Reached by any word without a label, including the empty string and input that is
            // not four characters long.
            default:
                message = "";
        }
        // A table hit returns at once, so the prefix stages never see a listed word.
        if (!message.isEmpty()) {
            return message;
        }

        // Status words carrying a variable part; too short input falls through to the generic messages
        try {
            // Uppercased again so the prefix tests match lowercase input and the copied characters
            // come out in capitals. For example, "63c2" becomes "63C2" and formats as "Verify
            // fail, 2 tries left". The variable is local to the try block.
            String uppercaseStatusWord = statusWord.toUpperCase();
            // Tests run in order and stop at the first match. None of these prefixes overlaps
            // another, so their order only matters relative to the table above, which has already
            // claimed the exact words.
            if (uppercaseStatusWord.startsWith("62C")) {
                // charAt(3) takes the fourth character, so "62C5" gives "Counter at 5". A
                // three-character "62C" throws StringIndexOutOfBoundsException, which the catch
                // turns into an empty message. Because the third stage has no 62 branch, that
                // input ends as "Unknown error".
                message = String.format("Counter at %s", uppercaseStatusWord.charAt(3));
            } else if (uppercaseStatusWord.startsWith("63C")) {
                message = String.format("Verify fail, %s tries left", uppercaseStatusWord.charAt(3));
            } else if (uppercaseStatusWord.startsWith("67")) {
                // substring(2, 4) copies the third and fourth characters. Input shorter than four
                // characters throws and is caught. Input longer than four keeps only those two, so
                // "67123" yields "length incorrect 12".
                message = String.format("length incorrect %s", uppercaseStatusWord.substring(2, 4));
            } else if (uppercaseStatusWord.startsWith("6B")) {
                // Like the 67 rule, "6B0A" formats as "Reference 0A incorrect " with the two
                // copied characters, and a bare "6B" ends as "Unknown error".
                message = String.format("Reference %s incorrect ", uppercaseStatusWord.substring(2, 4));
            } else if (uppercaseStatusWord.startsWith("6C")) {
                // Every 6C word of four or more characters not listed above ends here; for
                // example, "6C10" quotes '10' as the correct Le. The third stage's 6C branch is
                // therefore reached only when this substring throws on shorter input.
                message = String.format("Bad length value in Le; \u2018%s\u2019 is the correct Le", uppercaseStatusWord.substring(2, 4));
            } else if (uppercaseStatusWord.startsWith("6D")) {
                // Short 6D or 6E input throws here and has no third-stage branch, so "6D" alone
                // returns "Unknown error".
                message = String.format("Instruction code %s not programmed or invalid", uppercaseStatusWord.substring(2, 4));
            } else if (uppercaseStatusWord.startsWith("6E")) {
                message = String.format("Instruction class %s not supported", uppercaseStatusWord.substring(2, 4));
            } else {
                // No prefix rule applied; the empty marker lets the third stage run.
                message = "";
            }
        } catch (Exception e) {
            // Any exception from the character extraction is printed to standard error and
            // otherwise swallowed. Resetting to empty lets the coarser prefixes below still
            // answer.
            e.printStackTrace();
            message = "";
        }
        // A formatted message is returned here and is always non-empty, because each format string
        // has fixed text around the inserted characters.
        if (!message.isEmpty()) {
            return message;
        }

        // Computed again because the earlier variable is scoped to the try block and is not
        // visible here.
        String uppercaseStatusWord = statusWord.toUpperCase();
        // Family-level fallbacks keyed on the first two characters only. They are reached by
        // unlisted 68, 69, 6A and 6F words, and by 6C input too short for the formatted rule.
        if (uppercaseStatusWord.startsWith("68")) {
            message = "Functions in CLA not supported";
        } else if (uppercaseStatusWord.startsWith("69")) {
            message = "Command not allowed";
        } else if (uppercaseStatusWord.startsWith("6A")) {
            message = "Wrong parameter(s) P1-P2";
        } else if (uppercaseStatusWord.startsWith("6C")) {
            // Only reachable for 6C input shorter than four characters, where the substring above
            // threw; "6C" alone gives this text.
            message = "Wrong length Le";
        } else if (uppercaseStatusWord.startsWith("6F")) {
            // Covers every 6F word except the two listed in the table, whatever its length.
            message = "Internal exception";
        } else {
            // No family matched; the marker stays empty so the final return applies.
            message = "";
        }
        if (!message.isEmpty()) {
            return message;
        }

        // Reached by anything no stage recognised, such as "", "9999", "62C" or "6D". This keeps
        // the result non-empty for any non-null input.
        return "Unknown error";
    }

}

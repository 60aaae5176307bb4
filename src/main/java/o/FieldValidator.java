/*
 * Checks one EditText against a validation rule chosen by an integer and reports only the first
 * failure to the user. validate is the single entry point: every case trims the text for its
 * emptiness test, clears any earlier field error, then runs length, character-class and format
 * checks in a fixed order. Those checks call helpers inherited from app.InputValidator and the
 * three private regex and date checks at the end of the class. Failures appear as a short Snackbar
 * anchored on the field or, for rules 4, 9 and 14, as the field's own error text.
 */
package o;

import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Maps a numeric rule code to a chain of checks on one EditText's text. The check helpers it calls
 * are inherited from app.InputValidator. Each failing check focuses the field, shows one message and
 * stops, so only the first problem found is reported.
 */
public final class FieldValidator extends app.InputValidator {

    /**
     * Message fragments are joined to the field label with one space, label first except for
     * invalidPrefix, so a failing rule 2 on "Phone" shows "Please enter a valid Phone" and a
     * failing rule 8 on "Email" shows "Email format is invalid.".
     */
    private final String mandatoryMessage = "is mandatory";
    private final String invalidFormatMessage = "format is invalid.";
    private final String invalidPrefix = "Please enter a valid";
    private final String numericOnlyMessage = "should contain only numeric characters.";
    private final String alphabetsOnlyMessage = "should contain only alphabets";
    private final String alphanumericMessage = "should be alphanumeric.";
    private final String upperLowerNumericMessage = "should contain 1 each of Upper case, Lower case and Numeric characters.";
    private final String length4to12Message = "length should be 4-12 characters";
    private final String length3to30Message = "length should be 3-30 characters";
    private final String alphanumericUnderscoreMessage = "can contain only alphanumeric or underscore characters.";
    private final String missingHandleMessage = "missing destination handle. (@****)";

    /**
     * Inclusive bounds on the untrimmed text length used by rules 3, 4, 14 and 18, so padding
     * counts: "  ab  " has length 6 and passes the 4-12 test.
     */
    private int minLength = 4;
    private int maxLength = 12;
    /**
     * Rule 20 checks only emptiness and that the untrimmed length lies between these two bounds;
     * with both at 6, exactly six characters pass.
     */
    private int minOtpLength = 6;
    private int maxOtpLength = 6;

    private int ruleCode1 = 1;
    private int ruleCode2 = 2;
    private int ruleCode3 = 3;
    private int ruleCode4 = 4;
    private int ruleCode5 = 5;
    private int ruleCode6 = 6;
    private int ruleCode7 = 7;
    private int ruleCode8 = 8;
    private int ruleCode9 = 9;
    private int ruleCode13 = 13;
    private int ruleCode14 = 14;
    private int ruleCode15 = 15;
    private int ruleCode16 = 16;
    private int ruleCode17 = 17;
    private int ruleCode18 = 18;
    private int ruleCode20 = 20;
    private int ruleCode21 = 21;
    private int ruleCode22 = 22;
    private int ruleCode23 = 23;
    private int ruleCode24 = 24;

    /**
     * Returns false once the first failing check has focused the field and shown its message. It
     * returns true when all of the rule's checks pass, or when rule has no case, such as 10, 11,
     * 12, 19 or any negative number. Within a case the order of checks decides which message the
     * user sees, so reordering them changes the feedback.
     */
    public final boolean validate(String filed_name, EditText editText, int rule) {

        switch (rule) {

            case 1: { //MANDATORY FIELD VALIDATION
                // The trimmed copy serves only the emptiness test, so "   " is refused as empty,
                // while later length checks in other cases read the raw text.
                String input = editText.getText().toString().trim();
                // Clearing first removes an error left by an earlier failed call, so a field that
                // now passes carries no stale message.
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                break;
            }
            case 2: { // PHONE VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();

                    return false;
                }
                if (!validatePhone(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, invalidPrefix + " " + filed_name, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 3: {// UPPER, LOWER AND NUMERIC (4-12) VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                // Length is measured on the raw text after the emptiness test on the trimmed text,
                // so " abc" (4 characters) gets past here and is left to validatePassword.
                if (!(editText.getText().toString().length() >= minLength && editText.getText().toString().length() <= maxLength)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + length4to12Message, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                // Reached only for 4-12 characters, so the upper/lower/digit message never shows
                // for an entry that also has the wrong length.
                if (!validatePassword(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + upperLowerNumericMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 4: { // ALPHANUMERIC LENGTH 4-12 VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    // This rule reports through setError instead of a Snackbar; the message stays
                    // on the field until the next validate call clears it.
                    editText.setError(filed_name + " " + mandatoryMessage);
                    return false;
                }

                if (!(editText.getText().toString().length() >= minLength && editText.getText().toString().length() <= maxLength)) {
                    editText.requestFocus();
                    editText.setError(filed_name + " " + length4to12Message);
                    return false;
                }

                if (!validateAlphanumeric(editText)) {
                    editText.requestFocus();
                    editText.setError(filed_name + " " + alphanumericMessage);
                    return false;
                }
                break;
            }
            case 5: { // NUMERIC VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // The true flag is passed here and false in the optional rule 9; the difference it
                // makes lies in the parent's validateDecimal.
                if (!validateDecimal(editText, true)) {
                    editText.requestFocus();
                    Snackbar.make(editText, invalidPrefix + " " + filed_name, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 6: {// MANDATORY ONLY
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 7: { // DATE VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // isValidDate re-reads and trims the text itself, so spaces around an otherwise
                // valid date are accepted.
                if (!isValidDate(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, invalidPrefix + " " + filed_name, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 8: { // FORMAT VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (!validateEmail(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + invalidFormatMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                break;
            }
            // Optional: empty or whitespace-only input passes; anything else must satisfy
            // validateEmail.
            case 13: { // format (non mandatory)
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (input.length() > 0) {
                    // Rule 8 is the mandatory form of this check and shows the same format
                    // message.
                    if (!validateEmail(editText)) {
                        editText.requestFocus();
                        Snackbar.make(editText, filed_name + " " + invalidFormatMessage, Snackbar.LENGTH_SHORT).show();
                        return false;
                    }
                }
                break;
            }

            case 9: { // numeric (not mandatory)
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (input.length() > 0) {
                    // Unlike rule 5, this shows its failure through setError and uses the format
                    // wording rather than the "Please enter a valid" wording.
                    if (!validateDecimal(editText, false)) {
                        editText.requestFocus();
                        editText.setError(filed_name + " " + invalidFormatMessage);
                        return false;
                    }
                }
                break;
            }

            // Length is checked before validateCode, so a 3-character entry gets the length message
            // whatever its content.
            case 14: { // CODE VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    editText.setError(filed_name + " " + mandatoryMessage);
                    return false;
                }
                if (!(editText.getText().toString().length() >= minLength && editText.getText().toString().length() <= maxLength)) {
                    editText.requestFocus();
                    editText.setError(filed_name + " " + length4to12Message);
                    return false;
                }
                if (!validateCode(editText)) {
                    editText.requestFocus();
                    editText.setError(filed_name + " " + invalidFormatMessage);
                    return false;
                }
                break;
            }

            case 15: { // PHONE VALIDATION - NO MANDOTARY
                String input = editText.getText().toString().trim();
                editText.setError(null);
                // Optional form of rule 2: whitespace-only input skips validatePhone and passes.
                if (input.length() > 0) {
                    if (!validatePhone(editText)) {
                        editText.requestFocus();
                        Snackbar.make(editText, invalidPrefix + " " + filed_name, Snackbar.LENGTH_SHORT).show();
                        return false;
                    }
                }
                break;
            }
            case 16: { // NON-ZERO NUMERIC VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // validateNumeric runs first, so the Double.valueOf below only sees text that
                // check has accepted.
                if (!validateNumeric(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, invalidPrefix + " " + filed_name, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // Rounding to at most two decimals catches values that display as zero: "0.00" and
                // "0.004" both format to "0" and are refused, while "0.01" formats to "0.01" and
                // passes.
                DecimalFormat decimalFormat = new DecimalFormat("###.##");
                String f_string = decimalFormat.format(Double.valueOf(editText.getText().toString()).doubleValue());

                if (f_string.equals("0")) {
                    editText.requestFocus();
                    Snackbar.make(editText, invalidPrefix + " " + filed_name, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 17: { // ALPHABETS(3-30) VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // Only a leading space is refused here; an all-space entry was already caught as
                // empty, so this fires for text like " Ann".
                if (editText.getText().toString().startsWith(" ")) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " can not start with whitespaces.", Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                // containsSpecialChar comes from the parent and runs before the length test, so a
                // two-character entry with a symbol gets the special-character message.
                if (containsSpecialChar(editText.getText().toString())) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " can not contain special characters", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // The 3 and 30 bounds are literals rather than minLength/maxLength and apply to
                // the untrimmed text, so trailing spaces count toward 30.
                if (!(editText.getText().toString().length() >= 3 && editText.getText().toString().length() <= 30)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + length3to30Message, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                // Reached only after the three checks above, so this message concerns the
                // characters alone.
                if (!validateAlphabetic(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + alphabetsOnlyMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 18: { //ALPHANUMERIC(4-12) VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (editText.getText().toString().startsWith(" ")) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " can not start with whitespaces.", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (containsSpecialChar(editText.getText().toString())) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " can not contain special characters", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // Any space is refused here, not just a leading one, so "ab cd" stops before the
                // length test.
                if (editText.getText().toString().contains(" ")) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " can not contain whitespaces.", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (!(editText.getText().toString().length() >= minLength && editText.getText().toString().length() <= maxLength)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + length4to12Message, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                // isAlphanumericStrict accepts only ASCII letters and digits, so an entry
                // containing a letter such as 'é' fails here with the alphanumeric message.
                if (!isAlphanumericStrict(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + alphanumericMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }


            case 20: { // OTP VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }

                // The OTP bounds apply to the raw text length, so "12345" gets the length message.
                if (!(editText.getText().toString().length() >= minOtpLength && editText.getText().toString().length() <= maxOtpLength)) {
                    editText.requestFocus();

                    // With both bounds at 6 this branch is taken and the message reads "OTP length
                    // should be 6 digits.".
                    if (minOtpLength == maxOtpLength) {
                        Snackbar.make(editText, "OTP length should be " + maxOtpLength + " digits.", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(editText, "OTP length should be " + maxOtpLength + "-" + maxOtpLength + " digits.", Snackbar.LENGTH_SHORT).show();
                    }

                    return false;
                }


                break;
            }
            case 21: { // HANDLE VALIDATION (name@destination, name 3-30 of letters, digits or underscore)
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // Spaces are refused before the length test, so the 3-30 bound below applies to
                // the whole entry without spaces, including the part after '@'.
                if (editText.getText().toString().contains(" ")) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " can not contain whitespaces.", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (!(editText.getText().toString().length() >= 3 && editText.getText().toString().length() <= 30)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + length3to30Message, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (!editText.getText().toString().contains("@")) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + missingHandleMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                String text = editText.getText().toString();
                // Counting '@' separately catches entries with more than one, such as "abc@x@y",
                // whose count of 2 is refused even though split gives three parts.
                int count = 0;
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) == '@') {
                        count++;
                    }
                }
                // Pattern.quote makes '@' a literal split pattern, and split drops trailing empty
                // strings, so "abc@" yields one part and is refused by the parts.length test.
                String parts[] = text.split(Pattern.quote("@"));
                // The name before '@' must be 3-30 ASCII letters, digits or underscores:
                // "abc@bank" passes, while "ab@bank" and "@bank" (whose first part is empty) fail.
                if (count != 1 || parts.length <= 1 || !Pattern.matches("^[a-zA-Z_0-9]{3,30}$", parts[0])) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + invalidFormatMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 22: { // ALPHANUMERIC,UNDERSCOREE(3-30) VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // Length is tested before validateUsername, so an over-long entry reports length
                // even if its characters are also wrong.
                if (!(editText.getText().toString().length() >= 3 && editText.getText().toString().length() <= 30)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + length3to30Message, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                if (!validateUsername(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + alphanumericUnderscoreMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
            case 23: { // ADDRESS FORMAT VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // isValidAddress trims before matching, so leading or trailing spaces never cause
                // a format failure.
                if (!isValidAddress(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + invalidFormatMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }

            case 24: { // ALPHABETS VALIDATION
                String input = editText.getText().toString().trim();
                editText.setError(null);
                if (!(input.length() > 0)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " " + mandatoryMessage, Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                // Unlike rule 17, no length, leading-space or special-character test comes before
                // validateAlphabetic.
                if (!validateAlphabetic(editText)) {
                    editText.requestFocus();
                    Snackbar.make(editText, filed_name + " should be alphanumeric.", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
                break;
            }
        }

        // Reached when a case breaks with all its checks passed, and for codes that have no case.
        return true;
    }


    /** A day written dd/MM/yyyy that the calendar has (31/02/2024 is refused). */
    private static boolean isValidDate(EditText editText) {
        // Non-lenient parsing refuses out-of-range days and months instead of rolling them over;
        // lenient parsing would turn 31/02/2024 into 02/03/2024.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ENGLISH);
        format.setLenient(false);
        // parse stops without error at the first character it cannot use, so comparing the end
        // index with the length refuses trailing text: "01/02/2024x" stops at 10 of 11. For
        // parsing, SimpleDateFormat ignores the count of pattern letters, so "1/2/2024" is also
        // accepted.
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        String text = editText.getText().toString().trim();
        return format.parse(text, position) != null && position.getIndex() == text.length();
    }

    /** Letters and digits only, at least one. */
    private static boolean isAlphanumericStrict(EditText editText) {
        // The ranges cover ASCII only, so accented letters fail; trim means a leading or trailing
        // tab or newline does not affect the match.
        return Pattern.matches("^[A-Za-z0-9]+$", editText.getText().toString().trim());
    }

    /** Letters, digits, spaces and the marks of a postal address (, . - / # ' ( ) &). */
    private static boolean isValidAddress(EditText editText) {
        // The hyphen is last in the character class, so it is literal rather than a range; "12
        // Main St., Apt #4" passes, while "a;b" or "x+y" fail.
        return Pattern.matches("^[A-Za-z0-9 ,./#'()&-]+$", editText.getText().toString().trim());
    }
}

/*
 * Checks the trimmed text of an EditText against one fixed regular expression per kind of input,
 * such as usernames, codes, emails, passwords and amounts, and returns whether it passes. Most
 * public methods store the trimmed text in a shared static field and hand it to validate, which
 * clears the field's error, rejects blank required input and then requires a full-string match.
 * Phone input is first normalized by stripping a prefix or separators. A separate static helper
 * reports whether a string holds any listed symbol.
 */
package app;

import android.widget.EditText;

import java.util.regex.Pattern;

public class InputValidator {
    /**
     * Static, so every instance shares it, and each validator call overwrites it with the latest
     * trimmed field text.
     */
    private static String lastInput;
    /**
     * Holds the phone number after prefix or separator stripping, but validateDecimal also writes
     * raw text here, so it reflects whichever of the two ran last.
     */
    private static String normalizedPhone = "";
    private final String alphanumericPattern = "^[A-Za-z0-9]*$";
    private final String alphabeticPattern = "^[a-zA-Z]{3,30}$";
    private final String numericPattern = "^[0-9]{1,}$";
    private final String lettersPattern = "^[A-Za-z]{1,}$";
    private final String digitsPattern = "^[0-9]{1,}$";
    private final String usernamePattern = "^[a-zA-Z_0-9]{3,30}$";
    private final String namePattern = "^[ a-zA-Z_0-9]{3,30}$";
    private final String codePattern = "^[a-zA-Z0-9]{4,12}$";
    private final String simpleCodePattern = "^[A-Za-z0-9]*$";
    private final String panPattern = "^[A-Z]{5}[0-9]{4}[A-Z]{1}$";
    private final String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$";
    private final String passwordPattern = "((?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{4,12})";
    private final String phonePattern = "^[0-9]{10}$";
    private final String numberPattern = "^[0-9]{1,}$";
    private final String integerPattern = "^[1-9][0-9]*$";
    private final String decimalAmountPattern = "^[1-9][0-9]*[.]?[0-9]?[0-9]?$";
    private final String positiveIntegerPattern = "^[1-9][0-9]*$";
    private final String decimalPattern = "^[1-9][0-9]*[.]?[0-9]?[0-9]?$";

    /**
     * The pattern accepts an empty string, but validate rejects blank required input first, so ""
     * still returns false.
     */
    public final boolean validateAlphanumeric(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[A-Za-z0-9]*$", true));
    }


    public final boolean validateAlphabetic(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[a-zA-Z]{3,30}$", true));
    }

    public final boolean validateNumeric(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[0-9]{1,}$", true));
    }

    public final boolean validateDigits(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[0-9]{1,}$", true));
    }


    public final boolean validateUsername(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[a-zA-Z_0-9]{3,30}$", true));
    }


    /**
     * Case-sensitive: "ABCDE1234F" passes, while "abcde1234f" or any string other than ten
     * characters fails.
     */
    public final boolean validatePan(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[A-Z]{5}[0-9]{4}[A-Z]{1}$", true));
    }

    public final boolean validateCode(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[a-zA-Z0-9]{4,12}$", true));
    }


    public final boolean validateEmail(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-\\.]+)\\.([a-zA-Z]{2,5})$", true));
    }

    /**
     * The lookaheads need at least one digit, one lowercase and one uppercase letter within four
     * to twelve characters: "abC1" passes, "abcd1" fails.
     */
    public final boolean validatePassword(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "((?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{4,12})", true));
    }


    // Drops a leading "0" or "+91", or else all spaces and dashes, then expects
    // ten digits starting with 7, 8 or 9.
    public final boolean validatePhone(EditText editText) {
        // Only one rule applies, so "0 98765" loses just its zero and keeps the space. For
        // example, "98765-43210" becomes "9876543210" and passes. Math.min keeps substring in
        // range for short input, and empty input leaves "" here and returns false.
        lastInput = editText.getText().toString().trim();
        if (lastInput.substring(0, Math.min(lastInput.length(), 1)).equalsIgnoreCase("0")) {
            normalizedPhone = lastInput.substring(1);
        } else if (lastInput.substring(0, Math.min(lastInput.length(), 3)).equalsIgnoreCase("+91")) {
            normalizedPhone = lastInput.substring(3);
        } else if (lastInput.contains(" ") || lastInput.contains("-")) {
            normalizedPhone = "";
            for (int i = 0; i < lastInput.length(); i++) {

                boolean spaceRemoved = String.valueOf(lastInput.charAt(i)).equals(" ");
                boolean dashRemoved = String.valueOf(lastInput.charAt(i)).equals("-");
                if (!spaceRemoved && !dashRemoved) {
                    normalizedPhone = normalizedPhone + lastInput.charAt(i);
                }
            }
        } else {
            normalizedPhone = lastInput;
        }
        boolean flgSeven = normalizedPhone.startsWith("7");
        boolean flgEight = normalizedPhone.startsWith("8");
        boolean flgNine = normalizedPhone.startsWith("9");
        // The emptiness check inside validate reads the raw field text, while the pattern is
        // applied to the normalized number.
        if (flgSeven || flgEight || flgNine) {
            return (validate(normalizedPhone, editText, "^[0-9]{10}$", true));
        } else {
            return false;
        }
    }

    /**
     * With isRequired false this always returns true. Otherwise "12.50" passes, while "0.5" fails
     * on its leading zero and "12.345" fails on its third decimal.
     */
    public final boolean validateDecimal(EditText editText, boolean isRequired) {
        lastInput = normalizedPhone = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[1-9][0-9]*[.]?[0-9]?[0-9]?$", isRequired));
    }

    public final boolean validatePositiveInteger(EditText editText) {
        lastInput = editText.getText().toString().trim();
        return (validate(lastInput, editText, "^[1-9][0-9]*$", true));
    }

    // A field that is not required always passes.
    private static boolean validate(String text, EditText ref, String pattern, boolean required) {
        // Only ever clears an error and never sets one, so any message must be shown by the
        // caller.
        ref.setError(null);
        boolean flag = true;
        if (required) {
            // Measures the field's own trimmed text rather than the text argument, which differs
            // for phone input.
            boolean count = ref.getText().toString().trim().length() > 0;
            ref.setError(null);
            if (!count) {
                flag = false;
            }
        }

        // Pattern.matches requires the whole string to match, so patterns without anchors behave
        // as if anchored.
        if (required && !Pattern.matches(pattern, text)) {
            flag = false;
        }

        return flag;
    }

    /**
     * Returns true as soon as any listed symbol appears as a substring, and false for an empty
     * string. Characters such as "@", "-", "_" and parentheses are not listed, so they pass.
     */
    protected static boolean containsSpecialChar(String numCurricularTxtResponse) {
        String[] specialChar = {"~", "!", "$", "^", "{", "}", "|", ":", "?", "=", "#", "%", "&", "*", "+", ".", ",", "<", ">", "`", "[", "]", ";", "'", "/", "\"", "\\", "€", "¥", "£", "β", "μ", "℃", "℉",
                "§", "©", "®", "™", "˙", "°", "²", "₹", "•", "π", "×", "¶", "∆", "¢", "℅", "↑", "↓", "←", "→", "√", "¦", "«", "»", "●", "○", "◎", "※", "¿", "¡", "—", "★", "✩", "♡", "÷", "\uD83D"};
        // The last entry is a lone high surrogate, so any text whose UTF-16 form contains that
        // code unit, including many emoji, counts as special.
        for (int i = 0; i < specialChar.length; i++) {
            if (numCurricularTxtResponse.contains(specialChar[i])) {
                return true;
            }
        }
        return false;
    }
}

package core;

import android.widget.EditText;

/**
 * Checks one form field of the user-management screens and marks it when it fails. The type
 * says what the field must hold: 13 an e-mail address, 18 a user name (3 to 30 letters, digits,
 * spaces or underscores); any other type only requires the field to be filled in.
 */
public class InputValidator extends app.InputValidator {
    public static final int TYPE_EMAIL = 13;
    public static final int TYPE_USER_NAME = 18;

    public boolean validate(String fieldName, EditText field, int type) {
        boolean valid;
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            field.setError(fieldName + " is required");
            field.requestFocus();
            return false;
        }
        switch (type) {
            case TYPE_EMAIL:
                valid = validateEmail(field);
                break;
            case TYPE_USER_NAME:
                valid = validateUsername(field);
                break;
            default:
                valid = true;
        }
        if (!valid) {
            field.setError(fieldName + " is not valid");
            field.requestFocus();
        }
        return valid;
    }
}

package core;

/** Form field checks under the name the password and create screens use (see InputValidator). */
public class InputValidations extends InputValidator {
}

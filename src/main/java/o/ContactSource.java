/*
 * Abstract source whose subclasses supply a list of phone numbers.
 */
package o;

import java.util.List;

public abstract class ContactSource {

    public abstract List<PhoneNumber> phoneNumbers();

    public ContactSource() {
    }
}

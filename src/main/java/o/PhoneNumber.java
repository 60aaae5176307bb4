package o;

/** A phone number of a ContactSource. */
public interface PhoneNumber {
}

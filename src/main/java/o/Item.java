package o;

/** An item that an ItemsProvider lists and an ItemComparator compares. */
public interface Item {
}

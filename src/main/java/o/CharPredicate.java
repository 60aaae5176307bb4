/*
 * Character tests over a char array: each predicate reports whether the char at a given index
 * matches by returning 1 for a match and 0 otherwise. The static accessors hand out shared single
 * instances, so callers reuse one object per test instead of building new ones.
 */
package o;

import java.util.Arrays;

@Deprecated
public abstract class CharPredicate {

  private static final CharPredicate COMMA = new SingleChar(',');
  private static final CharPredicate TAB = new SingleChar('\t');
  private static final CharPredicate WHITESPACE = new AnyOf(" \t\n\r\f".toCharArray());
  private static final CharPredicate ASCII_CONTROL = new AsciiControl();
  private static final CharPredicate DOUBLE_QUOTE = new SingleChar('"');
  private static final CharPredicate NONE = new None();
  static {
    new SingleChar(' ');
    new SingleChar('\'');
    new AnyOf("'\"".toCharArray());
  }

  public static CharPredicate comma() {
    return COMMA;
  }

  public static CharPredicate tab() {
    return TAB;
  }

  public static CharPredicate whitespace() {
    return WHITESPACE;
  }

  public static CharPredicate asciiControl() {
    return ASCII_CONTROL;
  }

  public static CharPredicate doubleQuote() {
    return DOUBLE_QUOTE;
  }

  public static CharPredicate none() {
    return NONE;
  }

  protected CharPredicate() {}

  /**
   * Returns 1 when value[ordinal] passes the test and 0 when not; in every subclass except None,
   * an ordinal outside the array throws ArrayIndexOutOfBoundsException from the array read.
   */
  public abstract int matches(char[] value, int ordinal);

  static final class SingleChar extends CharPredicate {
    private final char expected;

    SingleChar(char expected) {
      this.expected = expected;
    }

    @Override public int matches(char[] value, int ordinal) {
      return (expected == value[ordinal] ? 1 : 0);
    }
  }

  static final class AnyOf extends CharPredicate {
    private final char[] members;

    AnyOf(char[] members) {
      // Clones first so the caller's array keeps its order, then sorts because binarySearch in
      // matches needs ascending members; for example " \t\n\r\f" becomes tab, newline, form feed,
      // carriage return, space.
      members = members.clone();
      Arrays.sort(members);
      this.members = members;
    }

    @Override public int matches(char[] value, int ordinal) {
      return Arrays.binarySearch(members, value[ordinal]) >= 0 ? 1 : 0;
    }
  }

  static final class None extends CharPredicate {
    @Override public int matches(char[] value, int ordinal) {
      return 0;
    }
  }

  static final class AsciiControl extends CharPredicate {
    @Override public int matches(char[] value, int ordinal) {
      // Every char up to and including space matches, so ' ' and '\t' give 1 while 'A' gives 0.
      return value[ordinal] <= ' ' ? 1 : 0;
    }
  }
}

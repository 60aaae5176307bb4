/*
 * Reads JSON text one character at a time from a reader that supports marks, with one character of
 * push-back, and turns it into values: quoted strings, nested structures or bare literals.
 * Counters for index, column and line move with next and back, and toString appends them to every
 * error message. For '[' or '{' the bracket is pushed back and this tokener is handed to another
 * type's constructor, so that type continues reading from the same position.
 */
package app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.json.JSONException;

public class JsonTokener {
    /**
     * Set when the reader yields nothing more. back clears it because the pushed-back character
     * still has to be read.
     */
    boolean eof;
    /**
     * True when the next call to next must return previous instead of reading. Only one step back
     * is allowed.
     */
    boolean usePrevious;
    private Reader reader;
    private int line;
    private int index;
    /**
     * Column within the current line. A line break resets it to 0, so the next character is column
     * 1.
     */
    private int character;
    /**
     * The last character returned. It is reused after back and checked for '\r' so that CRLF
     * counts as one line break.
     */
    private char previous;

    private JsonTokener(Reader reader) {
        // A reader without mark support is wrapped in a BufferedReader.
        this.reader = !reader.markSupported() ? new BufferedReader(reader) : reader;
        this.eof = false;
        this.usePrevious = false;
        this.previous = (char) 0;
        this.index = 0;
        this.character = 1;
        this.line = 1;
    }

    public JsonTokener(String source) {
        this(new StringReader(source));
    }

    public final void back() {
        try {
            // Refuses a second back in a row, and a back before anything was read, because only
            // previous is kept.
            if (this.usePrevious || this.index <= 0) {
                throw new JSONException("Stepping back two steps is not supported");
            }
            this.index--;
            this.character--;
            this.usePrevious = true;
            this.eof = false;
        } catch (Throwable thrown) {
            // Any exception is rethrown unchecked, so callers need not declare the checked
            // JSONException.
            throw sneakyThrow(thrown);
        }
    }

    public final char next() {
        try {
            int i;
            if (this.usePrevious) {
                this.usePrevious = false;
                i = this.previous;
            } else {
                try {
                    i = this.reader.read();
                    // Both -1 at end of input and a NUL character come back as 0 and set eof.
                    if (i <= 0) {
                        this.eof = true;
                        i = 0;
                    }
                } catch (IOException e) {
                    throw new JSONException(e);
                }
            }
            this.index++;
            if (this.previous == '\r') {
                this.line++;
                this.character = i == 10 ? 0 : 1;
            } else if (i == 10) {
                this.line++;
                this.character = 0;
            } else {
                this.character++;
            }
            char c = (char) i;
            this.previous = c;
            return c;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads up to the matching quote, the opening quote already consumed. The quote passed in
     * decides whether ' or " ends the string, so the other kind appears literally. A raw line
     * break or end of input inside the string is an error.
     */
    private String nextString(char quote) throws JSONException {
        StringBuffer stringBuffer = new StringBuffer();
        while (true) {
            char c = next();
            if (c != 0 && c != '\n' && c != '\r') {
                if (c != '\\') {
                    if (c == quote) {
                        return stringBuffer.toString();
                    }
                    stringBuffer.append(c);
                } else {
                    char escaped = next();
                    // After a backslash, a quote, slash or backslash is kept as that character
                    // itself.
                    if (escaped != '\"' && escaped != '\'' && escaped != '/' && escaped != '\\') {
                        if (escaped == 'b') {
                            stringBuffer.append('\b');
                        } else if (escaped == 'f') {
                            stringBuffer.append('\f');
                        } else if (escaped == 'n') {
                            stringBuffer.append('\n');
                        } else if (escaped == 'r') {
                            stringBuffer.append('\r');
                        } else if (escaped == 't') {
                            stringBuffer.append('\t');
                        } else if (escaped == 'u') {
                            char[] hex = new char[4];
                            for (int i = 0; i < 4; i++) {
                                hex[i] = next();
                                // End of input inside the four digits stops with an error instead
                                // of appending NUL characters.
                                if (this.eof && !this.usePrevious) {
                                    throw new JSONException("Substring bounds error" + toString());
                                }
                            }
                            stringBuffer.append((char) Integer.parseInt(new String(hex), 16));
                        } else {
                            throw new JSONException("Illegal escape." + toString());
                        }
                    } else {
                        stringBuffer.append(escaped);
                    }
                }
            } else {
                throw new JSONException("Unterminated string" + toString());
            }
        }
    }

    public final Object nextValue() {
        try {
            char c;
            // Skips every character up to and including space, which covers whitespace and control
            // characters. A 0 from end of input ends the skip.
            do {
                c = next();
                if (c == 0) {
                    break;
                }
            } while (c <= ' ');
            if (c == '\"' || c == '\'') {
                return nextString(c);
            }
            // The bracket is pushed back, so the type built from this tokener starts reading at
            // '['.
            if (c == '[') {
                back();
                return new MaterialButton$SavedState(this);
            } else if (c == '{') {
                back();
                return new MaterialButtonHelper(this);
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                // Collects a bare token until a control character or one of the listed delimiters.
                // For "true," it gathers "true" and stops at ','. The 0 returned at end of input
                // also stops it, since 0 is below space.
                while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
                    stringBuffer.append(c);
                    c = next();
                }
                // The delimiter that ended the token is pushed back for the caller to read.
                back();
                String text = stringBuffer.toString().trim();
                // An empty token is an error, for example when the value position holds ',' or the
                // input has ended.
                if (!text.equals("")) {
                    return MaterialButtonHelper.HWType(text);
                }
                throw new JSONException("Missing value" + toString());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        return " at " + this.index + " [character " + this.character + " line " + this.line + "]";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

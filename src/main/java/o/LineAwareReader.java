/*
 * Extends BufferedReader to count lines as characters are read, treating "\r", "\n" and "\r\n"
 * each as one line end. Single-char read, bulk read and readLine update lineNumber, lastChar and
 * characterPosition. peek and peekChars use mark and reset on the parent, so they count nothing.
 */
package o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class LineAwareReader extends BufferedReader {
	long characterPosition;
	boolean skipLF;
	private long lineNumber;

	/**
	 * -2 means nothing read yet and -1 means end of stream or closed; getLineNumber treats both
	 * like a line end.
	 */
	int lastChar = -2;

	public LineAwareReader(final Reader reader) {
		super(reader);
	}

	/**
	 * Closes the stream.
	 *
	 * @exception IOException
	 * If an I/O error occurs
	 */
	@Override
	public void close() throws IOException {
		skipLF = true;
		lastChar = -1;
		super.close();
	}

	/**
	 * Returns the number of lines read so far, counting a line that has been started but not yet ended.
	 */
	final long getLineNumber() {
		// No line is open here. Example: after reading "ab", lineNumber is 0 and 1 is returned.
		if (lastChar == '\r' || lastChar == '\n' || lastChar == -2 || lastChar == -1) {
			return lineNumber;
		}

		return lineNumber + 1;

	}

	/**
	 * Peeks at next char
	 */

	final int peek() throws IOException {
		super.mark(1);
		final int result = super.read();
		super.reset();
		return result;
	}

	public final char[] peekChars(final char[] cArray) throws IOException {
		final var length = cArray.length;
		super.mark(length);
		super.read(cArray, 0, length);
		super.reset();
		return cArray;
	}

	/**
	 * @see Reader#read()
	 */
	@Override
	public final int read() throws IOException {
		final int current = super.read();

		// A '\r' counts at once, so a following '\n' is skipped and "\r\n" counts as one line.
		if (current == '\r' || (current == '\n' && lastChar != '\r')) {
			lineNumber++;
		} else if (current == -1 && lastChar != '\r' && lastChar != '\n' && lastChar != -1) {
			lineNumber++;
		}

		lastChar = current;
		characterPosition++;

		return lastChar;
	}

	/**
	 * @see Reader#read(char[], int, int)
	 */
	@Override
	public final int read(final char[] buf, final int offset, final int length) throws IOException {
		// Delegate to BufferedReader, but track state
		if (length == 0) {
			return 0;
		}

		final int len = super.read(buf, offset, length);

		if (len > 0) {
			for (int i = offset; i < offset + len; i++) {
				final char ch = buf[i];
				if (ch == '\n') {
					// For the chunk's first char the previous char is lastChar, so a CRLF split
					// across two reads counts once.
					if ('\r' != (i > offset ? buf[i - 1] : lastChar)) {
						lineNumber++;
					}
				} else if (ch == '\r') {
					lineNumber++;
				}
			}

			lastChar = buf[offset + len - 1];
		} else if (len == -1) {
			lastChar = -1;
		}
		characterPosition += len;

		return len;
	}

	@Override
	public final String readLine() throws IOException {
		final StringBuilder sb = new StringBuilder();
		// Peeks without counting, so an exhausted stream returns null before any state changes.
		super.mark(1);
		var current = super.read();
		super.reset();
		for (;;) {
			if (current == -1) {
				return null;
			}
			current = read();
			if (current == '\r') {
				// Consumes the '\n' of a CRLF through read, so the pair ends one line and is
				// counted once.
				super.mark(1);
				final int next = super.read();
				super.reset();
				if (next == '\n') {
					read();
				}
			}

			if (current == '\n' || current == '\r' || current == -1) {
				break;
			}
			sb.append((char) current);
		}
		return sb.toString();
	}
}

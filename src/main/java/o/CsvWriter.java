package o;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.csv.CSVFormat;

/**
 * Fields are written through a copy of the format passed in, so later changes to that object do
 * not reach this writer.
 */
public final class CsvWriter implements Flushable, Closeable {
	public final Appendable out;
	public final CSVFormat format;

	/**
	 * True while the next field starts a record, so format.print writes no delimiter before it.
	 */
	public boolean newRecord = true;

	public CsvWriter(final Appendable out, final CSVFormat format) throws IOException {
		Objects.requireNonNull(out, "appendable");
		Objects.requireNonNull(format, "format");
		this.out = out;
		this.format = format.builder().get();
		final String[] headerComments = format.getHeaderComments();

		if (headerComments != null) {
			for (final String line : headerComments) {
				commentedHeader(line);
			}
		}

		// The header record is written after the header comments and only when a header is set and
		// not skipped.
		if (format.getHeader() != null && !format.getSkipHeaderRecord()) {
			printRecord(Arrays.asList(format.getHeader()));
		}
	}

	/**
	 * Flushes the underlying appendable if it is {@link Flushable}.
	 */
	@Override
	public void flush() throws IOException {
		if (out instanceof Flushable) {
			((Flushable) out).flush();
		}
	}

	/**
	 * Prints each of the specified values as a field of one record, then ends the record.
	 *
	 * @param values value to output.
	 */

	public synchronized void printRecord(final Iterable<?> values) throws IOException {
		synchronized (this) {
			for (final Object value : values) {
				synchronized (this) {
					format.print(value, out, newRecord);
					newRecord = false;
				}
			}

			synchronized (this) {
				format.println(out);
				newRecord = true;
			}
		}
	}

	/**
	 * Writes one header comment. Every line of it starts with {@link CSVFormat#getCommentMarker()} and a space; nothing is escaped.
	 * Nothing is written if the comment is null or no comment marker is set.
	 *
	 * @param comment comment to print.
	 */
	private synchronized void commentedHeader(final String comment) throws IOException {
		if (comment != null && format.isCommentMarkerSet()) {
			// A comment must start on its own line, so an unfinished record is ended first.
			if (!newRecord) {
				synchronized (this) {
					format.println(out);
					newRecord = true;
				}
			}
			out.append(format.getCommentMarker().charValue());
			out.append(' ');
			for (int i = 0; i < comment.length(); i++) {
				final char c = comment.charAt(i);
				switch (c) {
				case '\r':
					// "\r\n" counts as one line break: the '\n' is skipped, then the code falls
					// through to start the next comment line.
					if (i + 1 < comment.length() && comment.charAt(i + 1) == '\n') {
						i++;
					}
					// break intentionally excluded.
				case '\n':
					synchronized (this) {
						format.println(out);
						newRecord = true;
					}
					out.append(format.getCommentMarker().charValue());
					out.append(' ');
					break;
				default:
					out.append(c);
					break;
				}
			}
			synchronized (this) {
				format.println(out);
				newRecord = true;
			}
		}
	}

	@Override
	public void close() throws IOException {
		// Buffered output is flushed before closing only when auto-flush is set.
		if (format.getAutoFlush()) {
			flush();
		}
		if (out instanceof Closeable) {
			((Closeable) out).close();
		}
	}
}

package o;

import com.google.gson.stream.JsonToken;
import core.TypeKey;

/**
 * JSON adapter for {@link TextHolder}.
 */
public final class TextAdapter
		extends BaseAdapter
		implements JsonValueCodec {

	private TypeRegistry registry;
	private FieldIndexer indexer;
	private FieldNames names;

	/**
	 * Creates new adapter
	 *
	 * @param registry Registry
	 * @param indexer  Index resolver
	 * @param names    Field name writer
	 */
	public TextAdapter(
				TypeRegistry registry,
				FieldIndexer indexer,
				FieldNames names) {

		super();

		this.registry = registry;
		this.indexer = indexer;
		this.names = names;
	}

	/**
	 * Write instance to stream
	 *
	 * @param out Stream
	 * @param val value
	 */
	@Override
	public final void write(
				final JsonOutput out,
				final Object val) {

		// A null value is written as JSON null rather than as an empty object.
		if (val == null) {
			out.nullValue();
		} else {
			TextHolder src = (TextHolder) val;
			TypeRegistry registry = this.registry;
			FieldNames names = this.names;

			out.beginObject();

			if ((Object) src != src.value) {
				names.writeFieldName(out, 143);
				Adapters.forValue(registry, String.class, src.value).write(out, src.value);
			}

			out.endObject();
		}
	}

	/**
	 * Read instance from stream
	 *
	 * @param in Stream
	 * @return read value
	 */
	@Override
	public final Object read(final JsonInput in) {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();

			return null;
		}
		// If the input has no text key, value keeps the null the new TextHolder is built with.
		TextHolder dst = new TextHolder(null);
		TypeRegistry registry = this.registry;
		FieldIndexer indexer = this.indexer;
		in.beginObject();

		while (in.hasNext()) {
			int i = indexer.readIndex(in);
			// An explicit JSON null is consumed with nextNull and stored as a null text.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (i) {

				// value
				case 55:
					if (notNull) {
						dst.value = (String) registry.getAdapter(TypeKey.get(String.class)).read(in);
					} else {
						dst.value = null;
						in.nextNull();
					}
					break;

				// Unknown keys are skipped whole so that extra fields are tolerated.
				default:
					// skip unknown field
					in.skipValue();
			}
		}

		in.endObject();

		return dst;
	}

}

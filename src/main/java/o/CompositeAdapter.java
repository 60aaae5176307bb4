/*
 * Serializes a Composite to a JSON object and back, handing each of its seven block fields to the
 * adapter the TypeRegistry supplies for that block's class. Writing emits each name through
 * FieldNames by a numeric id. Reading turns each incoming name into a numeric id through
 * FieldIndexer and dispatches on it in a switch. The write ids and read ids differ for the same
 * field (chr is 63 when written and 106 when read), so adding a field needs both a writeName call
 * and a matching case.
 */
package o;

import com.google.gson.stream.JsonToken;
import core.TypeKey;

/**
 * JSON adapter for {@link Composite}.
 */
public final class CompositeAdapter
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
	public CompositeAdapter(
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

		if (val == null) {
			out.nullValue();
		} else {
			Composite src = (Composite) val;
			TypeRegistry registry = this.registry;
			FieldNames names = this.names;

			out.beginObject();

			// src is non-null here, so this check is true even when the field is null. A null
			// block is not skipped: its name is written and the null goes to the adapter.
			if (src != src.ints) {
				names.writeName(out, 275);
				Adapters.forValue(registry, IntBlock.class, src.ints).write(out, src.ints);
			}

			if (src != src.parcels) {
				names.writeName(out, 403);
				Adapters.forValue(registry, ParcelBlock.class, src.parcels).write(out, src.parcels);
			}

			if (src != src.end) {
				names.writeName(out, 441);
				Adapters.forValue(registry, EndBlock.class, src.end).write(out, src.end);
			}

			if (src != src.flag) {
				names.writeName(out, 155);
				Adapters.forValue(registry, BoolBlock.class, src.flag).write(out, src.flag);
			}

			if (src != src.chr) {
				names.writeName(out, 63);
				Adapters.forValue(registry, CharBlock.class, src.chr).write(out, src.chr);
			}

			if (src != src.dbl) {
				names.writeName(out, 296);
				Adapters.forValue(registry, DoubleBlock.class, src.dbl).write(out, src.dbl);
			}

			if (src != src.flt) {
				names.writeName(out, 38);
				Adapters.forValue(registry, FloatBlock.class, src.flt).write(out, src.flt);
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
		// A JSON null yields a null Composite, and skipValue consumes that token so the stream
		// stays positioned for the caller.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();

			return null;
		}
		Composite dst = new Composite();
		TypeRegistry registry = this.registry;
		FieldIndexer indexer = this.indexer;
		in.beginObject();

		// Keys may come in any order, and a repeated key overwrites the earlier value. A key
		// missing from the input leaves its field as the Composite constructor set it.
		while (in.hasNext()) {
			int i = indexer.readNameIndex(in);
			// This is peeked before the switch so that each known case either reads a block
			// through the registry adapter or consumes the null token with nextNull and sets the
			// field to null.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (i) {

				// chr
				case 106:
					if (notNull) {
						dst.chr = (CharBlock) registry.getAdapter(TypeKey.get(CharBlock.class)).read(in);
					} else {
						dst.chr = null;
						in.nextNull();
					}
					break;

				// ints
				case 456:
					if (notNull) {
						dst.ints = (IntBlock) registry.getAdapter(TypeKey.get(IntBlock.class)).read(in);
					} else {
						dst.ints = null;
						in.nextNull();
					}
					break;

				// parcels
				case 253:
					if (notNull) {
						dst.parcels = (ParcelBlock) registry.getAdapter(TypeKey.get(ParcelBlock.class)).read(in);
					} else {
						dst.parcels = null;
						in.nextNull();
					}
					break;

				// dbl
				case 397:
					if (notNull) {
						dst.dbl = (DoubleBlock) registry.getAdapter(TypeKey.get(DoubleBlock.class)).read(in);
					} else {
						dst.dbl = null;
						in.nextNull();
					}
					break;

				// flag
				case 270:
					if (notNull) {
						dst.flag = (BoolBlock) registry.getAdapter(TypeKey.get(BoolBlock.class)).read(in);
					} else {
						dst.flag = null;
						in.nextNull();
					}
					break;

				// end
				case 143:
					if (notNull) {
						dst.end = (EndBlock) registry.getAdapter(TypeKey.get(EndBlock.class)).read(in);
					} else {
						dst.end = null;
						in.nextNull();
					}
					break;

				// flt
				case 424:
					if (notNull) {
						dst.flt = (FloatBlock) registry.getAdapter(TypeKey.get(FloatBlock.class)).read(in);
					} else {
						dst.flt = null;
						in.nextNull();
					}
					break;

				// An unrecognised id has its whole value skipped, nested content included, so the
				// next hasNext sees the following name.
				default:
					// skip unknown field
					in.skipValue();
			}
		}

		in.endObject();

		return dst;
	}

}

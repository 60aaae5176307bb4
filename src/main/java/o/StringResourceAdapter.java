/*
 * Converts StringResource objects to and from JSON, one field at a time, with every field name
 * tied to an int. HWType writes each string field and isRendered, letting fieldNames emit each
 * name from a fixed number and handing each value to an adapter picked for that field. valueOf
 * walks the input, asks indexer for an int per name and dispatches on it in a switch that stores
 * values into a new StringResource. gson supplies the adapters in both directions. The write
 * numbers and the read case numbers are separate tables, so a field added on one side must also be
 * added on the other.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class StringResourceAdapter extends getScriptStatus implements
		GeneratedAdapter {
	/**
	 * Gives valueOf the int its switch dispatches on; it is called with the reader once per loop
	 * pass.
	 */
	private FamocoPerso$Config indexer;
	/**
	 * Source of adapters in both directions: valueOf asks it for String and Boolean adapters, and
	 * HWType passes it to personalize.HWType for every field.
	 */
	private getClientInfo$sec_client_core_release gson;
	/**
	 * Emits field names from ints that form their own numbering, apart from valueOf's cases; font,
	 * for example, is written as 239 but read under case 394.
	 */
	private FieldNames fieldNames;

	/**
	 * The three collaborators are stored as given, with no null checks, and both methods call
	 * through them on every use.
	 */
	public StringResourceAdapter(getClientInfo$sec_client_core_release gson, FamocoPerso$Config indexer,
			FieldNames fieldNames) {
		this.gson = gson;
		this.indexer = indexer;
		this.fieldNames = fieldNames;
	}

	// Every field check compares the object with its own field, so each field is always written.
	@Override
	public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, Object value) {
		// A null value goes to writer.ResultReceiver() in place of all field output, and the
		// method returns before any name is written.
		if (value == null) {
			writer.ResultReceiver();
			return;
		}
		// The cast throws ClassCastException for any value that is not a StringResource.
		StringResource stringResource = (StringResource) value;
		// The fields are copied to locals once per call and reused by every block below.
		getClientInfo$sec_client_core_release gson = this.gson;
		FieldNames fieldNames = this.fieldNames;
		// Field output sits between this call and writer.ReaderException() at the end; valueOf
		// mirrors it with reader.RemoteActionCompatParcelizer() before its loop and
		// reader.HWType() after it.
		writer.RemoteActionCompatParcelizer();
		// fieldValue can be null here. A null field still has its name written and is passed, as
		// null, to the adapter that personalize.HWType returns for it.
		if ((Object) stringResource != stringResource.font) {
			// Each block writes the name first, then the value, through an adapter that
			// personalize.HWType returns for String.class and the current value; it is fetched
			// again for every field on every call.
			fieldNames.writeName(writer, 239);
			Class type = String.class;
			String fieldValue = stringResource.font;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.align) {
			fieldNames.writeName(writer, 386);
			Class type = String.class;
			String fieldValue = stringResource.align;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.fontColorG) {
			fieldNames.writeName(writer, 54);
			Class type = String.class;
			String fieldValue = stringResource.fontColorG;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.fontColorR) {
			fieldNames.writeName(writer, 114);
			Class type = String.class;
			String fieldValue = stringResource.fontColorR;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.fontColorB) {
			fieldNames.writeName(writer, 419);
			Class type = String.class;
			String fieldValue = stringResource.fontColorB;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.style) {
			fieldNames.writeName(writer, 435);
			Class type = String.class;
			String fieldValue = stringResource.style;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.fontFamily) {
			fieldNames.writeName(writer, 346);
			Class type = String.class;
			String fieldValue = stringResource.fontFamily;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.text) {
			fieldNames.writeName(writer, 259);
			Class type = String.class;
			String fieldValue = stringResource.text;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.parserIndex) {
			fieldNames.writeName(writer, 230);
			Class type = String.class;
			String fieldValue = stringResource.parserIndex;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.height) {
			fieldNames.writeName(writer, 94);
			Class type = String.class;
			String fieldValue = stringResource.height;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.y) {
			fieldNames.writeName(writer, 396);
			Class type = String.class;
			String fieldValue = stringResource.y;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.width) {
			fieldNames.writeName(writer, 221);
			Class type = String.class;
			String fieldValue = stringResource.width;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.x) {
			fieldNames.writeName(writer, 443);
			Class type = String.class;
			String fieldValue = stringResource.x;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.fontSize) {
			fieldNames.writeName(writer, 67);
			Class type = String.class;
			String fieldValue = stringResource.fontSize;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.backgroundColor) {
			fieldNames.writeName(writer, 9);
			Class type = String.class;
			String fieldValue = stringResource.backgroundColor;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.hint) {
			fieldNames.writeName(writer, 204);
			Class type = String.class;
			String fieldValue = stringResource.hint;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		// A new String field needs a block like these here and a case in valueOf's switch; without
		// the case, valueOf routes its index to the default branch and the value is not stored.
		if ((Object) stringResource != stringResource.inputType) {
			fieldNames.writeName(writer, 231);
			Class type = String.class;
			String fieldValue = stringResource.inputType;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		// isRendered has no guard at all, and its adapter is requested for the primitive
		// Boolean.TYPE, while valueOf reads it with an adapter for Boolean.class.
		fieldNames.writeName(writer, 124);
		Class booleanType = Boolean.TYPE;
		Boolean rendered = stringResource.isRendered;
		personalize.HWType(gson, booleanType, rendered).HWType(
				writer, rendered);
		if ((Object) stringResource != stringResource.label) {
			fieldNames.writeName(writer, 241);
			Class type = String.class;
			String fieldValue = stringResource.label;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.caption) {
			fieldNames.writeName(writer, 59);
			Class type = String.class;
			String fieldValue = stringResource.caption;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.tooltip) {
			fieldNames.writeName(writer, 117);
			Class type = String.class;
			String fieldValue = stringResource.tooltip;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.placeholder) {
			fieldNames.writeName(writer, 143);
			Class type = String.class;
			String fieldValue = stringResource.placeholder;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.description) {
			fieldNames.writeName(writer, 116);
			Class type = String.class;
			String fieldValue = stringResource.description;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.title) {
			fieldNames.writeName(writer, 193);
			Class type = String.class;
			String fieldValue = stringResource.title;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.url) {
			fieldNames.writeName(writer, 306);
			Class type = String.class;
			String fieldValue = stringResource.url;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.name) {
			fieldNames.writeName(writer, 225);
			Class type = String.class;
			String fieldValue = stringResource.name;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.id) {
			fieldNames.writeName(writer, 442);
			Class type = String.class;
			String fieldValue = stringResource.id;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.icon) {
			fieldNames.writeName(writer, 258);
			Class type = String.class;
			String fieldValue = stringResource.icon;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		if ((Object) stringResource != stringResource.subtitle) {
			fieldNames.writeName(writer, 316);
			Class type = String.class;
			String fieldValue = stringResource.subtitle;
			personalize.HWType(gson, type, fieldValue).HWType(
					writer, fieldValue);
		}
		// Closes the output opened by writer.RemoteActionCompatParcelizer(); it runs only after
		// all 29 fields, never on the null path above.
		writer.ReaderException();
	}

	@Override
	public final Object valueOf(FamocoPerso$Companion reader) {
		// When the next token is JsonToken.NULL, reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2()
		// is called and null is returned without creating a StringResource.
		if (reader.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
			reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
			return null;
		}

		// created and result name the same object; each case writes into it, so a field whose name
		// never shows up keeps whatever the StringResource constructor leaves there.
		StringResource created = new StringResource();
		StringResource result = created;

		getClientInfo$sec_client_core_release gson = this.gson;
		FamocoPerso$Config fieldIndexer = this.indexer;
		// The loop runs while reader.ActivityViewModelLazyKt$viewModels$1() returns true, so input
		// with no fields returns a fresh StringResource after reader.HWType().
		reader.RemoteActionCompatParcelizer();
		while (reader.ActivityViewModelLazyKt$viewModels$1()) {
			// The index alone picks the case, so field order in the input does not matter; a name
			// seen twice is read twice and the later value replaces the earlier one.
			int index = fieldIndexer.ReaderException(reader);
			// The token is peeked before the switch so each case can tell a JSON null from a
			// value; adapters are called only for non-null tokens.
			boolean notNull = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;

			// A value read by an adapter skips the null consumption after the switch.
			switch (index) {
			// Indices with no case go through the same reader call used for a top-level null and
			// continue to the next pass, bypassing the call after the switch.
			default:
				reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
				continue;
			// On a null token the field is set to null and break leads to
			// reader.ActivityViewModelLazyKt$viewModels$2(). Example: index 450 with a null token
			// leaves inputType null, and the loop then asks for the next field.
			case 450:
				if (notNull) {
					result.inputType = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.inputType = null;
				break;
			// isRendered differs from the String cases: a null token breaks without assigning, so
			// the field keeps the value it already had.
			case 294:
				if (notNull) {
					result.isRendered = ((Boolean) gson.HWType(
							personalize$lambda$0.get(Boolean.class)).valueOf(reader));
					continue;
				}
				break;
			case 394:
				if (notNull) {
					result.font = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.font = null;
				break;
			case 375:
				if (notNull) {
					result.label = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.label = null;
				break;
			case 111:
				if (notNull) {
					result.icon = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.icon = null;
				break;
			case 130:
				if (notNull) {
					result.height = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.height = null;
				break;
			case 289:
				if (notNull) {
					result.title = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.title = null;
				break;
			case 76:
				if (notNull) {
					result.fontColorG = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.fontColorG = null;
				break;
			case 59:
				if (notNull) {
					result.hint = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.hint = null;
				break;
			case 444:
				if (notNull) {
					result.id = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.id = null;
				break;
			case 181:
				if (notNull) {
					result.backgroundColor = ((String) gson
							.HWType(personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.backgroundColor = null;
				break;
			case 20:
				if (notNull) {
					result.url = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.url = null;
				break;
			case 255:
				if (notNull) {
					result.parserIndex = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.parserIndex = null;
				break;
			case 241:
				if (notNull) {
					result.tooltip = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.tooltip = null;
				break;
			case 155:
				if (notNull) {
					result.width = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.width = null;
				break;
			// Case 124 stores x, whereas writeName(writer, 124) in HWType emits the name for
			// isRendered; a number taken from one table means nothing in the other.
			case 124:
				if (notNull) {
					result.x = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.x = null;
				break;
			case 251:
				if (notNull) {
					result.style = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.style = null;
				break;
			case 134:
				if (notNull) {
					result.y = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.y = null;
				break;
			case 84:
				if (notNull) {
					result.fontFamily = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.fontFamily = null;
				break;
			case 266:
				if (notNull) {
					result.fontColorB = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.fontColorB = null;
				break;
			case 209:
				if (notNull) {
					result.fontColorR = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.fontColorR = null;
				break;
			case 195:
				if (notNull) {
					result.name = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.name = null;
				break;
			case 122:
				if (notNull) {
					result.align = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.align = null;
				break;
			case 55:
				if (notNull) {
					result.placeholder = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.placeholder = null;
				break;
			case 287:
				if (notNull) {
					result.fontSize = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.fontSize = null;
				break;
			case 3:
				if (notNull) {
					result.caption = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.caption = null;
				break;
			case 467:
				if (notNull) {
					result.text = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.text = null;
				break;
			case 433:
				if (notNull) {
					result.subtitle = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.subtitle = null;
				break;
			// The last case has no break; falling out of the switch reaches the same call a break
			// would.
			case 438:
				if (notNull) {
					result.description = ((String) gson.HWType(
							personalize$lambda$0.get(String.class)).valueOf(reader));
					continue;
				}
				result.description = null;
			}
			// Reached only after a known field had a null token; unknown indices and non-null
			// reads continue past it.
			reader.ActivityViewModelLazyKt$viewModels$2();
		}
		// The object is returned as filled, with no check that any particular field was present.
		reader.HWType();
		return result;
	}
}

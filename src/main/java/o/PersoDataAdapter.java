/*
 * Converts PersoData objects to and from a JSON token stream. write emits a null token for a null
 * object. Otherwise it emits an object whose members come in a fixed order, each name handed to
 * the FieldNamer as an integer id and each value to an adapter obtained through Adapters from the
 * shared AdapterProvider. read maps each incoming name to an integer id with the FieldNameReader
 * and switches on it to decode the value with a provider adapter. It skips values whose id it does
 * not know. Only the provider serves both directions; the namer is used only by write and the
 * indexer only by read.
 */
package o;

import com.google.gson.stream.JsonToken;

import java.util.List;

/**
 * Stateless apart from the three collaborators set in the constructor, so one instance can serve
 * any number of write and read calls. The JSON keys never appear in this class as strings; both
 * directions deal only in integer ids.
 */
public final class PersoDataAdapter extends BaseAdapter implements AdapterFactory
{
    /**
     * Source of the per-type adapters that encode and decode every member value, including the
     * nested PersoSteps and the two string lists.
     */
    private AdapterProvider provider;
    /**
     * Used only by read, to turn each member name in the input into the integer id that the switch
     * dispatches on.
     */
    private FieldNameReader indexer;
    /**
     * Used only by write, to emit each member name from its integer id before the value is
     * written.
     */
    private FieldNamer namer;

    /**
     * Stores the collaborators as given; none is checked for null, so a missing one fails only
     * when the direction that uses it runs.
     */
    public PersoDataAdapter(final AdapterProvider provider, final FieldNameReader indexer, final FieldNamer namer) {
        this.provider = provider;
        this.indexer = indexer;
        this.namer = namer;
    }

    /**
     * Writes one object per call: beginObject, then the members in the order below, then
     * endObject. Each value goes through an adapter chosen by Adapters from the provider, the
     * declared class and the value itself.
     */
    @Override
    public final void write(final ObjectWriter writer, final Object o) {
        // A null object becomes a single JSON null token, so it needs no object brackets and no
        // names.
        if (o == null) {
            writer.nullValue();
            return;
        }
        // Any non-null argument that is not a PersoData fails here with a ClassCastException
        // before anything is written.
        final PersoData persoData = (PersoData)o;
        // Local copies of the fields are read once and reused for every member below.
        final AdapterProvider provider = this.provider;
        final FieldNamer namer = this.namer;
        // Every writeName call below must fall between this beginObject and the endObject at the
        // end, so members cannot be written outside the object.
        writer.beginObject();
        if (persoData != persoData.statusNames) {
            // Each member is written as a name id followed immediately by its value; the value
            // call must come right after its name or the writer would see two names in a row.
            namer.writeName(writer, 437);
            // The list members use a fresh token object built per call in place of a class, and go
            // through listAdapterFor rather than adapterFor.
            final StatusNameList listTypeToken = new StatusNameList();
            final List<String> statusNames = persoData.statusNames;
            Adapters.listAdapterFor(provider, listTypeToken, statusNames).write(writer, statusNames);
        }
        if (persoData != persoData.label) {
            namer.writeName(writer, 375);
            // String members all follow the same pattern: declared class String.class, current
            // value, and an adapter from Adapters that then writes that value.
            final Class<String> clazz = String.class;
            final String label = persoData.label;
            Adapters.adapterFor(provider, clazz, label).write(writer, label);
        }
        if (persoData != persoData.description) {
            namer.writeName(writer, 293);
            final Class<String> clazz2 = String.class;
            final String description = persoData.description;
            Adapters.adapterFor(provider, clazz2, description).write(writer, description);
        }
        if (persoData != persoData.code) {
            namer.writeName(writer, 378);
            final Class<String> clazz3 = String.class;
            final String code = persoData.code;
            Adapters.adapterFor(provider, clazz3, code).write(writer, code);
        }
        if (persoData != persoData.type) {
            namer.writeName(writer, 371);
            final Class<String> clazz4 = String.class;
            final String type = persoData.type;
            Adapters.adapterFor(provider, clazz4, type).write(writer, type);
        }
        if (persoData != persoData.count) {
            namer.writeName(writer, 480);
            // Integer members are looked up by the boxed Integer class, so the value passed on may
            // be null.
            final Class<Integer> clazz5 = Integer.class;
            final Integer count = persoData.count;
            Adapters.adapterFor(provider, clazz5, count).write(writer, count);
        }
        if (persoData != persoData.summary) {
            namer.writeName(writer, 106);
            final Class<String> clazz6 = String.class;
            final String summary = persoData.summary;
            Adapters.adapterFor(provider, clazz6, summary).write(writer, summary);
        }
        if (persoData != persoData.icon) {
            namer.writeName(writer, 393);
            final Class<String> clazz7 = String.class;
            final String icon = persoData.icon;
            Adapters.adapterFor(provider, clazz7, icon).write(writer, icon);
        }
        if (persoData != persoData.subtitle) {
            namer.writeName(writer, 388);
            final Class<String> clazz8 = String.class;
            final String subtitle = persoData.subtitle;
            Adapters.adapterFor(provider, clazz8, subtitle).write(writer, subtitle);
        }
        // The two flags are always written
        namer.writeName(writer, 4);
        // The flags use the primitive boolean class token, Boolean.TYPE, as the declared type
        // passed to Adapters.
        final Class<Boolean> clazz9 = Boolean.TYPE;
        final Boolean enabled = persoData.enabled;
        Adapters.adapterFor(provider, clazz9, enabled).write(writer, enabled);
        namer.writeName(writer, 471);
        final Class<Boolean> clazz10 = Boolean.TYPE;
        final Boolean visible = persoData.visible;
        Adapters.adapterFor(provider, clazz10, visible).write(writer, visible);
        // After the two flags, the remaining members continue in the same fixed order.
        if (persoData != persoData.action) {
            namer.writeName(writer, 264);
            final Class<String> clazz11 = String.class;
            final String action = persoData.action;
            Adapters.adapterFor(provider, clazz11, action).write(writer, action);
        }
        if (persoData != persoData.hint) {
            namer.writeName(writer, 313);
            final Class<String> clazz12 = String.class;
            final String hint = persoData.hint;
            Adapters.adapterFor(provider, clazz12, hint).write(writer, hint);
        }
        if (persoData != persoData.note) {
            namer.writeName(writer, 240);
            final Class<String> clazz13 = String.class;
            final String note = persoData.note;
            Adapters.adapterFor(provider, clazz13, note).write(writer, note);
        }
        if (persoData != persoData.stepList) {
            namer.writeName(writer, 34);
            final ListTypeToken listTypeToken2 = new ListTypeToken();
            final List<String> stepList = persoData.stepList;
            Adapters.listAdapterFor(provider, listTypeToken2, stepList).write(writer, stepList);
        }
        // The nested PersoSteps value is written through whatever adapter the provider holds for
        // that class, so its inner layout is decided there.
        if (persoData != persoData.operationDetails) {
            namer.writeName(writer, 357);
            final Class<PersoSteps> clazz14 = PersoSteps.class;
            final PersoSteps operationDetails = persoData.operationDetails;
            Adapters.adapterFor(provider, clazz14, operationDetails).write(writer, operationDetails);
        }
        if (persoData != persoData.footer) {
            namer.writeName(writer, 280);
            final Class<String> clazz15 = String.class;
            final String footer = persoData.footer;
            Adapters.adapterFor(provider, clazz15, footer).write(writer, footer);
        }
        if (persoData != persoData.badge) {
            namer.writeName(writer, 320);
            final Class<String> clazz16 = String.class;
            final String badge = persoData.badge;
            Adapters.adapterFor(provider, clazz16, badge).write(writer, badge);
        }
        if (persoData != persoData.prefix) {
            namer.writeName(writer, 72);
            final Class<String> clazz17 = String.class;
            final String prefix = persoData.prefix;
            Adapters.adapterFor(provider, clazz17, prefix).write(writer, prefix);
        }
        if (persoData != persoData.suffix) {
            namer.writeName(writer, 253);
            final Class<String> clazz18 = String.class;
            final String suffix = persoData.suffix;
            Adapters.adapterFor(provider, clazz18, suffix).write(writer, suffix);
        }
        if (persoData != persoData.helper) {
            namer.writeName(writer, 64);
            final Class<String> clazz19 = String.class;
            final String helper = persoData.helper;
            Adapters.adapterFor(provider, clazz19, helper).write(writer, helper);
        }
        if (persoData != persoData.priority) {
            namer.writeName(writer, 197);
            final Class<Integer> clazz20 = Integer.class;
            final Integer priority = persoData.priority;
            Adapters.adapterFor(provider, clazz20, priority).write(writer, priority);
        }
        if (persoData != persoData.svaOperation) {
            namer.writeName(writer, 89);
            final Class<String> clazz21 = String.class;
            final String svaOperation = persoData.svaOperation;
            Adapters.adapterFor(provider, clazz21, svaOperation).write(writer, svaOperation);
        }
        if (persoData != persoData.header) {
            namer.writeName(writer, 206);
            final Class<String> clazz22 = String.class;
            final String header = persoData.header;
            Adapters.adapterFor(provider, clazz22, header).write(writer, header);
        }
        if (persoData != persoData.footnote) {
            namer.writeName(writer, 301);
            final Class<String> clazz23 = String.class;
            final String footnote = persoData.footnote;
            Adapters.adapterFor(provider, clazz23, footnote).write(writer, footnote);
        }
        if (persoData != persoData.caption) {
            namer.writeName(writer, 362);
            final Class<String> clazz24 = String.class;
            final String caption = persoData.caption;
            Adapters.adapterFor(provider, clazz24, caption).write(writer, caption);
        }
        if (persoData != persoData.order) {
            namer.writeName(writer, 22);
            final Class<Integer> clazz25 = Integer.class;
            final Integer order = persoData.order;
            Adapters.adapterFor(provider, clazz25, order).write(writer, order);
        }
        // Closes the object opened above; every path that reaches here has written exactly one
        // beginObject.
        writer.endObject();
    }

    /**
     * Returns null for a JSON null, otherwise a new PersoData filled from the object's members.
     * Each entry's id picks the target member; its value is decoded with a provider adapter,
     * stored as null, or skipped when the id is unknown. A repeated key overwrites the earlier
     * value, because each case assigns its member directly. Members absent from the input keep the
     * values new PersoData() gave them.
     */
    @Override
    public final Object read(final JsonInput jsonReader) {
        // skipValue consumes the null token, so the caller's reader is positioned after this value
        // just as it would be after a full object.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh instance per call; an empty JSON object returns it with every member at its
        // constructed value.
        final PersoData persoData = new PersoData();
        final AdapterProvider provider = this.provider;
        final FieldNameReader indexer = this.indexer;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The id decides the target member, and the value token is examined next. For example,
            // an entry with id 180 and a numeric value has that number decoded by the Integer
            // adapter and stored in priority.
            final int readIndex = indexer.readNameIndex(jsonReader);
            // Computed once per entry. In every known case it decides between delegating to an
            // adapter, which consumes the value itself, and taking the null path that ends at
            // nextNull.
            final boolean notNull = jsonReader.peek() != JsonToken.NULL;
            // Known fields whose value is null fall through to consume the null token below
            switch (readIndex) {
                // On the non-null path, continue jumps straight to the next loop iteration. This
                // bypasses the nextNull below, which would otherwise try to consume a token the
                // adapter has already read.
                case 135: {
                    if (notNull) {
                        persoData.order = (Integer)provider.adapterFor(TypeRef.get(Integer.class)).read(jsonReader);
                        continue;
                    }
                    persoData.order = null;
                    break;
                }
                case 362: {
                    if (notNull) {
                        // The list is decoded with an adapter obtained for a fresh StatusNameList
                        // token. The cast to List<String> is unchecked, so element types are
                        // whatever that adapter produces.
                        final List<String> statusNames = (List<String>)provider.adapterFor(new StatusNameList()).read(jsonReader);
                        persoData.statusNames = statusNames;
                        continue;
                    }
                    persoData.statusNames = null;
                    break;
                }
                case 174: {
                    if (notNull) {
                        persoData.caption = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.caption = null;
                    break;
                }
                case 301: {
                    if (notNull) {
                        persoData.description = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.description = null;
                    break;
                }
                case 46: {
                    if (notNull) {
                        persoData.header = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.header = null;
                    break;
                }
                case 88: {
                    if (notNull) {
                        persoData.svaOperation = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.svaOperation = null;
                    break;
                }
                case 180: {
                    if (notNull) {
                        persoData.priority = (Integer)provider.adapterFor(TypeRef.get(Integer.class)).read(jsonReader);
                        continue;
                    }
                    persoData.priority = null;
                    break;
                }
                case 38: {
                    if (notNull) {
                        persoData.helper = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.helper = null;
                    break;
                }
                case 472: {
                    if (notNull) {
                        persoData.suffix = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.suffix = null;
                    break;
                }
                case 172: {
                    if (notNull) {
                        persoData.prefix = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.prefix = null;
                    break;
                }
                case 480: {
                    if (notNull) {
                        persoData.badge = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.badge = null;
                    break;
                }
                case 115: {
                    if (notNull) {
                        persoData.footer = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.footer = null;
                    break;
                }
                case 389: {
                    if (notNull) {
                        // The nested PersoSteps object is decoded entirely by the provider's
                        // adapter for that class, which consumes its whole value.
                        persoData.operationDetails = (PersoSteps)provider.adapterFor(TypeRef.get(PersoSteps.class)).read(jsonReader);
                        continue;
                    }
                    persoData.operationDetails = null;
                    break;
                }
                case 296: {
                    if (notNull) {
                        // Decoded through an adapter for a fresh ListTypeToken, then stored under
                        // an unchecked cast.
                        persoData.stepList = (List<String>)provider.adapterFor(new ListTypeToken()).read(jsonReader);
                        continue;
                    }
                    persoData.stepList = null;
                    break;
                }
                case 85: {
                    if (notNull) {
                        persoData.note = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.note = null;
                    break;
                }
                case 19: {
                    if (notNull) {
                        persoData.hint = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.hint = null;
                    break;
                }
                case 334: {
                    if (notNull) {
                        persoData.action = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.action = null;
                    break;
                }
                // A null here assigns nothing, so enabled keeps the value new PersoData() gave it.
                // The break still leads to nextNull, which consumes the null token.
                case 322: {
                    if (notNull) {
                        persoData.enabled = (Boolean)provider.adapterFor(TypeRef.get(Boolean.class)).read(jsonReader);
                        continue;
                    }
                    break;
                }
                case 9: {
                    if (notNull) {
                        persoData.subtitle = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.subtitle = null;
                    break;
                }
                case 10: {
                    if (notNull) {
                        persoData.footnote = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.footnote = null;
                    break;
                }
                case 344: {
                    if (notNull) {
                        persoData.icon = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.icon = null;
                    break;
                }
                // As with enabled, a null leaves visible at its constructed value rather than
                // storing null.
                case 16: {
                    if (notNull) {
                        persoData.visible = (Boolean)provider.adapterFor(TypeRef.get(Boolean.class)).read(jsonReader);
                        continue;
                    }
                    break;
                }
                case 302: {
                    if (notNull) {
                        persoData.summary = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.summary = null;
                    break;
                }
                case 138: {
                    if (notNull) {
                        persoData.count = (Integer)provider.adapterFor(TypeRef.get(Integer.class)).read(jsonReader);
                        continue;
                    }
                    persoData.count = null;
                    break;
                }
                case 33: {
                    if (notNull) {
                        persoData.type = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.type = null;
                    break;
                }
                case 421: {
                    if (notNull) {
                        persoData.code = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.code = null;
                    break;
                }
                case 345: {
                    if (notNull) {
                        persoData.label = (String)provider.adapterFor(TypeRef.get(String.class)).read(jsonReader);
                        continue;
                    }
                    persoData.label = null;
                    break;
                }
                // Unknown ids are consumed by skipValue whatever their token type, nested objects
                // included. The continue then avoids the nextNull below, which would otherwise
                // consume a second token. For example, an unrecognised key holding an array is
                // skipped whole and the loop moves on.
                default: {
                    jsonReader.skipValue();
                    continue;
                }
            }
            // Reached only through a break, that is, by a known id whose value is null. Example:
            // id 296 with a null value sets stepList to null, breaks, and this consumes the null
            // token before the next name.
            jsonReader.nextNull();
        }
        // Reached once hasNext reports no more members; this consumes the closing token so the
        // reader is left after the object.
        jsonReader.endObject();
        return persoData;
    }
}

/*
 * Converts Actions objects to and from JSON objects with one member per field, handling each
 * member name as an int index into a name table rather than as text. write emits all 21 String
 * fields, in alphabetical field order, through the FieldNameWriter and an adapter chosen by
 * RuntimeAdapters. read asks the FieldNameReader for each incoming key's index and switches on it
 * to fill the matching field. The reader and writer use separate tables, so a given number names
 * different fields in the two methods. Both methods map a JSON null to a null Actions and back.
 */
package common;

import com.google.gson.stream.JsonToken;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonConverter;
import o.JsonInput;
import o.JsonOutput;
import o.JsonTypeAdapter;
import o.RuntimeAdapters;
import core.TypeKey;

/**
 * Keeps no state between calls other than the three references fixed by the constructor.
 */
public final class ActionsTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Supplies the String adapter on every member read, and is passed to RuntimeAdapters on every
     * member written.
     */
    private JsonConverter mapper;
    /**
     * Used only by read, to turn each incoming member name into the int that the switch dispatches
     * on.
     */
    private FieldNameReader config;
    /**
     * Used only by write, to emit a member name from its index.
     */
    private FieldNameWriter types;

    /**
     * Stores the three references as given, with no null checks.
     */
    public ActionsTypeAdapter(JsonConverter mapper, FieldNameReader config, FieldNameWriter types) {
        this.mapper = mapper;
        this.config = config;
        this.types = types;
    }

    /**
     * Writes the Actions as one JSON object in a fixed key order: click_link, key_0 to key_9,
     * key_blsk, key_brsk, key_left, key_ok, key_right, key_star, key_tlsk, key_trsk, key_xip,
     * parserIndex.
     */
    @Override
    public final void write(JsonOutput out, Object value) {
        // A null value becomes a JSON null rather than an empty object, which read turns back into
        // null.
        if (value == null) {
            out.nullValue();
            return;
        }
        // The cast throws ClassCastException for any value that is not an Actions.
        Actions actions = (Actions) value;
        JsonConverter mapper = this.mapper;
        FieldNameWriter types = this.types;
        // Each guard below compares the Actions object with one of its own String fields. Those
        // can never be the same reference, so all 21 keys are written on every call, and null
        // fields are handed to the runtime adapter as null.
        out.beginObject();
        // field names are written by their index in the name table
        if ((Object) actions != actions.click_link) {
            // Index 154 is resolved in the writer's table. read has no case 154 and fills
            // click_link under 162.
            types.writeName(out, 154);
            // forValue receives the mapper, the declared type String.class and the current value,
            // and the adapter it returns writes the value directly after the key.
            RuntimeAdapters.forValue(mapper, String.class, actions.click_link).write(out, actions.click_link);
        }
        if ((Object) actions != actions.key_0) {
            types.writeName(out, 60);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_0).write(out, actions.key_0);
        }
        if ((Object) actions != actions.key_1) {
            types.writeName(out, 186);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_1).write(out, actions.key_1);
        }
        if ((Object) actions != actions.key_2) {
            types.writeName(out, 281);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_2).write(out, actions.key_2);
        }
        if ((Object) actions != actions.key_3) {
            // Here 178 names key_3, while the reader's case 178 fills key_8 and key_3 is read
            // under 12.
            types.writeName(out, 178);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_3).write(out, actions.key_3);
        }
        if ((Object) actions != actions.key_4) {
            // Writer index 284 is key_4, while reader index 284 is key_0.
            types.writeName(out, 284);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_4).write(out, actions.key_4);
        }
        if ((Object) actions != actions.key_5) {
            types.writeName(out, 86);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_5).write(out, actions.key_5);
        }
        if ((Object) actions != actions.key_6) {
            types.writeName(out, 229);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_6).write(out, actions.key_6);
        }
        if ((Object) actions != actions.key_7) {
            types.writeName(out, 53);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_7).write(out, actions.key_7);
        }
        if ((Object) actions != actions.key_8) {
            types.writeName(out, 268);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_8).write(out, actions.key_8);
        }
        if ((Object) actions != actions.key_9) {
            types.writeName(out, 217);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_9).write(out, actions.key_9);
        }
        if ((Object) actions != actions.key_blsk) {
            // key_blsk is written as 21 but read under 376.
            types.writeName(out, 21);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_blsk).write(out, actions.key_blsk);
        }
        if ((Object) actions != actions.key_brsk) {
            types.writeName(out, 363);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_brsk).write(out, actions.key_brsk);
        }
        if ((Object) actions != actions.key_left) {
            types.writeName(out, 52);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_left).write(out, actions.key_left);
        }
        if ((Object) actions != actions.key_ok) {
            types.writeName(out, 46);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_ok).write(out, actions.key_ok);
        }
        if ((Object) actions != actions.key_right) {
            types.writeName(out, 338);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_right).write(out, actions.key_right);
        }
        if ((Object) actions != actions.key_star) {
            // key_star is written as 33 and read under 199, and toString does not print it.
            types.writeName(out, 33);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_star).write(out, actions.key_star);
        }
        if ((Object) actions != actions.key_tlsk) {
            types.writeName(out, 220);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_tlsk).write(out, actions.key_tlsk);
        }
        if ((Object) actions != actions.key_trsk) {
            types.writeName(out, 134);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_trsk).write(out, actions.key_trsk);
        }
        if ((Object) actions != actions.key_xip) {
            types.writeName(out, 115);
            RuntimeAdapters.forValue(mapper, String.class, actions.key_xip).write(out, actions.key_xip);
        }
        if ((Object) actions != actions.parserIndex) {
            types.writeName(out, 116);
            RuntimeAdapters.forValue(mapper, String.class, actions.parserIndex).write(out, actions.parserIndex);
        }
        // Pairs with beginObject above and closes the object after the 21 key/value pairs.
        out.endObject();
    }

    /**
     * Reads one JSON object into a new Actions, or returns null when the next token is a JSON
     * null.
     */
    @Override
    public final Object read(JsonInput in) {
        // peek inspects the next token without consuming it. On null, skipValue consumes it so the
        // stream sits after this value.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A fresh Actions starts with all 21 fields null, so any key missing from the input stays
        // null.
        Actions actions = new Actions();
        JsonConverter mapper = this.mapper;
        FieldNameReader config = this.config;
        in.beginObject();
        // Each pass consumes one member name and its value. If a key appears twice, the later
        // value overwrites the earlier one.
        while (in.hasNext()) {
            // the switch keys are field indices from the name table
            switch (config.readNameIndex(in)) {
                // Every case has the same shape. A non-null token is read through the String
                // adapter, which is looked up from the mapper again for each member. A JSON null
                // sets the field to null.
                case 0:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_left = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        // The explicit null matters only when the same key already appeared with a
                        // value, since the field otherwise starts out null.
                        actions.key_left = null;
                        // Consuming the null token keeps the input aligned, so the next pass
                        // starts at a member name.
                        in.nextNull();
                        break;
                    }
                case 12:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_3 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_3 = null;
                        in.nextNull();
                        break;
                    }
                case 51:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_ok = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_ok = null;
                        in.nextNull();
                        break;
                    }
                case 71:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_brsk = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_brsk = null;
                        in.nextNull();
                        break;
                    }
                case 89:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_5 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_5 = null;
                        in.nextNull();
                        break;
                    }
                case 112:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_6 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_6 = null;
                        in.nextNull();
                        break;
                    }
                case 159:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_xip = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_xip = null;
                        in.nextNull();
                        break;
                    }
                case 162:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.click_link = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.click_link = null;
                        in.nextNull();
                        break;
                    }
                // Case 178 fills key_8, which the writer emits as 268.
                case 178:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_8 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_8 = null;
                        in.nextNull();
                        break;
                    }
                case 199:
                    if (!(in.peek() == JsonToken.NULL)) {
                        // A string given for key_star lands here even though toString omits this
                        // field.
                        actions.key_star = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_star = null;
                        in.nextNull();
                        break;
                    }
                case 213:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_trsk = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_trsk = null;
                        in.nextNull();
                        break;
                    }
                case 225:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_2 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_2 = null;
                        in.nextNull();
                        break;
                    }
                case 239:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_right = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_right = null;
                        in.nextNull();
                        break;
                    }
                case 262:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_tlsk = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_tlsk = null;
                        in.nextNull();
                        break;
                    }
                // Reader index 284 is key_0. The writer's 284 is key_4, and key_0 is
                // written as 60.
                case 284:
                    if (!(in.peek() == JsonToken.NULL)) {
                        // A value read here shows up in the writer's output under 60.
                        actions.key_0 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_0 = null;
                        in.nextNull();
                        break;
                    }
                case 318:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_9 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_9 = null;
                        in.nextNull();
                        break;
                    }
                case 329:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_7 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_7 = null;
                        in.nextNull();
                        break;
                    }
                case 337:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_1 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_1 = null;
                        in.nextNull();
                        break;
                    }
                // key_blsk is read under 376. The writer uses 376 for nothing and emits key_blsk
                // as 21.
                case 376:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_blsk = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_blsk = null;
                        in.nextNull();
                        break;
                    }
                // key_4 is read under 428 and written as 284.
                case 428:
                    if (!(in.peek() == JsonToken.NULL)) {
                        actions.key_4 = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.key_4 = null;
                        in.nextNull();
                        break;
                    }
                case 438:
                    if (!(in.peek() == JsonToken.NULL)) {
                        // parserIndex is read under 438 and written as 116.
                        actions.parserIndex = (String) mapper.getAdapter(TypeKey.get(String.class)).read(in);
                        break;
                    } else {
                        actions.parserIndex = null;
                        in.nextNull();
                        break;
                    }
                // Any index that matches no case has its whole value skipped with skipValue, so
                // unknown members are ignored instead of stopping the read.
                default:
                    in.skipValue();
                    break;
            }
        }
        // The loop ends only when hasNext reports no further members, so this consumes the closing
        // brace of the same object that beginObject opened.
        in.endObject();
        // The result holds the last value seen for each recognised key.
        return actions;
    }
}

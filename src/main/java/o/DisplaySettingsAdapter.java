/*
 * Converts DisplaySettings objects to and from a token stream for the gson instance it holds.
 * HWType writes seventeen fields in a fixed order, from title to priority, between a begin call
 * and an end call on the writer. valueOf builds a fresh DisplaySettings and dispatches each
 * incoming entry on the number FieldIndex gives it. Strings go through String delegates, numbers
 * through Integer or Float delegates and flags through Boolean delegates, all taken from gson. A
 * null string entry clears its field, while a null numeric or boolean entry leaves the value the
 * object already had.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class DisplaySettingsAdapter extends getScriptStatus implements GeneratedAdapter {

    /**
     * Gives the case numbers valueOf switches on, for example 206 for title and 223 for count.
     * Numbers with no case reach the default branch.
     */
    private FieldIndex fieldIndex;

    /**
     * Writes entry names by number in its own numbering, which differs from FieldIndex's: title is
     * written as 420 but read as case 206.
     */
    private FieldNames fieldNames;

    /**
     * Supplies the delegate adapters for String, Integer, Float and Boolean values, and is
     * assigned only in the constructor.
     */
    private getClientInfo$sec_client_core_release gson;

    public DisplaySettingsAdapter(getClientInfo$sec_client_core_release gson, FieldIndex fieldIndex, FieldNames fieldNames) {
        this.gson = gson;
        this.fieldIndex = fieldIndex;
        this.fieldNames = fieldNames;
    }

    @Override
    public final void HWType(FamocoPerso$$ExternalSyntheticLambda0 out, Object value) {
        // A null object is written with a single writer call and no begin or end call, matching
        // the null check at the start of valueOf.
        if (value == null) {
            out.ResultReceiver();
            return;
        }

        DisplaySettings displaySettings = (DisplaySettings) value;
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldNames fieldNames = this.fieldNames;
        out.RemoteActionCompatParcelizer();
        // the object is compared with its own field, so these branches always run
        if ((Object) displaySettings != displaySettings.title) {
            fieldNames.writeId(out, 420);
            personalize.HWType(gson, String.class, displaySettings.title).HWType(out, displaySettings.title);
        }
        if ((Object) displaySettings != displaySettings.subtitle) {
            fieldNames.writeId(out, 328);
            personalize.HWType(gson, String.class, displaySettings.subtitle).HWType(out, displaySettings.subtitle);
        }
        if ((Object) displaySettings != displaySettings.label) {
            fieldNames.writeId(out, 236);
            personalize.HWType(gson, String.class, displaySettings.label).HWType(out, displaySettings.label);
        }
        // The int, float and boolean fields have no guard and are always written, so a count of 0
        // or a false visible still appears in the output.
        fieldNames.writeId(out, 103);
        personalize.HWType(gson, Integer.TYPE, displaySettings.count).HWType(out, displaySettings.count);
        fieldNames.writeId(out, 373);
        personalize.HWType(gson, Integer.TYPE, displaySettings.limit).HWType(out, displaySettings.limit);
        fieldNames.writeId(out, 98);
        personalize.HWType(gson, Integer.TYPE, displaySettings.offset).HWType(out, displaySettings.offset);
        fieldNames.writeId(out, 144);
        personalize.HWType(gson, Float.TYPE, displaySettings.scaleX).HWType(out, displaySettings.scaleX);
        fieldNames.writeId(out, 28);
        personalize.HWType(gson, Float.TYPE, displaySettings.scaleY).HWType(out, displaySettings.scaleY);
        // String and number fields are interleaved in a fixed output order. Moving a block changes
        // where that entry appears, not whether it is read back, because valueOf dispatches by
        // number.
        if ((Object) displaySettings != displaySettings.caption) {
            fieldNames.writeId(out, 165);
            personalize.HWType(gson, String.class, displaySettings.caption).HWType(out, displaySettings.caption);
        }
        fieldNames.writeId(out, 78);
        personalize.HWType(gson, Float.TYPE, displaySettings.ratio).HWType(out, displaySettings.ratio);
        if ((Object) displaySettings != displaySettings.footer) {
            fieldNames.writeId(out, 149);
            personalize.HWType(gson, String.class, displaySettings.footer).HWType(out, displaySettings.footer);
        }
        fieldNames.writeId(out, 455);
        personalize.HWType(gson, Boolean.TYPE, displaySettings.visible).HWType(out, displaySettings.visible);
        fieldNames.writeId(out, 228);
        personalize.HWType(gson, Boolean.TYPE, displaySettings.active).HWType(out, displaySettings.active);
        if ((Object) displaySettings != displaySettings.hint) {
            fieldNames.writeId(out, 17);
            personalize.HWType(gson, String.class, displaySettings.hint).HWType(out, displaySettings.hint);
        }
        fieldNames.writeId(out, 111);
        personalize.HWType(gson, Float.TYPE, displaySettings.alpha).HWType(out, displaySettings.alpha);
        if ((Object) displaySettings != displaySettings.tag) {
            fieldNames.writeId(out, 342);
            personalize.HWType(gson, String.class, displaySettings.tag).HWType(out, displaySettings.tag);
        }
        fieldNames.writeId(out, 22);
        personalize.HWType(gson, Integer.TYPE, displaySettings.priority).HWType(out, displaySettings.priority);
        out.ReaderException();
    }

    @Override
    public final Object valueOf(FamocoPerso$Companion in) {
        // A top-level null gives null rather than an empty DisplaySettings.
        if (in.ActivityViewModelLazyKt$viewModels$4() == JsonToken.NULL) {
            in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            return null;
        }
        DisplaySettings displaySettings = new DisplaySettings();
        getClientInfo$sec_client_core_release gson = this.gson;
        FieldIndex fieldIndex = this.fieldIndex;
        in.RemoteActionCompatParcelizer();
        while (in.ActivityViewModelLazyKt$viewModels$1()) {
            // Entries may arrive in any order, because each one is matched by its number and not
            // by its position.
            int indexOf = fieldIndex.indexOf(in);
            // Tested before dispatch so each case can tell a null entry from a value.
            boolean peek = in.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
            switch (indexOf) {
                case 6:
                    if (peek) {
                        // The result is stored without unboxing, unlike the Integer and Float
                        // cases below.
                        displaySettings.visible = (Boolean) gson.HWType(personalize$lambda$0.get(Boolean.class)).valueOf(in);
                        continue;
                    } else {
                        // A null visible keeps its previous value and breaks to the call after the
                        // switch, which runs once per null entry.
                        break;
                    }
                case 42:
                    if (peek) {
                        displaySettings.caption = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        // A null entry clears caption, as it does for every String field in this
                        // switch.
                        displaySettings.caption = null;
                        break;
                    }
                case 150:
                    if (peek) {
                        displaySettings.scaleY = ((Float) gson.HWType(personalize$lambda$0.get(Float.class)).valueOf(in)).floatValue();
                        continue;
                    } else {
                        // scaleY is read through Float.floatValue, so it cannot take null and
                        // keeps whatever value the DisplaySettings constructor gave it.
                        break;
                    }
                case 194:
                    if (peek) {
                        displaySettings.ratio = ((Float) gson.HWType(personalize$lambda$0.get(Float.class)).valueOf(in)).floatValue();
                        continue;
                    } else {
                        break;
                    }
                case 206:
                    if (peek) {
                        displaySettings.title = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        displaySettings.title = null;
                        break;
                    }
                case 223:
                    if (peek) {
                        // For example, an entry mapped to 223 with value 5 sets count to 5 through
                        // the Integer delegate, while a null there leaves count untouched.
                        displaySettings.count = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(in)).intValue();
                        continue;
                    } else {
                        break;
                    }
                case 233:
                    if (peek) {
                        displaySettings.hint = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        displaySettings.hint = null;
                        break;
                    }
                case 246:
                    if (peek) {
                        displaySettings.active = (Boolean) gson.HWType(personalize$lambda$0.get(Boolean.class)).valueOf(in);
                        continue;
                    } else {
                        break;
                    }
                case 316:
                    if (peek) {
                        displaySettings.label = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        displaySettings.label = null;
                        break;
                    }
                case 339:
                    if (peek) {
                        displaySettings.alpha = ((Float) gson.HWType(personalize$lambda$0.get(Float.class)).valueOf(in)).floatValue();
                        continue;
                    } else {
                        break;
                    }
                case 352:
                    if (peek) {
                        displaySettings.scaleX = ((Float) gson.HWType(personalize$lambda$0.get(Float.class)).valueOf(in)).floatValue();
                        continue;
                    } else {
                        break;
                    }
                case 381:
                    if (peek) {
                        displaySettings.subtitle = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        displaySettings.subtitle = null;
                        break;
                    }
                case 451:
                    if (peek) {
                        displaySettings.footer = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        displaySettings.footer = null;
                        break;
                    }
                case 453:
                    if (peek) {
                        displaySettings.offset = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(in)).intValue();
                        continue;
                    } else {
                        break;
                    }
                case 458:
                    if (peek) {
                        displaySettings.tag = (String) gson.HWType(personalize$lambda$0.get(String.class)).valueOf(in);
                        continue;
                    } else {
                        displaySettings.tag = null;
                        break;
                    }
                // Cases 125 and 135 follow 458 in the source, and the order of cases does not
                // affect which one is chosen.
                case 125:
                    if (peek) {
                        displaySettings.limit = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(in)).intValue();
                        continue;
                    } else {
                        break;
                    }
                case 135:
                    if (peek) {
                        displaySettings.priority = ((Integer) gson.HWType(personalize$lambda$0.get(Integer.class)).valueOf(in)).intValue();
                        continue;
                    } else {
                        break;
                    }
                default:
                    // Numbers with no case take this call and continue, so they never reach the
                    // call after the switch.
                    in.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
                    continue;
            }
            // Reached only by break paths, that is, after a null entry was seen for a known field.
            in.ActivityViewModelLazyKt$viewModels$2();
        }
        // Ends the object begun before the loop, once the loop test reports no further entries.
        in.HWType();
        return displaySettings;
    }
}

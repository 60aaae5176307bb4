/*
 * Writes and reads an Xla, whose nine fields are all strings, using the String adapter that client
 * provides for each. HWType places the fields between an opening writer call and a closing one,
 * giving errorTypes a number before each value in ASCII order of the field names. valueOf returns
 * null for JSON null; otherwise it loops over entries, lets config turn each into an int, assigns
 * the matching field and skips unmatched numbers. A field's write number and read case differ,
 * such as 464 and 52 for activeContent.
 */
package app;

import com.google.gson.stream.JsonToken;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import o.FamocoPerso$$ExternalSyntheticLambda0;
import o.FamocoPerso$Companion;
import o.FamocoPerso$Companion$ErrorTypes;
import o.FamocoPerso$Config;
import o.getClientInfo$sec_client_core_release;
import o.GeneratedAdapter;
import o.getScriptStatus;
import o.personalize;
import o.personalize$lambda$0;

public final class XlaTypeAdapter extends getScriptStatus implements GeneratedAdapter {
  /**
   * Looks up the String adapter for every field, in both directions.
   */
  private getClientInfo$sec_client_core_release client;
  /**
   * Only HWType uses it, passing the writer and each field's write number.
   */
  private FamocoPerso$Companion$ErrorTypes errorTypes;
  /**
   * Only valueOf uses it, to get the int for each entry.
   */
  private FamocoPerso$Config config;

  public XlaTypeAdapter(
      getClientInfo$sec_client_core_release client, FamocoPerso$Config config,
      FamocoPerso$Companion$ErrorTypes errorTypes) {
    // All three are kept as passed, just as in the Screen adapters.
    this.client = client;
    this.config = config;
    this.errorTypes = errorTypes;
  }

  @Override
  public final void HWType(final FamocoPerso$$ExternalSyntheticLambda0 writer, final Object value) {
    // A null Xla yields one writer call and no field numbers.
    if (value == null) {
      writer.ResultReceiver();
      return;
    }
    // Any other type throws ClassCastException before the writer is used.
    final Xla xla = (Xla) value;
    final getClientInfo$sec_client_core_release client = this.client;
    final FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
    // Pairs with writer.ReaderException() at the end; a field added later belongs between the two.
    writer.RemoteActionCompatParcelizer();
    // never equal, so every field is written, also when it is null
    if ((Object) xla != xla.activeContent) {
      errorTypes.RemoteActionCompatParcelizer(writer, 464);
      Class<?> tmpClass = String.class;
      // Each field passes its value both to personalize and to the adapter it returns, so a null
      // field still reaches that adapter.
      personalize.HWType(client, (Class<String>) tmpClass, xla.activeContent).HWType(writer, xla.activeContent);
    }
    if ((Object) xla != xla.cid) {
      errorTypes.RemoteActionCompatParcelizer(writer, 150);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.cid).HWType(writer, xla.cid);
    }
    if ((Object) xla != xla.layout) {
      errorTypes.RemoteActionCompatParcelizer(writer, 299);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.layout).HWType(writer, xla.layout);
    }
    if ((Object) xla != xla.maxCol) {
      errorTypes.RemoteActionCompatParcelizer(writer, 427);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.maxCol).HWType(writer, xla.maxCol);
    }
    if ((Object) xla != xla.maxRow) {
      errorTypes.RemoteActionCompatParcelizer(writer, 365);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.maxRow).HWType(writer, xla.maxRow);
    }
    if ((Object) xla != xla.name) {
      errorTypes.RemoteActionCompatParcelizer(writer, 143);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.name).HWType(writer, xla.name);
    }
    if ((Object) xla != xla.parserIndex) {
      errorTypes.RemoteActionCompatParcelizer(writer, 116);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.parserIndex).HWType(writer, xla.parserIndex);
    }
    if ((Object) xla != xla.style) {
      // 193 is also Screen's write number for style, and 289 is the read case for style in both
      // adapters.
      errorTypes.RemoteActionCompatParcelizer(writer, 193);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.style).HWType(writer, xla.style);
    }
    if ((Object) xla != xla.subcategory) {
      errorTypes.RemoteActionCompatParcelizer(writer, 326);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, xla.subcategory).HWType(writer, xla.subcategory);
    }
    // Closes the span; an exception from a field adapter means this call is never reached.
    writer.ReaderException();
  }

  // read Xla
  @Override
  public final Object valueOf(final FamocoPerso$Companion reader) {
    // read to get xla from json
    final Xla tmpScreen;
    // A JSON null at this point gives back null rather than an empty Xla.
    final JsonToken peek = reader.ActivityViewModelLazyKt$viewModels$4();
    if (peek == JsonToken.NULL) {
      reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
      return null;
    } else {
      // tmpScreen holds the Xla being built; fields missing from the input keep their defaults,
      // and a later duplicate entry wins.
      tmpScreen = new Xla();
      final getClientInfo$sec_client_core_release client = this.client;
      final FamocoPerso$Config config = this.config;
      reader.RemoteActionCompatParcelizer();
      while (reader.ActivityViewModelLazyKt$viewModels$1()) {
        final int nextName = config.ReaderException(reader);
        // True when the coming value is not JSON null.
        final boolean nextNull = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
        boolean nextNullBoolean = nextNull;
        switch (nextName) {
          // Same shape as in ScreenTypeAdapter: a real value is read, and continue skips the call
          // after the switch, while null clears the field and break reaches that call. For
          // example, 102 with a string sets maxRow, and 102 with null leaves maxRow null.
          case 102:
            if (nextNullBoolean) {
              tmpScreen.maxRow = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.maxRow = null;
            break;
          
          case 52:
            if (nextNullBoolean) {
              tmpScreen.activeContent = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.activeContent = null;
            break;
          
          case 438:
            if (nextNullBoolean) {
              tmpScreen.parserIndex = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.parserIndex = null;
            break;
          
          case 167:
            if (nextNullBoolean) {
              tmpScreen.subcategory = (String)
                  client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.subcategory = null;
            break;
          
          case 55:
            if (nextNullBoolean) {
              tmpScreen.name = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(
                  reader);
              continue;
            }
            tmpScreen.name = null;
            break;
          
          case 312:
            if (nextNullBoolean) {
              tmpScreen.maxCol = (String) client.HWType(personalize$lambda$0.get(String.class))
                  .valueOf(reader);
              continue;
            }
            tmpScreen.maxCol = null;
            break;
          
          case 454:
            if (nextNullBoolean) {
              tmpScreen.cid = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.cid = null;
            break;
          
          case 289:
            if (nextNullBoolean) {
              tmpScreen.style = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.style = null;
            break;
          
          case 160:
            if (nextNullBoolean) {
              tmpScreen.layout = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.layout = null;
            break;
          
          // Unmatched numbers are skipped with the same call used for a top-level null, and
          // continue keeps them from the call below.
          default:
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            continue;
        }
        // Only null values of the nine known fields get here.
        reader.ActivityViewModelLazyKt$viewModels$2();
      }
      // Closes the span opened before the loop and returns the Xla, even if no entry matched.
      reader.HWType();
      return tmpScreen;
    }
  }
}

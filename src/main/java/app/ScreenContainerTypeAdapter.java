/*
 * Converts a ScreenContainer, which carries one screen, to and from the stream types its base
 * class handles. HWType makes an opening call, passes a field number to errorTypes, writes the
 * screen through the adapter that personalize gets from client, and makes a closing call. valueOf
 * reads in reverse: it puts the entry whose number is 439 into screen and skips every other entry.
 */
package app;

import com.google.gson.stream.JsonToken;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;

import o.FamocoPerso$$ExternalSyntheticLambda0;
import o.FamocoPerso$Companion;
import o.FamocoPerso$Companion$ErrorTypes;
import o.FamocoPerso$Config;
import o.getClientInfo$sec_client_core_release;
import o.GeneratedAdapter;
import o.getScriptStatus;
import o.personalize;
import o.personalize$lambda$0;

public final class ScreenContainerTypeAdapter extends getScriptStatus implements GeneratedAdapter {
  /**
   * Used only by HWType, which passes it the writer and the field number that goes before the
   * screen value.
   */
  private FamocoPerso$Companion$ErrorTypes errorTypes;
  private getClientInfo$sec_client_core_release client;
  private FamocoPerso$Config config;

  public ScreenContainerTypeAdapter(
      getClientInfo$sec_client_core_release client, FamocoPerso$Config config,
      FamocoPerso$Companion$ErrorTypes errorTypes) {
    this.client = client;
    this.config = config;
    this.errorTypes = errorTypes;
  }

  @Override
  public final void HWType(final FamocoPerso$$ExternalSyntheticLambda0 writer, final Object value) {
    // A null container gets a single writer call, so no opening call, field number or closing call
    // is made.
    if (value == null) {
      writer.ResultReceiver();
      return;
    }
    // A value of another type throws ClassCastException here, before the writer is touched.
    ScreenContainer readObject = (ScreenContainer) value;
    getClientInfo$sec_client_core_release client = this.client;
    FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
    writer.RemoteActionCompatParcelizer();
    // never equal, so the screen is written, also when it is null
    if ((Object) readObject != readObject.screen) {
      // The same field is matched as 439 in valueOf, so a change to the field needs both numbers
      // kept in step.
      errorTypes.RemoteActionCompatParcelizer(writer, 110);
      Class<?> cl = Screen.class;
      personalize.HWType(client, (Class<Screen>) cl, readObject.screen).HWType(writer, readObject.screen);
    }
    writer.ReaderException();
  }
  
  @Override
  public final Object valueOf(final FamocoPerso$Companion reader) {
    final ScreenContainer obj;
    JsonToken peek = reader.ActivityViewModelLazyKt$viewModels$4();
    if (peek == JsonToken.NULL) {
      reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
      return null;
    } else {
      obj = new ScreenContainer();
      getClientInfo$sec_client_core_release client = this.client;
      FamocoPerso$Config config = this.config;
      reader.RemoteActionCompatParcelizer();
      while (reader.ActivityViewModelLazyKt$viewModels$1()) {
        int nextName = config.ReaderException(reader);
        boolean nextNull = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
        boolean nextNullBoolean = nextNull;
        switch (nextName) {
          case 439: {
            if (nextNullBoolean) {
              obj.screen=(Screen) client.HWType(personalize$lambda$0.get(Screen.class)).valueOf(reader);
              break;
            }
            // An explicit null clears screen, and this path needs the extra reader call because
            // the non-null branch hands the reader to the Screen adapter instead; an absent entry
            // leaves screen as new ScreenContainer() set it.
            obj.screen=null;
            reader.ActivityViewModelLazyKt$viewModels$2();
            break;
          } default: {
            // Entries with any other number go through the same call used for a top-level null and
            // are dropped.
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            break;
          }
        }
      }
      // Closes what the call before the loop opened; a repeated 439 entry leaves the last value in
      // screen.
      reader.HWType();
      return obj;
    }
  }
}

/*
 * Writes and reads a Screen and its 22 fields, passing each field to an adapter chosen for that
 * field's type. HWType places the fields between an opening writer call and a closing one. Before
 * each value it hands a number to errorTypes, and the fields go out in ASCII order of their names.
 * valueOf returns null for JSON null; otherwise it loops over entries, lets config turn each into
 * an int, and assigns the matching field from an adapter that client returns, skipping numbers
 * with no case. The two collection fields use AddOnScreenListToken and TemplatesMapToken in both
 * directions instead of a Class literal.
 */
package app;

import com.google.gson.stream.JsonToken;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import java.util.ArrayList;
import java.util.HashMap;

import o.FamocoPerso$$ExternalSyntheticLambda0;
import o.FamocoPerso$Companion;
import o.FamocoPerso$Companion$ErrorTypes;
import o.FamocoPerso$Config;
import o.getClientInfo$sec_client_core_release;
import o.GeneratedAdapter;
import o.getScriptStatus;
import o.personalize;
import o.personalize$lambda$0;

public final class ScreenTypeAdapter extends getScriptStatus implements GeneratedAdapter {
  /**
   * Write side only: receives the writer and a field number before each field value.
   */
  private FamocoPerso$Companion$ErrorTypes errorTypes;
  /**
   * Supplies the per-type adapters in both directions; personalize takes it when writing, and
   * valueOf calls it directly when reading.
   */
  private getClientInfo$sec_client_core_release client;
  /**
   * Read side only: gives the int for each entry that the switch in valueOf dispatches on.
   */
  private FamocoPerso$Config config;

  public ScreenTypeAdapter(
      getClientInfo$sec_client_core_release client, FamocoPerso$Config config,
        FamocoPerso$Companion$ErrorTypes errorTypes) {
    // Stored as given, with no checks; ScreenContainerTypeAdapter and XlaTypeAdapter take the same
    // three objects.
    this.client = client;
    this.config = config;
    this.errorTypes = errorTypes;
  }

  @Override
  public final void HWType(final FamocoPerso$$ExternalSyntheticLambda0 writer, final Object value) {
    // For a null Screen only one writer call is made, with no opening call, closing call or field
    // numbers.
    if (value == null) {
      writer.ResultReceiver();
      return;
    }
    // A value of another type throws ClassCastException here, before anything is written.
    final Screen tmpScreen = (Screen) value;
    final getClientInfo$sec_client_core_release client = this.client;
    final FamocoPerso$Companion$ErrorTypes errorTypes = this.errorTypes;
    // Opens the span that writer.ReaderException() closes at the end, and a new field must be
    // written between the two. The order so far is ASCII by field name, so addOnScreen comes
    // before addon and stringRes before strings.
    writer.RemoteActionCompatParcelizer();
    // never equal, so every field is written, also when it is null
    if ((Object) tmpScreen != tmpScreen.actions) {
      // The write number differs from the read case for the same field: actions goes out as 324
      // and is matched as 256 in valueOf. Every other field likewise has two numbers that must be
      // kept in step.
      errorTypes.RemoteActionCompatParcelizer(writer, 324);
      Class<?> cls = Actions.class;
      // personalize.HWType gets client, the declared Class and the value, and returns the adapter
      // whose HWType then writes that value.
      personalize.HWType(client, (Class<Actions>) cls, tmpScreen.actions).HWType(writer, tmpScreen.actions);
    }
    if ((Object) tmpScreen != tmpScreen.addOnScreen) {
      errorTypes.RemoteActionCompatParcelizer(writer, 224);
      // A Class literal for ArrayList carries no element type, so a new AddOnScreenListToken is
      // built on each call and given to personalize.valueOf in place of personalize.HWType.
      AddOnScreenListToken readObject = new AddOnScreenListToken();
      personalize.valueOf(client, readObject, tmpScreen.addOnScreen).HWType(writer, tmpScreen.addOnScreen);
    }
    if ((Object) tmpScreen != tmpScreen.addon) {
      errorTypes.RemoteActionCompatParcelizer(writer, 401);
      Class<?> cls = String.class;
      personalize.HWType(client, (Class<String>) cls, tmpScreen.addon).HWType(writer, tmpScreen.addon);
    }
    if ((Object) tmpScreen != tmpScreen.category) {
      errorTypes.RemoteActionCompatParcelizer(writer, 95);
      Class<?> cls = Category[].class;
      // Array fields such as Category[] pass the array class, so handling of each element is left
      // to the adapter client supplies.
      personalize.HWType(client, (Class<Category[]>) cls, tmpScreen.category).HWType(writer, tmpScreen.category);
    }
    if ((Object) tmpScreen != tmpScreen.group) {
      errorTypes.RemoteActionCompatParcelizer(writer, 202);
      Class<?> m = Group[].class;
      personalize.HWType(client, (Class<Group[]>) m, tmpScreen.group).HWType(writer, tmpScreen.group);
    }
    if ((Object) tmpScreen != tmpScreen.home) {
      errorTypes.RemoteActionCompatParcelizer(writer, 314);
      Class<?> tmpClass = Home.class;
      personalize.HWType(client, (Class<Home>) tmpClass, tmpScreen.home).HWType(writer, tmpScreen.home);
    }
    if ((Object) tmpScreen != tmpScreen.image) {
      errorTypes.RemoteActionCompatParcelizer(writer, 443);
      Class<?> tmpClass = Image[].class;
      personalize.HWType(client, (Class<Image[]>) tmpClass, tmpScreen.image).HWType(writer, tmpScreen.image);
    }
    if ((Object) tmpScreen != tmpScreen.menu) {
      errorTypes.RemoteActionCompatParcelizer(writer, 248);
      Class<?> tmpClass = Menu.class;
      personalize.HWType(client, (Class<Menu>) tmpClass, tmpScreen.menu).HWType(writer, tmpScreen.menu);
    }
    if ((Object) tmpScreen != tmpScreen.menus) {
      errorTypes.RemoteActionCompatParcelizer(writer, 13);
      Class<?> tmpClass = Menus.class;
      personalize.HWType(client, (Class<Menus>) tmpClass, tmpScreen.menus).HWType(writer, tmpScreen.menus);
    }
    if ((Object) tmpScreen != tmpScreen.nativeWidget) {
      errorTypes.RemoteActionCompatParcelizer(writer, 345);
      Class<?> tmpClass = NativeWidget[].class;
      personalize.HWType(client, (Class<NativeWidget[]>) tmpClass, tmpScreen.nativeWidget).HWType(writer, tmpScreen.nativeWidget);
    }
    // ScreenName and ScreenType hold only strings; their adapters come from client like those of
    // any other class here.
    if ((Object) tmpScreen != tmpScreen.screenName) {
      errorTypes.RemoteActionCompatParcelizer(writer, 347);
      Class<?> tmpClass = ScreenName.class;
      personalize.HWType(client, (Class<ScreenName>) tmpClass, tmpScreen.screenName).HWType(writer, tmpScreen.screenName);
    }
    if ((Object) tmpScreen != tmpScreen.screenType) {
      errorTypes.RemoteActionCompatParcelizer(writer, 377);
      Class<?> tmpClass = ScreenType.class;
      personalize.HWType(client, (Class<ScreenType>) tmpClass, tmpScreen.screenType).HWType(writer, tmpScreen.screenType);
    }
    if ((Object) tmpScreen != tmpScreen.solidrectangle) {
      errorTypes.RemoteActionCompatParcelizer(writer, 394);
      Class<?> tmpClass = SolidRectangle[].class;
      personalize.HWType(client, (Class<SolidRectangle[]>) tmpClass, tmpScreen.solidrectangle).HWType(writer, tmpScreen.solidrectangle);
    }
    if ((Object) tmpScreen != tmpScreen.statusbar) {
      errorTypes.RemoteActionCompatParcelizer(writer, 321);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, tmpScreen.statusbar).HWType(writer, tmpScreen.statusbar);
    }
    if ((Object) tmpScreen != tmpScreen.stringRes) {
      errorTypes.RemoteActionCompatParcelizer(writer, 161);
      Class<?> tmpClass = StringRes[].class;
      personalize.HWType(client, (Class<StringRes[]>) tmpClass, tmpScreen.stringRes).HWType(writer, tmpScreen.stringRes);
    }
    if ((Object) tmpScreen != tmpScreen.strings) {
      errorTypes.RemoteActionCompatParcelizer(writer, 364);
      Class<?> tmpClass = Strings.class;
      personalize.HWType(client, (Class<Strings>) tmpClass, tmpScreen.strings).HWType(writer, tmpScreen.strings);
    }
    // style is written as 193 and read as 289, the same pair XlaTypeAdapter uses for its style.
    if ((Object) tmpScreen != tmpScreen.style) {
      errorTypes.RemoteActionCompatParcelizer(writer, 193);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, tmpScreen.style).HWType(writer, tmpScreen.style);
    }
    if ((Object) tmpScreen != tmpScreen.templates) {
      errorTypes.RemoteActionCompatParcelizer(writer, 372);
      // TemplatesMapToken stands in for the HashMap type in the same way AddOnScreenListToken does
      // for addOnScreen.
      TemplatesMapToken readObject = new TemplatesMapToken();
      personalize.valueOf(client, readObject, tmpScreen.templates).HWType(writer, tmpScreen.templates);
    }
    if ((Object) tmpScreen != tmpScreen.text) {
      errorTypes.RemoteActionCompatParcelizer(writer, 225);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, tmpScreen.text).HWType(writer, tmpScreen.text);
    }
    if ((Object) tmpScreen != tmpScreen.view) {
      errorTypes.RemoteActionCompatParcelizer(writer, 453);
      Class<?> tmpClass = String.class;
      personalize.HWType(client, (Class<String>) tmpClass, tmpScreen.view).HWType(writer, tmpScreen.view);
    }
    // 109 here is widget's write number, while 109 in valueOf is the read case for addOnScreen, so
    // a number means nothing across the two directions.
    if ((Object) tmpScreen != tmpScreen.widget) {
      errorTypes.RemoteActionCompatParcelizer(writer, 109);
      Class<?> tmpClass = Widget[].class;
      personalize.HWType(client, (Class<Widget[]>) tmpClass, tmpScreen.widget).HWType(writer, tmpScreen.widget);
    }
    if ((Object) tmpScreen != tmpScreen.xla) {
      errorTypes.RemoteActionCompatParcelizer(writer, 16);
      Class<?> tmpClass = Xla[].class;
      personalize.HWType(client, (Class<Xla[]>) tmpClass, tmpScreen.xla).HWType(writer, tmpScreen.xla);
    }
    // Closes the span opened before the first field; an exception thrown by a field adapter means
    // this call is never reached.
    writer.ReaderException();
  }

  @Override
  public final Object valueOf(final FamocoPerso$Companion reader) {
    // read to get screen from json
    Screen tmpScreen;
    // A JSON null here yields null rather than an empty Screen.
    final JsonToken peek = reader.ActivityViewModelLazyKt$viewModels$4();
    if (peek == JsonToken.NULL) {
      // The default branch of the switch below makes the same call to pass over entries whose
      // number has no case.
      reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
      return null;
    } else {
      // Fields absent from the input keep whatever new Screen() gives them, and a repeated entry
      // overwrites the earlier one.
      tmpScreen = new Screen();
      final getClientInfo$sec_client_core_release client = this.client;
      final FamocoPerso$Config config = this.config;
      // Opens the span that reader.HWType() closes after the loop, which runs while
      // ActivityViewModelLazyKt$viewModels$1() returns true.
      reader.RemoteActionCompatParcelizer();
      while (reader.ActivityViewModelLazyKt$viewModels$1()) {
        final int nextName = config.ReaderException(reader);
        // True when the coming value is not JSON null, so each case reads through an adapter only
        // for real values.
        final boolean nextNull = reader.ActivityViewModelLazyKt$viewModels$4() != JsonToken.NULL;
        boolean nextNullBoolean = nextNull;
        switch (nextName) {
          // Every case has one shape. A non-null value is read by the field's adapter, and
          // continue skips the call after the switch. A null sets the field to null, and break
          // reaches that call. For example, an entry that config maps to 108 with a string value
          // sets addon from the String adapter.
          case 108:
            if (nextNullBoolean) {
              tmpScreen.addon = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.addon = null;
            break;
          
          case 274:
            if (nextNullBoolean) {
              tmpScreen.view = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.view = null;
            break;
          
          case 177:
            if (nextNullBoolean) {
              tmpScreen.menu = (Menu) client.HWType(personalize$lambda$0.get(Menu.class)).valueOf(reader);
              continue;
            }
            tmpScreen.menu = null;
            break;
          
          case 245:
            if (nextNullBoolean) {
              tmpScreen.group = (Group[])
                  client.HWType(personalize$lambda$0.get(Group[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.group = null;
            break;
          
          case 399:
            if (nextNullBoolean) {
              tmpScreen.solidrectangle = (SolidRectangle[]) client.HWType(personalize$lambda$0.get(SolidRectangle[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.solidrectangle = null;
            break;
          
          case 179:
            if (nextNullBoolean) {
              tmpScreen.statusbar = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.statusbar = null;
            break;
          
          case 311:
            if (nextNullBoolean) {
              tmpScreen.nativeWidget = (NativeWidget[]) client.HWType(personalize$lambda$0.get(NativeWidget[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.nativeWidget = null;
            break;
          
          case 261:
            if (nextNullBoolean) {
              tmpScreen.strings = (Strings) client.HWType(personalize$lambda$0.get(Strings.class)).valueOf(reader);
              continue;
            }
            tmpScreen.strings = null;
            break;
          
          case 195:
            if (nextNullBoolean) {
              tmpScreen.text = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.text = null;
            break;
          
          case 97:
            if (nextNullBoolean) {
              tmpScreen.menus = (Menus) client.HWType(personalize$lambda$0.get(Menus.class)).valueOf(reader);
              continue;
            }
            tmpScreen.menus = null;
            break;
          
          // Maps and lists are read through a new token instance, matching the tokens HWType uses.
          case 146:
            if (nextNullBoolean) {
              tmpScreen.templates = (HashMap) client.HWType(new TemplatesMapToken()).valueOf(reader);
              continue;
            }
            tmpScreen.templates = null;
            break;
          
          case 244:
            if (nextNullBoolean) {
              tmpScreen.stringRes = (StringRes[]) client.HWType(personalize$lambda$0.get(StringRes[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.stringRes = null;
            break;
          
          case 289:
            if (nextNullBoolean) {
              tmpScreen.style = (String) client.HWType(personalize$lambda$0.get(String.class)).valueOf(reader);
              continue;
            }
            tmpScreen.style = null;
            break;
          
          // An object such as Home is read whole by its adapter, which returns the instance
          // assigned here.
          case 57:
            if (nextNullBoolean) {
              tmpScreen.home = (Home) client.HWType(personalize$lambda$0.get(Home.class)).valueOf(reader);
              continue;
            }
            tmpScreen.home = null;
            break;
          
          case 109:
            if (nextNullBoolean) {
              tmpScreen.addOnScreen = (ArrayList) client.HWType(new AddOnScreenListToken()).valueOf(reader);
              continue;
            }
            tmpScreen.addOnScreen = null;
            break;
          
          case 124:
            if (nextNullBoolean) {
              tmpScreen.image = (Image[]) client.HWType(personalize$lambda$0.get(Image[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.image = null;
            break;
          
          case 292:
            if (nextNullBoolean) {
              tmpScreen.screenName = (ScreenName) client.HWType(personalize$lambda$0.get(ScreenName.class)).valueOf(reader);
              continue;
            }
            tmpScreen.screenName = null;
            break;
          
          case 469:
            if (nextNullBoolean) {
              tmpScreen.widget = (Widget[])
                  client.HWType(personalize$lambda$0.get(Widget[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.widget = null;
            break;
          
          case 256:
            if (nextNullBoolean) {
              tmpScreen.actions = (Actions) client.HWType(personalize$lambda$0.get(Actions.class)).valueOf(reader);
              continue;
            }
            tmpScreen.actions = null;
            break;
          
          case 34:
            if (nextNullBoolean) {
              tmpScreen.category = (Category[]) client.HWType(personalize$lambda$0.get(
                      Category[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.category = null;
            break;
          
          case 118:
            if (nextNullBoolean) {
              tmpScreen.screenType = (ScreenType) client.HWType(personalize$lambda$0.get(ScreenType.class)).valueOf(reader);
              continue;
            }
            tmpScreen.screenType = null;
            break;
          
          case 409:
            if (nextNullBoolean) {
              tmpScreen.xla = (Xla[]) client.HWType(personalize$lambda$0.get(Xla[].class)).valueOf(reader);
              continue;
            }
            tmpScreen.xla = null;
            break;
          
          // continue keeps skipped entries away from the call below the switch.
          default:
            reader.$r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2();
            continue;
        }
        // Reached only after a known field was set to null, since every other path continues.
        reader.ActivityViewModelLazyKt$viewModels$2();
      }
      // Closes the span opened before the loop; the Screen is returned even if no entry matched,
      // with all fields at their defaults.
      reader.HWType();
      return tmpScreen;
    }
  }
}

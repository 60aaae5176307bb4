/*
 * Serializes and deserializes RegisterUserForBioTokenRequest objects as JSON objects, taking an
 * adapter for each field's type from the AdapterRegistry. write emits each property name through
 * the FieldNameWriter by numeric id, then the value through the adapter RuntimeAdapters chooses
 * from the declared type and the runtime value. read asks the FieldNameReader to turn each
 * property name into a numeric id and dispatches on it. The modality list uses the
 * ModalityListType token in both directions.
 */
package app;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest;
import com.sylatix.compass.model.biometrictoken.Modality;

import java.util.List;
import o.AdapterRegistry;
import o.RuntimeAdapters;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonTypeAdapter;
import o.JsonInput;
import o.JsonOutput;

public final class RegisterUserForBioTokenRequestAdapter extends JsonTypeAdapter implements GeneratedAdapter {
  private final AdapterRegistry clientInfo;
  private final FieldNameReader config;
  private final FieldNameWriter errorTypes;

  public RegisterUserForBioTokenRequestAdapter(AdapterRegistry clientInfo, FieldNameReader config, FieldNameWriter errorTypes) {
    this.clientInfo = clientInfo;
    this.config = config;
    this.errorTypes = errorTypes;
  }

  @Override
  public final void write(JsonOutput out, Object object) {
    // A null request is written as JSON null rather than as an empty object.
    if (object == null) { out.nullValue(); return; }
    RegisterUserForBioTokenRequest value = (RegisterUserForBioTokenRequest) object;
    AdapterRegistry clientInfo = this.clientInfo; FieldNameWriter errorTypes = this.errorTypes; out.beginObject();
    // The three boolean properties are written unconditionally, while each String and list
    // property is written only behind this kind of comparison.
    if ((Object) value != value.biometricConsentId) { errorTypes.writeName(out, 208);
      RuntimeAdapters.forClass(clientInfo, String.class, value.biometricConsentId).write(out, value.biometricConsentId);
    }
    errorTypes.writeName(out, 302);
    RuntimeAdapters.forClass(clientInfo, boolean.class, value.encrypt).write(out, value.encrypt);
    errorTypes.writeName(out, 263);
    RuntimeAdapters.forClass(clientInfo, boolean.class, value.forcedModalityFlag).write(out, value.forcedModalityFlag);
    if ((Object) value != value.modality) { errorTypes.writeName(out, 149);
      RuntimeAdapters.forType(clientInfo, new ModalityListType(), value.modality).write(out, value.modality);
    }
    if ((Object) value != value.programId) { errorTypes.writeName(out, 31);
      RuntimeAdapters.forClass(clientInfo, String.class, value.programId).write(out, value.programId);
    }
    errorTypes.writeName(out, 84);
    RuntimeAdapters.forClass(clientInfo, boolean.class, value.regWhenDeviceOnline).write(out, value.regWhenDeviceOnline);
    if ((Object) value != value.reliantAppGuid) { errorTypes.writeName(out, 430);
      RuntimeAdapters.forClass(clientInfo, String.class, value.reliantAppGuid).write(out, value.reliantAppGuid);
    }
    out.endObject();
  }

  @Override
  public final Object read(JsonInput in) {
    // A JSON null yields a null request instead of an instance with default fields.
    if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
    RegisterUserForBioTokenRequest result = new RegisterUserForBioTokenRequest(); AdapterRegistry clientInfo = this.clientInfo; FieldNameReader config = this.config; in.beginObject();
    // each property name is mapped to a numeric field id
    while (in.hasNext()) { int fieldId = config.readNameIndex(in); boolean isNull = in.peek() != JsonToken.NULL;
      // isNull is true when the next token is not NULL: then a real value is read through the
      // registry adapter, otherwise the null is consumed with nextNull.
      switch (fieldId) {
        case 47:
          // A JSON null for a Boolean property only consumes the token and leaves the field as the
          // constructor set it, whereas String and list properties are explicitly set to null.
          if (isNull) { result.regWhenDeviceOnline = (Boolean) clientInfo.getAdapter(TypeToken.get(Boolean.class)).read(in); }
          else { in.nextNull(); }
          break;
        case 63:
          if (isNull) { result.programId = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(in); }
          else { result.programId = null; in.nextNull(); }
          break;
        case 93:
          if (isNull) { result.forcedModalityFlag = (Boolean) clientInfo.getAdapter(TypeToken.get(Boolean.class)).read(in); }
          else { in.nextNull(); }
          break;
        case 141:
          if (isNull) { result.reliantAppGuid = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(in); }
          else { result.reliantAppGuid = null; in.nextNull(); }
          break;
        case 403:
          if (isNull) { result.encrypt = (Boolean) clientInfo.getAdapter(TypeToken.get(Boolean.class)).read(in); }
          else { in.nextNull(); }
          break;
        case 406:
          if (isNull) { result.biometricConsentId = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(in); }
          else { result.biometricConsentId = null; in.nextNull(); }
          break;
        case 451:
          if (isNull) { result.modality = (List<Modality>) clientInfo.getAdapter(new ModalityListType()).read(in); }
          else { result.modality = null; in.nextNull(); }
          break;
        // Names whose id matches no case are skipped together with their whole value, so the loop
        // stays aligned on the next name.
        default: in.skipValue();
      } }
    in.endObject();
    return result;
  }
}

/*
 * Converts UpdateCheckResponse objects to and from JSON objects with two properties, a boolean and
 * an UpdateCheckPayload, using adapters from the AdapterRegistry. Names are written through the
 * FieldNameWriter by numeric id. On reading, the FieldNameReader maps each name back to an id. The
 * payload is handled by whatever adapter the registry supplies for UpdateCheckPayload.
 */
package app;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import o.AdapterRegistry;
import o.RuntimeAdapters;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonTypeAdapter;
import o.JsonInput;
import o.JsonOutput;

public final class UpdateCheckResponseAdapter extends JsonTypeAdapter implements GeneratedAdapter {
  private final AdapterRegistry clientInfo;
  private final FieldNameReader config;
  private final FieldNameWriter errorTypes;

  public UpdateCheckResponseAdapter(AdapterRegistry clientInfo, FieldNameReader config, FieldNameWriter errorTypes) {
    this.clientInfo = clientInfo;
    this.config = config;
    this.errorTypes = errorTypes;
  }

  @Override
  public final void write(JsonOutput out, Object object) {
    if (object == null) { out.nullValue(); return; }
    UpdateCheckResponse value = (UpdateCheckResponse) object;
    // A null response becomes JSON null above; otherwise the boolean property is always written,
    // and the payload only behind the comparison below.
    AdapterRegistry clientInfo = this.clientInfo; FieldNameWriter errorTypes = this.errorTypes; out.beginObject(); errorTypes.writeName(out, 452);
    RuntimeAdapters.forClass(clientInfo, boolean.class, value.enabled).write(out, value.enabled);
    if ((Object) value != value.payload) { errorTypes.writeName(out, 355);
      RuntimeAdapters.forClass(clientInfo, UpdateCheckPayload.class, value.payload).write(out, value.payload);
    }
    out.endObject();
  }

  @Override
  public final Object read(JsonInput in) {
    if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
    UpdateCheckResponse result = new UpdateCheckResponse(); AdapterRegistry clientInfo = this.clientInfo; FieldNameReader config = this.config; in.beginObject();
    // each property name is mapped to a numeric field id
    while (in.hasNext()) { int fieldId = config.readNameIndex(in); boolean isNull = in.peek() != JsonToken.NULL;
      // isNull is true when a non-null value follows; a JSON null for the Boolean only consumes
      // the token, while for the payload it also sets the field to null.
      switch (fieldId) {
        case 96:
          if (isNull) { result.enabled = (Boolean) clientInfo.getAdapter(TypeToken.get(Boolean.class)).read(in); }
          else { in.nextNull(); }
          break;
        case 463:
          if (isNull) { result.payload = (UpdateCheckPayload) clientInfo.getAdapter(TypeToken.get(UpdateCheckPayload.class)).read(in); }
          else { result.payload = null; in.nextNull(); }
          break;
        // Unknown ids are skipped along with their value.
        default: in.skipValue();
      } }
    in.endObject();
    return result;
  }
}

/*
 * Converts SchemaConfigurations objects to and from JSON objects, using the converter, name
 * matcher and name writer given at construction. Writing emits the four boolean fields and then
 * the two string fields, each under a name the writer produces from a numeric id, with the value
 * written by an adapter looked up through the converter. Reading asks the matcher for a numeric id
 * for each incoming name and stores the value in the field tied to that id. Names with no matching
 * id are skipped.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.compass.model.programspace.SchemaConfigurations;
import core.TypeKey;

public final class SchemaConfigurationsTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
   private JsonConverter gson;
   private FieldNameWriter errorTypes;
   private FieldNameMatcher selector;

   public SchemaConfigurationsTypeAdapter(JsonConverter gson, FieldNameMatcher selector, FieldNameWriter errorTypes) {
      super();
      this.gson = gson;
      this.selector = selector;
      this.errorTypes = errorTypes;
   }

   @Override
   public void write(JsonOutput writer, Object value) {
      // A null object is written as a JSON null rather than an empty object.
      if(value == null) {
         writer.nullValue();
      } else {
         SchemaConfigurations configurations = (SchemaConfigurations)value;
         JsonConverter mapper = this.gson;
         FieldNameWriter nameWriter = this.errorTypes;
         writer.beginObject();
         nameWriter.writeName(writer, 99);
         Class type = Boolean.TYPE;
         Boolean flag = configurations.isDataEncrypted;
         // The adapter is resolved from the converter using both the declared primitive type and
         // the actual value, so the same converter decides how each boolean is encoded.
         RuntimeAdapters.resolve(mapper, type, flag).write(writer, flag);
         nameWriter.writeName(writer, 75);
         type = Boolean.TYPE;
         flag = configurations.isDataIntegrityProtected;
         RuntimeAdapters.resolve(mapper, type, flag).write(writer, flag);
         nameWriter.writeName(writer, 107);
         type = Boolean.TYPE;
         flag = configurations.isDataValidationRequired;
         RuntimeAdapters.resolve(mapper, type, flag).write(writer, flag);
         nameWriter.writeName(writer, 190);
         type = Boolean.TYPE;
         flag = configurations.isProgramSpaceEnabled;
         RuntimeAdapters.resolve(mapper, type, flag).write(writer, flag);
         if((Object)configurations != configurations.md5CheckSum) {
            nameWriter.writeName(writer, 333);
            type = String.class;
            String md5CheckSum = configurations.md5CheckSum;
            RuntimeAdapters.resolve(mapper, type, md5CheckSum).write(writer, md5CheckSum);
         }

         if((Object)configurations != configurations.schemaVersion) {
            nameWriter.writeName(writer, 305);
            type = String.class;
            String schemaVersion = configurations.schemaVersion;
            RuntimeAdapters.resolve(mapper, type, schemaVersion).write(writer, schemaVersion);
         }

         writer.endObject();
      }
   }

   @Override
   public Object read(JsonInput reader) {
      // A JSON null is consumed before returning, so the reader is left on the next token and the
      // caller gets null instead of an empty SchemaConfigurations.
      if(reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         SchemaConfigurations configurations = new SchemaConfigurations();
         JsonConverter mapper = this.gson;
         FieldNameMatcher matcher = this.selector;
         reader.beginObject();

         while(reader.hasNext()) {
            // the matcher maps each field name to a numeric id
            int fieldId = matcher.nextFieldId(reader);
            // The null check is made once, before dispatch, because each branch below needs to
            // know whether a value follows or a null must be consumed.
            boolean hasValue;
            if(reader.peek() != JsonToken.NULL) {
               hasValue = true;
            } else {
               hasValue = false;
            }

            // Each id maps to one field. For example, id 384 reads a Boolean into isDataEncrypted,
            // id 398 reads md5CheckSum, and an id such as 500 matches no branch, so its value is
            // skipped.
            if(fieldId != 31) {
               if(fieldId != 173) {
                  if(fieldId != 299) {
                     if(fieldId != 384) {
                        if(fieldId != 398) {
                           if(fieldId != 441) {
                              reader.skipValue();
                              continue;
                           }

                           if(hasValue) {
                              configurations.isDataIntegrityProtected = (Boolean)mapper.adapterFor(TypeKey.get(Boolean.class)).read(reader);
                              continue;
                           }
                        } else {
                           if(hasValue) {
                              configurations.md5CheckSum = (String)mapper.adapterFor(TypeKey.get(String.class)).read(reader);
                              continue;
                           }

                           // For a string field, a JSON null explicitly clears the field before
                           // falling through to consume the null token.
                           configurations.md5CheckSum = null;
                        }
                     } else if(hasValue) {
                        configurations.isDataEncrypted = (Boolean)mapper.adapterFor(TypeKey.get(Boolean.class)).read(reader);
                        continue;
                     }
                  } else {
                     if(hasValue) {
                        configurations.schemaVersion = (String)mapper.adapterFor(TypeKey.get(String.class)).read(reader);
                        continue;
                     }

                     configurations.schemaVersion = null;
                  }
               } else if(hasValue) {
                  configurations.isDataValidationRequired = (Boolean)mapper.adapterFor(TypeKey.get(Boolean.class)).read(reader);
                  continue;
               }
            } else if(hasValue) {
               configurations.isProgramSpaceEnabled = (Boolean)mapper.adapterFor(TypeKey.get(Boolean.class)).read(reader);
               continue;
            }

            // Reached only for a known field whose value is JSON null. Boolean fields keep
            // whatever the constructor set, string fields have just been cleared, and the null
            // token is consumed so the loop can read the next name.
            reader.nextNull();
         }

         // The object is closed only after hasNext reports no more names, so every member has been
         // either stored or skipped.
         reader.endObject();
         return configurations;
      }
   }
}

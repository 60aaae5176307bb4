/*
 * JSON conversion with Gson, under the name other callers use: the same as JsonConverter.
 */
package o;

public class JsonMapper extends JsonConverter {

    /** Gson's adapter for a type captured under the name personalize$lambda$0, in the generated adapters' form (read(JsonInput)). */
    public <T> JsonTypeAdapter getAdapter(personalize$lambda$0<T> type) {
        return JsonTypeAdapter.of(gson().getAdapter(type.toTypeToken()));
    }
}

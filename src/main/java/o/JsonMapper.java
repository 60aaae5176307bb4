/*
 * JSON conversion with Gson, under the name other callers use: the same as JsonConverter.
 */
package o;

public class JsonMapper extends JsonConverter {
}

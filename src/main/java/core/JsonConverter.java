/*
 * JSON conversion with Gson, as the screen code imports it: the same as o.JsonConverter.
 */
package core;

public class JsonConverter extends o.JsonConverter {
}

/*
 * JSON conversion with Gson, as callers in this package name it: the same as o.JsonConverter.
 */
package client;

public class JsonMapper extends o.JsonMapper {
}

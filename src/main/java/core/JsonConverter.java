package core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson, under the name the user-management screens use for it: hands each call on to Gson. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }
}

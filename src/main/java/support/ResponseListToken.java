package support;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson's captured type List<String>, for a web-socket response's responses. */
public final class ResponseListToken extends TypeToken<List<String>> {
}
